/*
 * Protobuf request message, built on the Wire library, that holds only the opaque reserved buffer
 * at tag 1, so a request carries no parameters beyond it. The nested Builder sets that buffer, and
 * build() routes through the private constructor, which hands the builder to the Message base.
 * equals compares that single field.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetHitLotteryInfoReq extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * Stores the argument as given, null included, and DEFAULT_RESERVED_BUF is not put in place of
     * null.
     */
    public GetHitLotteryInfoReq(ByteString reserved_buf) {
        this.reserved_buf = reserved_buf;
    }

    private GetHitLotteryInfoReq(Builder builder) {
        this(builder.reserved_buf);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetHitLotteryInfoReq)) return false;
        GetHitLotteryInfoReq o = (GetHitLotteryInfoReq) other;
        return equals(reserved_buf, o.reserved_buf);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<GetHitLotteryInfoReq> {

        public ByteString reserved_buf;

        public Builder() {
        }

        /**
         * A null message yields a builder whose reserved_buf is null.
         */
        public Builder(GetHitLotteryInfoReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public GetHitLotteryInfoReq build() {
            return new GetHitLotteryInfoReq(this);
        }
    }
}
