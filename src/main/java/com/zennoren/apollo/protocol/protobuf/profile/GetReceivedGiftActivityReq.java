/*
 * Immutable protobuf request carrying one opaque byte string at tag 1, created either directly or
 * via the nested Builder, whose build() hands the field to the public constructor and then copies
 * over the builder's unknown fields.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetReceivedGiftActivityReq extends Message {

    private static final long serialVersionUID = 0L;


    /**
     * Empty byte string offered as the default. A Builder that never calls reserved_buf() builds a
     * message whose field is null, not this value.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    public GetReceivedGiftActivityReq(ByteString reserved_buf) {
        this.reserved_buf = reserved_buf;
    }

    private GetReceivedGiftActivityReq(Builder builder) {
        this(builder.reserved_buf);
        setBuilder(builder);
    }

    /**
     * Two requests are equal when their byte strings hold the same bytes; the Message.equals
     * helper compares them null-safely.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetReceivedGiftActivityReq)) return false;
        GetReceivedGiftActivityReq o = (GetReceivedGiftActivityReq) obj;
        return equals(reserved_buf, o.reserved_buf);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<GetReceivedGiftActivityReq> {

        public ByteString reserved_buf;

        public Builder() {
        }

        public Builder(GetReceivedGiftActivityReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
        }

        /**
         * Returns the same Builder, so the call can be chained straight into build().
         */
        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public GetReceivedGiftActivityReq build() {
            return new GetReceivedGiftActivityReq(this);
        }
    }
}
