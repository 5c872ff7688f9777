package com.zennoren.apollo.protocol.protobuf.pay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ExchangeCouponReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_GAME_COIN_NUM = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int game_coin_num;

    public ExchangeCouponReq(ByteString reserved_buf, int game_coin_num) {
        this.reserved_buf = reserved_buf;
        this.game_coin_num = game_coin_num;
    }

    private ExchangeCouponReq(Builder builder) {
        this(builder.reserved_buf, builder.game_coin_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ExchangeCouponReq)) return false;
        ExchangeCouponReq o = (ExchangeCouponReq) other;
        return equals(reserved_buf, o.reserved_buf)
            && equals(game_coin_num, o.game_coin_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (reserved_buf != null ? reserved_buf.hashCode() : 0);
            result = result * 37 + game_coin_num;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ExchangeCouponReq> {

        public ByteString reserved_buf;
        public int game_coin_num;

        public Builder() {
        }

        public Builder(ExchangeCouponReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.game_coin_num = message.game_coin_num;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder game_coin_num(int game_coin_num) {
            this.game_coin_num = game_coin_num;
            return this;
        }

        @Override
        public ExchangeCouponReq build() {
            return new ExchangeCouponReq(this);
        }
    }
}
