/*
 * Immutable Wire protobuf response holding an opaque buffer and three uint32 counts:
 * rest_diamond_num, incr_game_coin_num and game_coin_num. Instances come from the four-argument
 * constructor or from Builder.build(). build() forwards the builder's fields to that constructor
 * and then registers the builder with the base Message. Two responses are equal only when every
 * field matches.
 */
package com.zennoren.apollo.protocol.protobuf.pay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ExchangeGameCoinRsp extends Message {

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int        DEFAULT_REST_DIAMOND_NUM = 0;
    public static final int        DEFAULT_INCR_GAME_COIN_NUM = 0;
    public static final int        DEFAULT_GAME_COIN_NUM = 0;
    private static final long      serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString          reserved_buf;

    /**
     * All three counts are UINT32 stored in a Java int. A wire value of 3000000000 reads as
     * -1294967296, so negatives should be treated as large unsigned values, for example with
     * Integer.toUnsignedLong.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final int                 rest_diamond_num;

    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final int                 incr_game_coin_num;

    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final int                 game_coin_num;

    public ExchangeGameCoinRsp(ByteString reserved_buf, int rest_diamond_num, int incr_game_coin_num, int game_coin_num) {
        this.reserved_buf = reserved_buf;
        this.rest_diamond_num = rest_diamond_num;
        this.incr_game_coin_num = incr_game_coin_num;
        this.game_coin_num = game_coin_num;
    }

    /**
     * Going through the public constructor makes both creation paths store fields identically.
     * setBuilder runs only after every field is assigned.
     */
    private ExchangeGameCoinRsp(Builder builder) {
        this(builder.reserved_buf, builder.rest_diamond_num, builder.incr_game_coin_num, builder.game_coin_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ExchangeGameCoinRsp)) return false;
        ExchangeGameCoinRsp o = (ExchangeGameCoinRsp) other;
        // Returns false at the first mismatch, buffer first and then the counts in tag order.
        return equals(reserved_buf, o.reserved_buf)
                && equals(rest_diamond_num, o.rest_diamond_num)
                && equals(incr_game_coin_num, o.incr_game_coin_num)
                && equals(game_coin_num, o.game_coin_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ExchangeGameCoinRsp> {

        /**
         * A fresh builder has reserved_buf null and all counts 0, and build() does not fill in
         * DEFAULT_RESERVED_BUF.
         */
        public ByteString reserved_buf;
        public int        rest_diamond_num;
        public int        incr_game_coin_num;
        public int        game_coin_num;

        public Builder() {
        }

        /**
         * Copies field values from an existing response so one field can be changed and rebuilt,
         * for example new Builder(rsp).game_coin_num(5).build(). A null source leaves the builder
         * empty.
         */
        public Builder(ExchangeGameCoinRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.rest_diamond_num = message.rest_diamond_num;
            this.incr_game_coin_num = message.incr_game_coin_num;
            this.game_coin_num = message.game_coin_num;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder rest_diamond_num(int rest_diamond_num) {
            this.rest_diamond_num = rest_diamond_num;
            return this;
        }

        public Builder incr_game_coin_num(int incr_game_coin_num) {
            this.incr_game_coin_num = incr_game_coin_num;
            return this;
        }

        public Builder game_coin_num(int game_coin_num) {
            this.game_coin_num = game_coin_num;
            return this;
        }

        /**
         * Can be called more than once; each call creates a new message from the builder's current
         * values.
         */
        @Override
        public ExchangeGameCoinRsp build() {
            return new ExchangeGameCoinRsp(this);
        }
    }
}
