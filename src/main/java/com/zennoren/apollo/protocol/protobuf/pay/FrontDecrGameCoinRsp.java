/*
 * Immutable Wire protobuf response with an opaque buffer and one signed coin count. It is built
 * directly through the two-argument constructor or from Builder.build(). Two responses are equal
 * only when both fields match.
 */
package com.zennoren.apollo.protocol.protobuf.pay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class FrontDecrGameCoinRsp extends Message {

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int        DEFAULT_COIN_NUM = 0;
    private static final long      serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString          reserved_buf;

    /**
     * INT32, so unlike the uint32 decr_coin_num in FrontDecrGameCoinReq, a negative count keeps
     * its sign when decoded. Under protobuf varint rules a negative value costs ten bytes on the
     * wire.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int                 coin_num;

    public FrontDecrGameCoinRsp(ByteString reserved_buf, int coin_num) {
        this.reserved_buf = reserved_buf;
        this.coin_num = coin_num;
    }

    /**
     * Delegates to the public constructor, then passes the builder to the base Message once both
     * fields are set.
     */
    private FrontDecrGameCoinRsp(Builder builder) {
        this(builder.reserved_buf, builder.coin_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof FrontDecrGameCoinRsp)) return false;
        FrontDecrGameCoinRsp o = (FrontDecrGameCoinRsp) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(coin_num, o.coin_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<FrontDecrGameCoinRsp> {

        public ByteString reserved_buf;
        public int        coin_num;

        public Builder() {
        }

        /**
         * Copies both fields from an existing response. A null source leaves reserved_buf null and
         * coin_num 0.
         */
        public Builder(FrontDecrGameCoinRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.coin_num = message.coin_num;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder coin_num(int coin_num) {
            this.coin_num = coin_num;
            return this;
        }

        @Override
        public FrontDecrGameCoinRsp build() {
            return new FrontDecrGameCoinRsp(this);
        }
    }
}
