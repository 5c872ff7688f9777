/*
 * Immutable protobuf request with an opaque byte field at tag 1 and two signed int32 fields at
 * tags 2 and 3. Callers either pass all three values to the public constructor or set them on the
 * nested Builder and call build(). build() delegates to that constructor and then copies the
 * builder's unknown fields via setBuilder. Equality checks all three fields in declaration order
 * and stops at the first mismatch.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetGiftActivityReq extends Message {

    private static final long serialVersionUID = 0L;


    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    public static final int DEFAULT_TIME_FILTER = 0;

    public static final int DEFAULT_ACTIVITY_ID = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * Declared INT32, so negative values are legal on the wire. A Builder that never sets this
     * field builds a message with 0, the same as DEFAULT_TIME_FILTER.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int time_filter;


    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int activity_id;

    public GetGiftActivityReq(ByteString reserved_buf, int time_filter, int activity_id) {
        this.reserved_buf = reserved_buf;
        this.time_filter = time_filter;
        this.activity_id = activity_id;
    }

    private GetGiftActivityReq(Builder builder) {
        this(builder.reserved_buf, builder.time_filter, builder.activity_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetGiftActivityReq)) return false;
        GetGiftActivityReq o = (GetGiftActivityReq) obj;
        return equals(reserved_buf, o.reserved_buf)
                && equals(time_filter, o.time_filter)
                && equals(activity_id, o.activity_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetGiftActivityReq> {

        public ByteString reserved_buf;
        public int time_filter;
        public int activity_id;

        public Builder() {
        }

        /**
         * Seeds a Builder from an existing request so that one field, for example activity_id, can
         * be changed while the others are kept. A null message leaves the int fields at 0 and
         * reserved_buf null.
         */
        public Builder(GetGiftActivityReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.time_filter = message.time_filter;
            this.activity_id = message.activity_id;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder time_filter(int time_filter) {
            this.time_filter = time_filter;
            return this;
        }
        public Builder activity_id(int activity_id) {
            this.activity_id = activity_id;
            return this;
        }

        @Override
        public GetGiftActivityReq build() {
            return new GetGiftActivityReq(this);
        }
    }
}
