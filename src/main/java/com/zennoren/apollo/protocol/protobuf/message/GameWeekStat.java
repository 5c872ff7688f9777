/*
 * Holds one immutable Wire protobuf record: an unsigned 64-bit id, three signed 32-bit ints, a
 * repeated list of SingleGameWeekStat messages at tag 5, and a signed 64-bit date. The nested
 * Builder stages values and build() hands them to the private constructor. The list goes through a
 * Wire helper at each hop: checkForNulls in the setter, copyOf when a Builder is seeded from a
 * message, and immutableCopyOf in the constructor.
 */
package com.zennoren.apollo.protocol.protobuf.message;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GameWeekStat extends Message {

    public static final long DEFAULT_INNER_ID = 0L;
    public static final int DEFAULT_WIN_GAME_COINS = 0;
    public static final int DEFAULT_RANK = 0;
    public static final int DEFAULT_LAST_WEEK_RANK = 0;
    /**
     * Collections.emptyList() returns a shared list that cannot be modified; calling add on it
     * throws UnsupportedOperationException.
     */
    public static final List<SingleGameWeekStat> DEFAULT_GAME_STAT_LISTS = Collections.emptyList();
    public static final long DEFAULT_DATE = 0L;
    private static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final long inner_id;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int win_game_coins;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int rank;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int last_week_rank;
    /**
     * REPEATED at tag 5: under standard protobuf encoding each element is written as its own tag-5
     * entry, and the list order is kept.
     */
    @ProtoField(tag = 5, label = Message.Label.REPEATED, messageType = SingleGameWeekStat.class)
    public final List<SingleGameWeekStat> game_stat_lists;
    @ProtoField(tag = 6, type = Message.Datatype.INT64)
    public final long date;

    public GameWeekStat(long inner_id, int win_game_coins, int rank, int last_week_rank, List<SingleGameWeekStat> game_stat_lists, long date) {
        this.inner_id = inner_id;
        this.win_game_coins = win_game_coins;
        this.rank = rank;
        this.last_week_rank = last_week_rank;
        // Only this field goes through Wire's immutableCopyOf helper rather than being stored as
        // passed; the others are primitives assigned directly.
        this.game_stat_lists = immutableCopyOf(game_stat_lists);
        this.date = date;
    }

    private GameWeekStat(Builder builder) {
        this(builder.inner_id, builder.win_game_coins, builder.rank, builder.last_week_rank, builder.game_stat_lists, builder.date);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GameWeekStat)) return false;
        GameWeekStat other = (GameWeekStat) o;
        // Compares the six fields in tag order, including the nested list through the inherited
        // equals helper, and stops at the first mismatch.
        return equals(inner_id, other.inner_id)
                && equals(win_game_coins, other.win_game_coins)
                && equals(rank, other.rank)
                && equals(last_week_rank, other.last_week_rank)
                && equals(game_stat_lists, other.game_stat_lists)
                && equals(date, other.date);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GameWeekStat> {

        public long inner_id;
        public int win_game_coins;
        public int rank;
        public int last_week_rank;
        /**
         * Starts null, not as DEFAULT_GAME_STAT_LISTS, until a list is set or copied in.
         */
        public List<SingleGameWeekStat> game_stat_lists;
        public long date;

        public Builder() {
        }

        public Builder(GameWeekStat message) {
            super(message);
            if (message == null) return;
            this.inner_id = message.inner_id;
            this.win_game_coins = message.win_game_coins;
            this.rank = message.rank;
            this.last_week_rank = message.last_week_rank;
            // Passes the message's list through the base builder's copyOf helper instead of
            // assigning the reference directly.
            this.game_stat_lists = copyOf(message.game_stat_lists);
            this.date = message.date;
        }

        public Builder inner_id(long inner_id) {
            this.inner_id = inner_id;
            return this;
        }

        public Builder win_game_coins(int win_game_coins) {
            this.win_game_coins = win_game_coins;
            return this;
        }

        public Builder rank(int rank) {
            this.rank = rank;
            return this;
        }

        public Builder last_week_rank(int last_week_rank) {
            this.last_week_rank = last_week_rank;
            return this;
        }

        /**
         * Runs the list through checkForNulls from the base builder before storing it, then
         * returns this builder so calls chain.
         */
        public Builder game_stat_lists(List<SingleGameWeekStat> game_stat_lists) {
            this.game_stat_lists = checkForNulls(game_stat_lists);
            return this;
        }

        public Builder date(long date) {
            this.date = date;
            return this;
        }

        /**
         * A fresh message on each call; the constructor passes the staged list through
         * immutableCopyOf.
         */
        @Override
        public GameWeekStat build() {
            return new GameWeekStat(this);
        }
    }

}
