/*
 * Immutable Wire protobuf message holding one bytes field and six uint32 counters in tags 1 to 7,
 * with a nested Builder whose chained setters gather values that build() hands to a private
 * constructor. The Builder can also be seeded from an existing message, so a caller can copy it,
 * change one counter and build again. Fields are public and final, so a built message is never
 * modified. equals compares every field pairwise through Message's null-safe helper.
 */
package com.zennoren.apollo.protocol.protobuf.usertask;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class TakeTaskGoldRsp extends Message {

    private static final long serialVersionUID = 0L;
    /**
     * The Builder and constructors never read these DEFAULT_ constants: an unset reserved_buf
     * reaches the message as null, not as ByteString.EMPTY, while unset ints arrive as 0, which
     * happens to match the int defaults.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_INCR_GAME_COIN_NUM = 0;
    public static final int DEFAULT_CUR_GAME_COIN_NUM = 0;
    public static final int DEFAULT_INCR_DIAMOND_NUM = 0;
    public static final int DEFAULT_CUR_DIAMOND_NUM = 0;
    public static final int DEFAULT_INCR_COUPON_NUM = 0;
    public static final int DEFAULT_CUR_COUPON_NUM = 0;

    /**
     * Tag numbers and datatypes define the encoding, so changing either breaks decoding against
     * any peer that still uses the old schema.
     */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * UINT32 values live in a signed Java int, so anything above 2147483647 reads as negative; for
     * example 3000000000 appears as -1294967296, and Integer.toUnsignedLong recovers the true
     * value.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final int incr_game_coin_num;

    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final int cur_game_coin_num;

    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final int incr_diamond_num;

    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final int cur_diamond_num;

    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final int incr_coupon_num;

    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final int cur_coupon_num;

    /**
     * Arguments are positional in tag order 1 to 7, and because six of them are int, swapping two
     * counters still compiles and silently stores the wrong values.
     */
    public TakeTaskGoldRsp(ByteString reserved_buf, int incr_game_coin_num, int cur_game_coin_num, int incr_diamond_num, int cur_diamond_num, int incr_coupon_num, int cur_coupon_num) {
        this.reserved_buf = reserved_buf;
        this.incr_game_coin_num = incr_game_coin_num;
        this.cur_game_coin_num = cur_game_coin_num;
        this.incr_diamond_num = incr_diamond_num;
        this.cur_diamond_num = cur_diamond_num;
        this.incr_coupon_num = incr_coupon_num;
        this.cur_coupon_num = cur_coupon_num;
    }

    /**
     * Copies the builder's values through the public constructor, then passes the builder to
     * Message, which carries over any unknown fields the builder collected.
     */
    private TakeTaskGoldRsp(Builder builder) {
        this(builder.reserved_buf, builder.incr_game_coin_num, builder.cur_game_coin_num, builder.incr_diamond_num, builder.cur_diamond_num, builder.incr_coupon_num, builder.cur_coupon_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TakeTaskGoldRsp)) return false;
        TakeTaskGoldRsp o = (TakeTaskGoldRsp)other;
        // The int fields are boxed to Integer for the helper, so they compare by value. Unknown
        // fields held by either message play no part in this comparison.
        return equals(reserved_buf, o.reserved_buf)
                && equals(incr_game_coin_num, o.incr_game_coin_num)
                && equals(cur_game_coin_num, o.cur_game_coin_num)
                && equals(incr_diamond_num, o.incr_diamond_num)
                && equals(cur_diamond_num, o.cur_diamond_num)
                && equals(incr_coupon_num, o.incr_coupon_num)
                && equals(cur_coupon_num, o.cur_coupon_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result != 0 ? result : hashCode;
    }

    public static final class Builder extends Message.Builder<TakeTaskGoldRsp> {

        /**
         * These fields are public and mutable, so callers can assign them directly as well as
         * through the setters; until set, they hold null and 0.
         */
        public ByteString reserved_buf;
        public int incr_game_coin_num;
        public int cur_game_coin_num;
        public int incr_diamond_num;
        public int cur_diamond_num;
        public int incr_coupon_num;
        public int cur_coupon_num;

        public Builder() {
        }

        /**
         * super(message) lets Message copy the source's unknown fields; a null message leaves an
         * empty builder with null and 0 values.
         */
        public Builder(TakeTaskGoldRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.incr_game_coin_num = message.incr_game_coin_num;
            this.cur_game_coin_num = message.cur_game_coin_num;
            this.incr_diamond_num = message.incr_diamond_num;
            this.cur_diamond_num = message.cur_diamond_num;
            this.incr_coupon_num = message.incr_coupon_num;
            this.cur_coupon_num = message.cur_coupon_num;
        }

        /**
         * None of the setters validates its input, so a null ByteString or a negative int is
         * stored as given, and each setter returns this for chaining.
         */
        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder incr_game_coin_num(int incr_game_coin_num) {
            this.incr_game_coin_num = incr_game_coin_num;
            return this;
        }

        public Builder cur_game_coin_num(int cur_game_coin_num) {
            this.cur_game_coin_num = cur_game_coin_num;
            return this;
        }

        public Builder incr_diamond_num(int incr_diamond_num) {
            this.incr_diamond_num = incr_diamond_num;
            return this;
        }

        public Builder cur_diamond_num(int cur_diamond_num) {
            this.cur_diamond_num = cur_diamond_num;
            return this;
        }

        public Builder incr_coupon_num(int incr_coupon_num) {
            this.incr_coupon_num = incr_coupon_num;
            return this;
        }

        public Builder cur_coupon_num(int cur_coupon_num) {
            this.cur_coupon_num = cur_coupon_num;
            return this;
        }

        @Override
        public TakeTaskGoldRsp build() {
            return new TakeTaskGoldRsp(this);
        }
    }

}
