/*
 * Immutable Wire message that groups a repeated list of ArenaPlayerPrizeDesc entries with one
 * further ArenaPlayerPrizeDesc in my_prize, plus a game id, a date, and begin and end times. The
 * nested Builder collects these, and build() passes them in tag order to the all-arguments
 * constructor. That constructor stores the list through immutableCopyOf and the rest as given,
 * then the builder is attached.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ArenaPrizeMessage extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * These are the protobuf defaults, an empty list for player_prize and 0 for the ints, but
     * Builder fields still start at null or 0 rather than at these.
     */
    public static final List<ArenaPlayerPrizeDesc> DEFAULT_PLAYER_PRIZE = Collections.emptyList();
    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_DATE = 0;
    public static final int DEFAULT_ARENA_BEGIN_TIME = 0;
    public static final int DEFAULT_ARENA_END_TIME = 0;

    @ProtoField(label = Label.REPEATED, messageType = ArenaPlayerPrizeDesc.class, tag = 1)
    public final List<ArenaPlayerPrizeDesc> player_prize;

    /**
     * No Datatype is given here; the field holds a nested ArenaPlayerPrizeDesc message.
     */
    @ProtoField(tag = 2)
    public final ArenaPlayerPrizeDesc my_prize;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final int game_id;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final int date;

    /**
     * UINT32 is held in a signed int, so values above 2147483647 read negative in Java; for
     * example, 3000000000 reads as -1294967296, and Integer.toUnsignedLong recovers 3000000000.
     */
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final int arena_begin_time;

    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final int arena_end_time;

    public ArenaPrizeMessage(List<ArenaPlayerPrizeDesc> player_prize, ArenaPlayerPrizeDesc my_prize, int game_id, int date, int arena_begin_time, int arena_end_time) {
        // Only the list goes through immutableCopyOf; my_prize is kept as the same reference the
        // caller passed.
        this.player_prize = immutableCopyOf(player_prize);
        this.my_prize = my_prize;
        this.game_id = game_id;
        this.date = date;
        this.arena_begin_time = arena_begin_time;
        this.arena_end_time = arena_end_time;
    }

    private ArenaPrizeMessage(Builder builder) {
        // Parameters are positional: game_id, date and the two times are all int, so reordering
        // them compiles but swaps their values.
        this(builder.player_prize, builder.my_prize, builder.game_id, builder.date, builder.arena_begin_time, builder.arena_end_time);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ArenaPrizeMessage)) return false;
        ArenaPrizeMessage o = (ArenaPrizeMessage) other;
        // Fields are compared in tag order, stopping at the first one that differs.
        return equals(player_prize, o.player_prize)
                && equals(my_prize, o.my_prize)
                && equals(game_id, o.game_id)
                && equals(date, o.date)
                && equals(arena_begin_time, o.arena_begin_time)
                && equals(arena_end_time, o.arena_end_time);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ArenaPrizeMessage> {

        public List<ArenaPlayerPrizeDesc> player_prize;
        public ArenaPlayerPrizeDesc my_prize;
        public int game_id;
        public int date;
        public int arena_begin_time;
        public int arena_end_time;

        public Builder() {
            super();
        }

        public Builder(ArenaPrizeMessage message) {
            super(message);
            // A null message leaves player_prize and my_prize null and the four ints at 0.
            if (message == null) return;
            // The list goes through copyOf, while my_prize is assigned by reference, so the
            // builder and the message point at the same ArenaPlayerPrizeDesc.
            this.player_prize = copyOf(message.player_prize);
            this.my_prize = message.my_prize;
            this.game_id = message.game_id;
            this.date = message.date;
            this.arena_begin_time = message.arena_begin_time;
            this.arena_end_time = message.arena_end_time;
        }

        public Builder player_prize(List<ArenaPlayerPrizeDesc> player_prize) {
            // checkForNulls is applied only in this list setter; my_prize and the ints are stored
            // without checks.
            this.player_prize = checkForNulls(player_prize);
            return this;
        }

        public Builder my_prize(ArenaPlayerPrizeDesc my_prize) {
            this.my_prize = my_prize;
            return this;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder date(int date) {
            this.date = date;
            return this;
        }

        public Builder arena_begin_time(int arena_begin_time) {
            this.arena_begin_time = arena_begin_time;
            return this;
        }

        /**
         * arena_end_time is not checked against arena_begin_time here, so any pair of ints is
         * accepted.
         */
        public Builder arena_end_time(int arena_end_time) {
            this.arena_end_time = arena_end_time;
            return this;
        }

        @Override
        public ArenaPrizeMessage build() {
            return new ArenaPrizeMessage(this);
        }
    }
}
