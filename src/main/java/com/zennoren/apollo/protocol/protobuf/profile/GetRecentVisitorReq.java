/*
 * Immutable protobuf request with an opaque byte field at tag 1 and a uint32 count at tag 2,
 * assembled either by the public constructor or by the nested Builder. build() forwards both
 * Builder fields to the public constructor and then copies unknown fields through setBuilder.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetRecentVisitorReq extends Message {

    private static final long serialVersionUID = 0L;


    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    public static final int DEFAULT_REQ_NUM = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * Unsigned 32-bit on the wire but a signed int here, so values past 2^31-1 show up negative;
     * for example 4294967295 reads as -1. An unset Builder field builds as 0.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final int req_num;

    public GetRecentVisitorReq(ByteString reserved_buf, int req_num) {
        this.reserved_buf = reserved_buf;
        this.req_num = req_num;
    }

    private GetRecentVisitorReq(Builder builder) {
        this(builder.reserved_buf, builder.req_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetRecentVisitorReq)) return false;
        GetRecentVisitorReq o = (GetRecentVisitorReq) obj;
        return equals(reserved_buf, o.reserved_buf)
                && equals(req_num, o.req_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetRecentVisitorReq> {

        public ByteString reserved_buf;
        public int req_num;

        public Builder() {
        }

        public Builder(GetRecentVisitorReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.req_num = message.req_num;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
         * No range check is made: any int, including a negative one, is accepted and encoded as
         * its unsigned 32-bit pattern.
         */
        public Builder req_num(int req_num) {
            this.req_num = req_num;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new message from the Builder's current
         * fields.
         */
        @Override
        public GetRecentVisitorReq build() {
            return new GetRecentVisitorReq(this);
        }
    }
}
