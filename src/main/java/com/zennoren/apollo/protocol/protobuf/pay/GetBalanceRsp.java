/*
 * Immutable Wire protobuf response reporting four signed 32-bit balances (diamond_num, charm_num,
 * game_coin_num, coupon_num) plus an opaque buffer. Values arrive through the five-argument
 * constructor or through Builder. Builder's build() forwards all fields to that constructor and
 * then registers the builder with the base Message. Two responses are equal only when all five
 * fields match.
 */
package com.zennoren.apollo.protocol.protobuf.pay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetBalanceRsp extends Message {

    /**
     * These mirror protobuf's zero and empty defaults for absent fields. The constructors store
     * whatever they are given and never substitute these values.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int        DEFAULT_DIAMOND_NUM = 0;
    public static final int        DEFAULT_CHARM_NUM = 0;
    public static final int        DEFAULT_GAME_COIN_NUM = 0;
    public static final int        DEFAULT_COUPON_NUM = 0;
    private static final long      serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString          reserved_buf;

    /**
     * All four balances are INT32, unlike the UINT32 coin counts in the exchange messages, so
     * negative balances decode with their sign intact.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int                 diamond_num;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int                 charm_num;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int                 game_coin_num;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final int                 coupon_num;

    public GetBalanceRsp(ByteString reserved_buf, int diamond_num, int charm_num, int game_coin_num, int coupon_num) {
        this.reserved_buf = reserved_buf;
        this.diamond_num = diamond_num;
        this.charm_num = charm_num;
        this.game_coin_num = game_coin_num;
        this.coupon_num = coupon_num;
    }

    private GetBalanceRsp(Builder builder) {
        // Arguments must match the constructor order exactly: diamond, charm, game coin, coupon.
        // All four are ints, so a swap compiles and silently mislabels balances.
        this(builder.reserved_buf, builder.diamond_num, builder.charm_num, builder.game_coin_num, builder.coupon_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetBalanceRsp)) return false;
        GetBalanceRsp o = (GetBalanceRsp) other;
        // Stops at the first differing field, checking the buffer first and then the balances in
        // tag order.
        return equals(reserved_buf, o.reserved_buf)
                && equals(diamond_num, o.diamond_num)
                && equals(charm_num, o.charm_num)
                && equals(game_coin_num, o.game_coin_num)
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

    public static final class Builder extends Message.Builder<GetBalanceRsp> {

        /**
         * Numbers start at 0 like the DEFAULT_ constants, but reserved_buf starts null. So new
         * Builder().build() gives a null buffer rather than ByteString.EMPTY.
         */
        public ByteString reserved_buf;
        public int        diamond_num;
        public int        charm_num;
        public int        game_coin_num;
        public int        coupon_num;

        public Builder() {
        }

        /**
         * Copies every field from an existing response, so one balance can be changed and the
         * message rebuilt. A null source leaves the builder as if newly made.
         */
        public Builder(GetBalanceRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.diamond_num = message.diamond_num;
            this.charm_num = message.charm_num;
            this.game_coin_num = message.game_coin_num;
            this.coupon_num = message.coupon_num;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder diamond_num(int diamond_num) {
            this.diamond_num = diamond_num;
            return this;
        }

        public Builder charm_num(int charm_num) {
            this.charm_num = charm_num;
            return this;
        }

        public Builder game_coin_num(int game_coin_num) {
            this.game_coin_num = game_coin_num;
            return this;
        }

        public Builder coupon_num(int coupon_num) {
            this.coupon_num = coupon_num;
            return this;
        }

        /**
         * Each call creates a fresh message from the builder's current values, so the same builder
         * can be reused.
         */
        @Override
        public GetBalanceRsp build() {
            return new GetBalanceRsp(this);
        }
    }
}
