/*
 * Immutable protobuf request with an opaque byte field at tag 1 and a uint64 at tag 2, built
 * through the public constructor or through the nested Builder. The Builder's setters return the
 * builder itself, so calls can be chained before build(). build() hands both fields to the public
 * constructor and then attaches the builder's unknown fields with setBuilder.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetOtherProfileTagV2Req extends Message {

    private static final long serialVersionUID = 0L;


    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    public static final long DEFAULT_VISIT_INNER_ID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * The unsigned 64-bit value lives in a signed long. A wire value of 2^63 reads back as
     * Long.MIN_VALUE, and writing -1 sends 2^64-1.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final long visit_inner_id;

    public GetOtherProfileTagV2Req(ByteString reserved_buf, long visit_inner_id) {
        this.reserved_buf = reserved_buf;
        this.visit_inner_id = visit_inner_id;
    }

    private GetOtherProfileTagV2Req(Builder builder) {
        this(builder.reserved_buf, builder.visit_inner_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetOtherProfileTagV2Req)) return false;
        GetOtherProfileTagV2Req o = (GetOtherProfileTagV2Req) obj;
        return equals(reserved_buf, o.reserved_buf)
                && equals(visit_inner_id, o.visit_inner_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetOtherProfileTagV2Req> {

        public ByteString reserved_buf;
        public long visit_inner_id;

        public Builder() {
        }

        /**
         * Takes both values from an existing message. With a null message visit_inner_id stays 0
         * and reserved_buf stays null.
         */
        public Builder(GetOtherProfileTagV2Req message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.visit_inner_id = message.visit_inner_id;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder visit_inner_id(long visit_inner_id) {
            this.visit_inner_id = visit_inner_id;
            return this;
        }

        @Override
        public GetOtherProfileTagV2Req build() {
            return new GetOtherProfileTagV2Req(this);
        }
    }
}
