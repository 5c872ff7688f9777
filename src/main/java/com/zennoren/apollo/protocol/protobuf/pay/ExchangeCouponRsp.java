/*
 * Reports the result of a coupon exchange as a Wire protobuf message. It holds an opaque
 * reserved_buf and three unsigned counts: rest_game_coin, incr_coupon_num and coupon_num. It is
 * built from all four values through the public constructor, or by chaining Builder setters and
 * calling build(), which passes them in the same order to the private constructor. equals requires
 * all four fields to match.
 */
package com.zennoren.apollo.protocol.protobuf.pay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ExchangeCouponRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_REST_GAME_COIN = 0;
    public static final int DEFAULT_INCR_COUPON_NUM = 0;
    public static final int DEFAULT_COUPON_NUM = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * Each of the three counts is UINT32 in a signed int. For example, a wire value of 4294967295
     * reads here as -1, so callers doing arithmetic should widen with Integer.toUnsignedLong.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final int rest_game_coin;

    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final int incr_coupon_num;

    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final int coupon_num;

    public ExchangeCouponRsp(ByteString reserved_buf,
                             int rest_game_coin,
                             int incr_coupon_num,
                             int coupon_num) {
        this.reserved_buf = reserved_buf;
        this.rest_game_coin = rest_game_coin;
        this.incr_coupon_num = incr_coupon_num;
        this.coupon_num = coupon_num;
    }

    private ExchangeCouponRsp(Builder builder) {
        // All three counts are ints, so the argument order here is what keeps each count in its
        // own field; swapping two would still compile.
        this(builder.reserved_buf, builder.rest_game_coin, builder.incr_coupon_num, builder.coupon_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ExchangeCouponRsp)) return false;
        ExchangeCouponRsp o = (ExchangeCouponRsp) other;
        // Integers are compared boxed and by value, so two replies with the same three counts and
        // equal buffers are equal.
        return equals(reserved_buf, o.reserved_buf)
                && equals(rest_game_coin, o.rest_game_coin)
                && equals(incr_coupon_num, o.incr_coupon_num)
                && equals(coupon_num, o.coupon_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ExchangeCouponRsp> {

        public ByteString reserved_buf;

        public int rest_game_coin;

        public int incr_coupon_num;

        public int coupon_num;

        public Builder() {
        }

        public Builder(ExchangeCouponRsp message) {
            super(message);
            // A null message leaves the buffer null and all three counts at zero.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.rest_game_coin = message.rest_game_coin;
            this.incr_coupon_num = message.incr_coupon_num;
            this.coupon_num = message.coupon_num;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder rest_game_coin(int rest_game_coin) {
            this.rest_game_coin = rest_game_coin;
            return this;
        }

        public Builder incr_coupon_num(int incr_coupon_num) {
            this.incr_coupon_num = incr_coupon_num;
            return this;
        }

        public Builder coupon_num(int coupon_num) {
            this.coupon_num = coupon_num;
            return this;
        }

        @Override
        public ExchangeCouponRsp build() {
            return new ExchangeCouponRsp(this);
        }
    }
}
