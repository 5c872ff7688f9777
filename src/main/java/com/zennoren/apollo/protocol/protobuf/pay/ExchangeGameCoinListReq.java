/*
 * Asks for the list of game-coin exchange options as a Wire protobuf message with an opaque
 * reserved_buf and a diamond_num. It is built directly or through the chained Builder, whose
 * build() calls the private constructor, which also carries over the builder's unknown fields.
 * equals compares both fields.
 */
package com.zennoren.apollo.protocol.protobuf.pay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ExchangeGameCoinListReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_DIAMOND_NUM = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * INT32 here, whereas BuyDiamondNotifyReq sends diamond_num as UINT32. A negative value is
     * allowed, but protobuf encodes it as a ten-byte varint.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int diamond_num;

    public ExchangeGameCoinListReq(ByteString reserved_buf,
                                   int diamond_num) {
        this.reserved_buf = reserved_buf;
        this.diamond_num = diamond_num;
    }

    private ExchangeGameCoinListReq(Builder builder) {
        // The order is buffer then count, matching the public constructor.
        this(builder.reserved_buf, builder.diamond_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ExchangeGameCoinListReq)) return false;
        ExchangeGameCoinListReq o = (ExchangeGameCoinListReq) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(diamond_num, o.diamond_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ExchangeGameCoinListReq> {

        public ByteString reserved_buf;

        public int diamond_num;

        public Builder() {
        }

        public Builder(ExchangeGameCoinListReq message) {
            super(message);
            // A null message leaves reserved_buf null and diamond_num zero.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.diamond_num = message.diamond_num;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder diamond_num(int diamond_num) {
            this.diamond_num = diamond_num;
            return this;
        }

        @Override
        public ExchangeGameCoinListReq build() {
            return new ExchangeGameCoinListReq(this);
        }
    }
}
