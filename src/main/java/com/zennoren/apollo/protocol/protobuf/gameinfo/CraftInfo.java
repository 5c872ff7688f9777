/*
 * Immutable Wire message for one craft record: ids, a date range, a timestamp range, a prize pool,
 * a validity flag and an integer entrance fee, plus nested CraftPrize and GameInfo messages. As in
 * BigWinInfo, the Builder gathers values through chained setters, build() hands the builder to the
 * private constructor, and Builder(CraftInfo) seeds a builder from an existing message. Unlike
 * BigWinInfo, entrance_fee is a plain int rather than a nested message, and there is no coin quota
 * or draw ratio.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.UINT32;

public final class CraftInfo extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Every default matches the Java zero value of its field, so unset Builder fields already hold
     * the declared defaults.
     */
    public static final int 	DEFAULT_ID 				= 0;
    public static final int 	DEFAULT_GAME_ID 		= 0;
    public static final int 	DEFAULT_BEGIN_DATE 		= 0;
    public static final int 	DEFAULT_END_DATE 		= 0;
    public static final int 	DEFAULT_BEGIN_TIMESTAMP = 0;
    public static final int 	DEFAULT_END_TIMESTAMP 	= 0;
    public static final long 	DEFAULT_PRIZE_POOL 		= 0L;
    public static final int 	DEFAULT_VALID 			= 0;
    public static final int 	DEFAULT_ENTRANCE_FEE 	= 0;

    /**
     * Tag numbers fix each field's identity on the wire, so they must stay as they are for old
     * data to decode.
     */
    @ProtoField(tag = 1, type = INT32)
    public final int 	id;

    @ProtoField(tag = 2, type = INT32)
    public final int 	game_id;

    @ProtoField(tag = 3, type = INT32)
    public final int 	begin_date;

    @ProtoField(tag = 4, type = INT32)
    public final int 	end_date;

    /**
     * The timestamps are UINT32 on the wire but int in Java, so an unsigned value above 2147483647
     * reads as negative. For example, 4294967295 arrives as -1, and comparing two such timestamps
     * with < can then give the wrong order.
     */
    @ProtoField(tag = 5, type = UINT32)
    public final int 	begin_timestamp;

    @ProtoField(tag = 6, type = UINT32)
    public final int 	end_timestamp;

    @ProtoField(tag = 7)
    public final CraftPrize 	prize_info;

    /**
     * Both nested message fields may be null, because the constructor stores the references it is
     * given as they are.
     */
    @ProtoField(tag = 8)
    public final GameInfo 		game_info;

    @ProtoField(tag = 9, type = INT64)
    public final long 	prize_pool;

    @ProtoField(tag = 10, type = INT32)
    public final int 	valid;

    @ProtoField(tag = 11, type = INT32)
    public final int 	entrance_fee;

    /**
     * Assigns each argument without validation, keeping nested messages by reference.
     */
    public CraftInfo(int id, int game_id, int begin_date, int end_date, int begin_timestamp, int end_timestamp, CraftPrize prize_info, GameInfo game_info, long prize_pool, int valid, int entrance_fee) {
        this.id = id;
        this.game_id = game_id;
        this.begin_date = begin_date;
        this.end_date = end_date;
        this.begin_timestamp = begin_timestamp;
        this.end_timestamp = end_timestamp;
        this.prize_info = prize_info;
        this.game_info = game_info;
        this.prize_pool = prize_pool;
        this.valid = valid;
        this.entrance_fee = entrance_fee;
    }

    private CraftInfo(Builder builder) {
        this(builder.id, builder.game_id, builder.begin_date, builder.end_date, builder.begin_timestamp, builder.end_timestamp, builder.prize_info, builder.game_info, builder.prize_pool, builder.valid, builder.entrance_fee);
        // Runs only after every field is assigned, because Java requires the this(...) call to
        // come first.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CraftInfo)) return false;
        CraftInfo other = (CraftInfo) o;
        // All eleven fields must match, with primitives boxed to use the inherited null-aware
        // equals helper.
        return equals(id, other.id)
                && equals(game_id, other.game_id)
                && equals(begin_date, other.begin_date)
                && equals(end_date, other.end_date)
                && equals(begin_timestamp, other.begin_timestamp)
                && equals(end_timestamp, other.end_timestamp)
                && equals(prize_info, other.prize_info)
                && equals(game_info, other.game_info)
                && equals(prize_pool, other.prize_pool)
                && equals(valid, other.valid)
                && equals(entrance_fee, other.entrance_fee);
    }

    @Override
    public int hashCode() {
        // Returns the inherited hashCode field as it stands, without reading any of the message's
        // fields.
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    /**
     * Each public field starts at its Java default, which equals the matching DEFAULT_ constant,
     * or null for nested messages.
     */
    public static final class Builder extends Message.Builder<CraftInfo> {

        public int 	id;
        public int 	game_id;
        public int 	begin_date;
        public int 	end_date;
        public int 	begin_timestamp;
        public int 	end_timestamp;
        public CraftPrize 	prize_info;
        public GameInfo 	game_info;
        public long 	prize_pool;
        public int 	valid;
        public int 	entrance_fee;

        public Builder() {
        }

        public Builder(CraftInfo message) {
            super(message);
            // A null source leaves the builder in the same state as new Builder().
            if (message == null) return;
            this.id = message.id;
            this.game_id = message.game_id;
            this.begin_date = message.begin_date;
            this.end_date = message.end_date;
            this.begin_timestamp = message.begin_timestamp;
            this.end_timestamp = message.end_timestamp;
            this.prize_info = message.prize_info;
            this.game_info = message.game_info;
            this.prize_pool = message.prize_pool;
            this.valid = message.valid;
            this.entrance_fee = message.entrance_fee;
        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder begin_date(int begin_date) {
            this.begin_date = begin_date;
            return this;
        }

        public Builder end_date(int end_date) {
            this.end_date = end_date;
            return this;
        }

        public Builder begin_timestamp(int begin_timestamp) {
            this.begin_timestamp = begin_timestamp;
            return this;
        }

        public Builder end_timestamp(int end_timestamp) {
            this.end_timestamp = end_timestamp;
            return this;
        }

        public Builder prize_info(CraftPrize prize_info) {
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

        public Builder entrance_fee(int entrance_fee) {
            this.entrance_fee = entrance_fee;
            return this;
        }

        @Override
        public CraftInfo build() {
            // Builds a new message from the current builder state, and the builder can be reused
            // afterwards.
            return new CraftInfo(this);
        }
    }
}
