/*
 * Immutable Wire protobuf request carrying a byte buffer at tag 1 and a signed 32-bit need_rank at
 * tag 2. Its Builder collects both values through chained setters, and build() hands the Builder
 * to the private constructor. That constructor assigns the fields through the public one and then
 * calls setBuilder; equals compares both fields.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetCraftGameInfoReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_NEED_RANK = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * Declared INT32, so a negative need_rank such as -1 is encoded as a ten-byte varint, while 0
     * matches DEFAULT_NEED_RANK and the starting value of a fresh Builder.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int need_rank;

    public GetCraftGameInfoReq(ByteString reserved_buf, int need_rank) {
        this.reserved_buf = reserved_buf;
        this.need_rank = need_rank;
    }

    private GetCraftGameInfoReq(Builder builder) {
        this(builder.reserved_buf, builder.need_rank);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetCraftGameInfoReq)) return false;
        GetCraftGameInfoReq o = (GetCraftGameInfoReq) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(need_rank, o.need_rank);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetCraftGameInfoReq> {

        public ByteString reserved_buf;
        public int need_rank;

        public Builder() {
            super();
        }

        /**
         * super(message) runs before the null check, so passing null yields a Builder with
         * reserved_buf null and need_rank 0.
         */
        public Builder(GetCraftGameInfoReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.need_rank = message.need_rank;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder need_rank(int need_rank) {
            this.need_rank = need_rank;
            return this;
        }

        @Override
        public GetCraftGameInfoReq build() {
            return new GetCraftGameInfoReq(this);
        }
    }
}
