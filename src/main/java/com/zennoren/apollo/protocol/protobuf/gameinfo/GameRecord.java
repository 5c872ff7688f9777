/*
 * Immutable Wire protobuf message holding one game's record: game id, prize, score, game-count and
 * profit counters, several update times, the nested GameInfo, a list of display field ints and a
 * nested PlayerRank. Values flow from the mutable Builder through the private constructor into the
 * public one, which also stores display_fields as an immutable list. Builder(GameRecord) copies a
 * record back into a builder so single fields can be changed and the record rebuilt. equals
 * compares all seventeen fields, list contents included.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.game.PlayerRank;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;

public final class GameRecord extends Message {

    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_HISTORY_PRIZE = 0;
    public static final int DEFAULT_ALL_PRIZE = 0;
    public static final int DEFAULT_PLAYED_GAME_NUM = 0;
    public static final int DEFAULT_WINNED_GAME_NUM = 0;
    public static final int DEFAULT_WEEK_SCORE = 0;
    public static final int DEFAULT_WEEK_UPDATE_TIME = 0;
    public static final int DEFAULT_HISTORY_SCORE = 0;
    public static final int DEFAULT_HISTORY_UPDATE_TIME = 0;
    public static final int DEFAULT_UPDATE_TIME = 0;

    /**
     * Collections.emptyList() is unmodifiable, so this shared default must not be added to by
     * callers.
     */
    public static final List<Integer> DEFAULT_DISPLAY_FIELDS = Collections.emptyList();

    public static final int DEFAULT_WEEK_PRIZE = 0;
    public static final int DEFAULT_WEEK_WINNED_GAME = 0;
    public static final int DEFAULT_ALL_PROFIT = 0;
    public static final int DEFAULT_WEEK_PROFIT = 0;

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = INT32)
    public final int game_id;

    /**
     * UINT32 values are held in a signed Java int, so anything above 2147483647 reads back
     * negative; for example 4294967295 on the wire appears here as -1, and Integer.toUnsignedLong
     * recovers the full value.
     */
    @ProtoField(tag = 2, type = UINT32)
    public final int history_prize;

    @ProtoField(tag = 3, type = UINT32)
    public final int all_prize;

    @ProtoField(tag = 4, type = UINT32)
    public final int played_game_num;

    @ProtoField(tag = 5, type = UINT32)
    public final int winned_game_num;

    @ProtoField(tag = 6, type = UINT32)
    public final int week_score;

    /**
     * The times in this message are 32-bit ints, unlike the INT64 update_time of GameRankInfo, so
     * moving a time from that message into this one needs a narrowing cast.
     */
    @ProtoField(tag = 7, type = UINT32)
    public final int week_update_time;

    @ProtoField(tag = 8, type = UINT32)
    public final int history_score;

    @ProtoField(tag = 9, type = UINT32)
    public final int history_update_time;

    @ProtoField(tag = 10, type = UINT32)
    public final int update_time;

    /**
     * Nested message with no explicit type; it stays null in a built record unless the builder set
     * it.
     */
    @ProtoField(tag = 11)
    public final GameInfo game_info;

    /**
     * A repeated field: the list may hold any number of ints in order, and it becomes one field
     * entry per element when encoded.
     */
    @ProtoField(tag = 12, type = INT32, label = REPEATED)
    public final List<Integer> display_fields;

    @ProtoField(tag = 13, type = UINT32)
    public final int week_prize;

    @ProtoField(tag = 14, type = UINT32)
    public final int week_winned_game;

    /**
     * PlayerRank comes from the sibling game package and, like game_info, is a nested message that
     * is null when absent.
     */
    @ProtoField(tag = 15)
    public final PlayerRank rank;

    /**
     * The profit fields are signed INT32, unlike the UINT32 prize and count fields, so negative
     * values keep their sign in Java and on the wire.
     */
    @ProtoField(tag = 16, type = INT32)
    public final int all_profit;

    @ProtoField(tag = 17, type = INT32)
    public final int week_profit;

    public GameRecord(int game_id, int history_prize, int all_prize, int played_game_num, int winned_game_num, int week_score, int week_update_time, int history_score, int history_update_time, int update_time, GameInfo game_info, List<Integer> display_fields, int week_prize, int week_winned_game, PlayerRank rank, int all_profit, int week_profit) {
        this.game_id = game_id;
        this.history_prize = history_prize;
        this.all_prize = all_prize;
        this.played_game_num = played_game_num;
        this.winned_game_num = winned_game_num;
        this.week_score = week_score;
        this.week_update_time = week_update_time;
        this.history_score = history_score;
        this.history_update_time = history_update_time;
        this.update_time = update_time;
        this.game_info = game_info;
        // Wire's immutableCopyOf stores an unmodifiable copy, so later changes to the caller's
        // list or to a builder's list never reach a built record, and code reading display_fields
        // cannot modify it.
        this.display_fields = immutableCopyOf(display_fields);
        this.week_prize = week_prize;
        this.week_winned_game = week_winned_game;
        this.rank = rank;
        this.all_profit = all_profit;
        this.week_profit = week_profit;
    }

    private GameRecord(Builder builder) {
        // Arguments must stay in the same order as the public constructor's parameters; several
        // neighbouring ones are plain ints, so a swap compiles silently and stores values in the
        // wrong fields.
        this(builder.game_id, builder.history_prize, builder.all_prize, builder.played_game_num, builder.winned_game_num, builder.week_score, builder.week_update_time, builder.history_score, builder.history_update_time, builder.update_time, builder.game_info, builder.display_fields, builder.week_prize, builder.week_winned_game, builder.rank, builder.all_profit, builder.week_profit);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // instanceof rejects null and any other message type before the field-by-field comparison;
        // display_fields is compared as a list, element by element in order.
        if (!(other instanceof GameRecord)) return false;
        GameRecord o = (GameRecord)other;
        return equals(game_id, o.game_id)
                && equals(history_prize, o.history_prize)
                && equals(all_prize, o.all_prize)
                && equals(played_game_num, o.played_game_num)
                && equals(winned_game_num, o.winned_game_num)
                && equals(week_score, o.week_score)
                && equals(week_update_time, o.week_update_time)
                && equals(history_score, o.history_score)
                && equals(history_update_time, o.history_update_time)
                && equals(update_time, o.update_time)
                && equals(game_info, o.game_info)
                && equals(display_fields, o.display_fields)
                && equals(week_prize, o.week_prize)
                && equals(week_winned_game, o.week_winned_game)
                && equals(rank, o.rank)
                && equals(all_profit, o.all_profit)
                && equals(week_profit, o.week_profit);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GameRecord> {

        public int game_id;
        public int history_prize;
        public int all_prize;
        public int played_game_num;
        public int winned_game_num;
        public int week_score;
        public int week_update_time;
        public int history_score;
        public int history_update_time;
        public int update_time;
        public GameInfo game_info;
        /**
         * Left null until set; the display_fields setter passes the list through checkForNulls,
         * which rejects null elements, but assigning this public field directly skips that check.
         */
        public List<Integer> display_fields;
        public int week_prize;
        public int week_winned_game;
        public PlayerRank rank;
        public int all_profit;
        public int week_profit;

        public Builder() {
        }

        public Builder(GameRecord message) {
            super(message);
            // A null message leaves every field at its Java default, as with the no-argument
            // constructor.
            if (message == null) return;
            this.game_id = message.game_id;
            this.history_prize = message.history_prize;
            this.all_prize = message.all_prize;
            this.played_game_num = message.played_game_num;
            this.winned_game_num = message.winned_game_num;
            this.week_score = message.week_score;
            this.week_update_time = message.week_update_time;
            this.history_score = message.history_score;
            this.history_update_time = message.history_update_time;
            this.update_time = message.update_time;
            this.game_info = message.game_info;
            // copyOf gives the builder its own list, so edits to builder.display_fields do not
            // touch the source record, whose stored list cannot be changed anyway.
            this.display_fields = copyOf(message.display_fields);
            this.week_prize = message.week_prize;
            this.week_winned_game = message.week_winned_game;
            this.rank = message.rank;
            this.all_profit = message.all_profit;
            this.week_profit = message.week_profit;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder history_prize(int history_prize) {
            this.history_prize = history_prize;
            return this;
        }

        public Builder all_prize(int all_prize) {
            this.all_prize = all_prize;
            return this;
        }

        public Builder played_game_num(int played_game_num) {
            this.played_game_num = played_game_num;
            return this;
        }

        public Builder winned_game_num(int winned_game_num) {
            this.winned_game_num = winned_game_num;
            return this;
        }

        public Builder week_score(int week_score) {
            this.week_score = week_score;
            return this;
        }

        public Builder week_update_time(int week_update_time) {
            this.week_update_time = week_update_time;
            return this;
        }

        public Builder history_score(int history_score) {
            this.history_score = history_score;
            return this;
        }

        public Builder history_update_time(int history_update_time) {
            this.history_update_time = history_update_time;
            return this;
        }

        public Builder update_time(int update_time) {
            this.update_time = update_time;
            return this;
        }

        public Builder game_info(GameInfo game_info) {
            this.game_info = game_info;
            return this;
        }

        public Builder display_fields(List<Integer> display_fields) {
            // The list is checked when it is set, before it is stored in the builder.
            this.display_fields = checkForNulls(display_fields);
            return this;
        }

        public Builder week_prize(int week_prize) {
            this.week_prize = week_prize;
            return this;
        }

        public Builder week_winned_game(int week_winned_game) {
            this.week_winned_game = week_winned_game;
            return this;
        }

        public Builder rank(PlayerRank rank) {
            this.rank = rank;
            return this;
        }

        public Builder all_profit(int all_profit) {
            this.all_profit = all_profit;
            return this;
        }

        public Builder week_profit(int week_profit) {
            this.week_profit = week_profit;
            return this;
        }

        @Override
        public GameRecord build() {
            // Each call makes a new record from the builder's current values, so one builder can
            // produce several records as its fields change in between.
            return new GameRecord(this);
        }
    }

}
