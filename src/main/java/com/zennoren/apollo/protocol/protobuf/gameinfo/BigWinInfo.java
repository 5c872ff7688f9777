/*
 * Immutable protobuf message, built on Square's Wire library, that carries one big-win record:
 * numeric ids, dates and times, a prize pool, a coin quota, a draw ratio, and nested
 * BigWinEntrance, BigWinPrize and GameInfo messages. Callers fill the nested Builder through its
 * chained setters and call build(). build() passes the builder to the private constructor, which
 * copies every builder field into the final fields and then hands the builder to the base class.
 * Builder(BigWinInfo) works the other way, seeding a builder from an existing message so that a
 * changed copy can be built.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;

public final class BigWinInfo extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Each DEFAULT_ constant equals the Java default for its field's type, so a Builder whose
     * setter was never called produces the same value as the declared default.
     */
    public static final int   DEFAULT_ID               = 0;
    public static final int   DEFAULT_DATE             = 0;
    public static final int   DEFAULT_GAME_ID          = 0;
    public static final int   DEFAULT_BIGWIN_BEGIN_TIME = 0;
    public static final int   DEFAULT_BIGWIN_END_TIME  = 0;
    public static final long  DEFAULT_PRIZE_POOL       = 0L;
    public static final int   DEFAULT_VALID            = 0;
    public static final int   DEFAULT_COIN_QUOTA       = 0;
    public static final float DEFAULT_DRAW_RATIO       = 0F;

    /**
     * The tag numbers, not the Java names, identify each field on the wire, so changing or reusing
     * a tag breaks decoding of data written with the old number.
     */
    @ProtoField(tag = 1, type = INT32)
    public final int    id;

    @ProtoField(tag = 2, type = INT32)
    public final int    date;

    @ProtoField(tag = 3, type = INT32)
    public final int    game_id;

    /**
     * Nested message fields can be null, because the constructor stores whatever reference it gets
     * and a new Builder starts with null.
     */
    @ProtoField(tag = 4)
    public final BigWinEntrance       entrance_fee;

    @ProtoField(tag = 5, type = INT32)
    public final int    bigwin_begin_time;

    @ProtoField(tag = 6, type = INT32)
    public final int    bigwin_end_time;

    @ProtoField(tag = 7)
    public final BigWinPrize          prize_info;

    @ProtoField(tag = 8)
    public final GameInfo             game_info;

    /**
     * prize_pool is the only 64-bit integer in this message, so an INT64 value above
     * Integer.MAX_VALUE, such as 3000000000, still fits without wrapping.
     */
    @ProtoField(tag = 9, type = INT64)
    public final long   prize_pool;

    @ProtoField(tag = 10, type = INT32)
    public final int    valid;

    @ProtoField(tag = 11, type = INT32)
    public final int    coin_quota;

    @ProtoField(tag = 12, type = FLOAT)
    public final float  draw_ratio;

    /**
     * Stores each argument without any check, and nested messages are kept by reference, so this
     * message shares them with the caller.
     */
    public BigWinInfo(int id, int date, int game_id, BigWinEntrance entrance_fee, int bigwin_begin_time, int bigwin_end_time, BigWinPrize prize_info, GameInfo game_info, long prize_pool, int valid, int coin_quota, float draw_ratio) {
        this.id                = id;
        this.date              = date;
        this.game_id           = game_id;
        this.entrance_fee      = entrance_fee;
        this.bigwin_begin_time = bigwin_begin_time;
        this.bigwin_end_time   = bigwin_end_time;
        this.prize_info        = prize_info;
        this.game_info         = game_info;
        this.prize_pool        = prize_pool;
        this.valid             = valid;
        this.coin_quota        = coin_quota;
        this.draw_ratio        = draw_ratio;
    }

    private BigWinInfo(Builder builder) {
        this(builder.id, builder.date, builder.game_id, builder.entrance_fee, builder.bigwin_begin_time, builder.bigwin_end_time, builder.prize_info, builder.game_info, builder.prize_pool, builder.valid, builder.coin_quota, builder.draw_ratio);
        // setBuilder comes after this(...) because Java requires the delegating constructor call
        // to be the first statement.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BigWinInfo)) return false;
        BigWinInfo other = (BigWinInfo) o;
        // Primitives are boxed to call the inherited two-argument equals, and nested messages are
        // compared through their own equals, so two records match only when all twelve fields
        // match.
        return equals(id, other.id)
                && equals(date, other.date)
                && equals(game_id, other.game_id)
                && equals(entrance_fee, other.entrance_fee)
                && equals(bigwin_begin_time, other.bigwin_begin_time)
                && equals(bigwin_end_time, other.bigwin_end_time)
                && equals(prize_info, other.prize_info)
                && equals(game_info, other.game_info)
                && equals(prize_pool, other.prize_pool)
                && equals(valid, other.valid)
                && equals(coin_quota, other.coin_quota)
                && equals(draw_ratio, other.draw_ratio);
    }

    @Override
    public int hashCode() {
        // Returns the value held in the inherited hashCode field; none of the fields compared in
        // equals are read here.
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable builder whose public fields mirror the message. Each setter returns this so calls
     * can be chained, and build() can be called more than once to make several messages from the
     * same state.
     */
    public static final class Builder extends Message.Builder<BigWinInfo> {

        public int    id;
        public int    date;
        public int    game_id;
        public BigWinEntrance       entrance_fee;
        public int    bigwin_begin_time;
        public int    bigwin_end_time;
        public BigWinPrize          prize_info;
        public GameInfo             game_info;
        public long   prize_pool;
        public int    valid;
        public int    coin_quota;
        public float  draw_ratio;

        public Builder() {
        }

        public Builder(BigWinInfo message) {
            super(message);
            // With a null message every field stays at its Java default, giving the same state as
            // the no-argument constructor.
            if (message == null) return;
            this.id                = message.id;
            this.date              = message.date;
            this.game_id           = message.game_id;
            this.entrance_fee      = message.entrance_fee;
            this.bigwin_begin_time = message.bigwin_begin_time;
            this.bigwin_end_time   = message.bigwin_end_time;
            this.prize_info        = message.prize_info;
            this.game_info         = message.game_info;
            this.prize_pool        = message.prize_pool;
            this.valid             = message.valid;
            this.coin_quota        = message.coin_quota;
            this.draw_ratio        = message.draw_ratio;
        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder date(int date) {
            this.date = date;
            return this;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder entrance_fee(BigWinEntrance entrance_fee) {
            this.entrance_fee = entrance_fee;
            return this;
        }

        public Builder bigwin_begin_time(int bigwin_begin_time) {
            this.bigwin_begin_time = bigwin_begin_time;
            return this;
        }

        public Builder bigwin_end_time(int bigwin_end_time) {
            this.bigwin_end_time = bigwin_end_time;
            return this;
        }

        public Builder prize_info(BigWinPrize prize_info) {
            this.prize_info = prize_info;
            return this;
        }

        public Builder game_info(GameInfo game_info) {
            this.game_info = game_info;
            return this;
        }

        public Builder prize_pool(long prize_pool) {
            this.prize_pool = prize_pool;
            return this;
        }

        public Builder valid(int valid) {
            this.valid = valid;
            return this;
        }

        public Builder coin_quota(int coin_quota) {
            this.coin_quota = coin_quota;
            return this;
        }

        public Builder draw_ratio(float draw_ratio) {
            this.draw_ratio = draw_ratio;
            return this;
        }

        @Override
        public BigWinInfo build() {
            // Each call makes a new message from the builder's current fields, and later setter
            // calls do not change messages already built, because those calls only reassign the
            // builder's own fields.
            return new BigWinInfo(this);
        }
    }
}
