/*
 * Holds one immutable protobuf record of 23 numeric fields for the Square Wire runtime: an
 * unsigned 64-bit id at tag 1, twenty-one signed 32-bit counters at tags 2 to 22, and a signed
 * 64-bit date at tag 23. Values are staged on the nested Builder, either from scratch or seeded
 * from an existing message, and build() turns them into a new message through the private
 * constructor. Because every field is final and primitive, a built message never changes
 * afterwards; to change a value, seed a Builder from the message, set the field and build again.
 */
package com.zennoren.apollo.protocol.protobuf.message;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Game21UserMessage extends Message {

    /**
     * Each DEFAULT_ value is 0, which is also Java's starting value for the Builder's primitive
     * fields, so any field never set on a Builder ends up equal to its DEFAULT_ constant.
     */
    public static final long DEFAULT_INNER_ID = 0L;
    public static final int DEFAULT_GAME_TIMES = 0;
    public static final int DEFAULT_MAX_WIN_GAME_COIN = 0;
    public static final int DEFAULT_MAX_LOSE_GAME_COIN = 0;
    public static final int DEFAULT_WIN_GAME_COINS = 0;
    public static final int DEFAULT_WATCH_TIMES = 0;
    public static final int DEFAULT_BLACKJACK_TIMES = 0;
    public static final int DEFAULT_FIVE_TIMES = 0;
    public static final int DEFAULT_BOMB_TIMES = 0;
    public static final int DEFAULT_DOUBLE_TIMES = 0;
    public static final int DEFAULT_BANK_BLACKJACK_TIMES = 0;
    public static final int DEFAULT_BANK_FIVE_TIMES = 0;
    public static final int DEFAULT_BANK_BOMB_TIMES = 0;
    public static final int DEFAULT_BANK_WIN_TIMES = 0;
    public static final int DEFAULT_BANK_DRAW_TIMES = 0;
    public static final int DEFAULT_BANK_LOSE_TIMES = 0;
    public static final int DEFAULT_DAY_WIN_TIMES = 0;
    public static final int DEFAULT_DAY_LOSE_TIMES = 0;
    public static final int DEFAULT_DAY_DRAW_TIMES = 0;
    public static final int DEFAULT_TOTAL_WIN_TIMES = 0;
    public static final int DEFAULT_TOTAL_LOSE_TIMES = 0;
    public static final int DEFAULT_TOTAL_DRAW_TIMES = 0;
    public static final long DEFAULT_DATE = 0L;
    /**
     * Fixed value that Java serialization uses to match serialized forms of this class.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Tag 1 is UINT64 but is held in a signed long, so wire values of 2^63 and above read back
     * negative; for example 2^63 arrives as -9223372036854775808, and Long.toUnsignedString shows
     * it as unsigned.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final long inner_id;
    /**
     * Tags 2 to 22 are signed INT32; under standard protobuf encoding a negative int32 still takes
     * a full ten-byte varint on the wire, while small positive counts take one or two bytes.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int game_times;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int max_win_game_coin;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int max_lose_game_coin;
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final int win_game_coins;
    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final int watch_times;
    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final int blackjack_times;
    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final int five_times;
    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final int bomb_times;
    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public final int double_times;
    @ProtoField(tag = 11, type = Message.Datatype.INT32)
    public final int bank_blackjack_times;
    @ProtoField(tag = 12, type = Message.Datatype.INT32)
    public final int bank_five_times;
    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public final int bank_bomb_times;
    @ProtoField(tag = 14, type = Message.Datatype.INT32)
    public final int bank_win_times;
    @ProtoField(tag = 15, type = Message.Datatype.INT32)
    public final int bank_draw_times;
    @ProtoField(tag = 16, type = Message.Datatype.INT32)
    public final int bank_lose_times;
    @ProtoField(tag = 17, type = Message.Datatype.INT32)
    public final int day_win_times;
    @ProtoField(tag = 18, type = Message.Datatype.INT32)
    public final int day_lose_times;
    @ProtoField(tag = 19, type = Message.Datatype.INT32)
    public final int day_draw_times;
    @ProtoField(tag = 20, type = Message.Datatype.INT32)
    public final int total_win_times;
    @ProtoField(tag = 21, type = Message.Datatype.INT32)
    public final int total_lose_times;
    @ProtoField(tag = 22, type = Message.Datatype.INT32)
    public final int total_draw_times;
    /**
     * Unlike tag 1, tag 23 is signed INT64, so a negative date keeps its sign through encoding and
     * decoding.
     */
    @ProtoField(tag = 23, type = Message.Datatype.INT64)
    public final long date;

    /**
     * Assigns every argument as given, with no checks. The parameters follow tag order 1 to 23,
     * and because 21 neighbouring parameters are all int, two swapped arguments still compile; the
     * Builder's named setters avoid that.
     */
    public Game21UserMessage(long inner_id, int game_times, int max_win_game_coin, int max_lose_game_coin, int win_game_coins, int watch_times, int blackjack_times, int five_times, int bomb_times, int double_times, int bank_blackjack_times, int bank_five_times, int bank_bomb_times, int bank_win_times, int bank_draw_times, int bank_lose_times, int day_win_times, int day_lose_times, int day_draw_times, int total_win_times, int total_lose_times, int total_draw_times, long date) {
        this.inner_id = inner_id;
        this.game_times = game_times;
        this.max_win_game_coin = max_win_game_coin;
        this.max_lose_game_coin = max_lose_game_coin;
        this.win_game_coins = win_game_coins;
        this.watch_times = watch_times;
        this.blackjack_times = blackjack_times;
        this.five_times = five_times;
        this.bomb_times = bomb_times;
        this.double_times = double_times;
        this.bank_blackjack_times = bank_blackjack_times;
        this.bank_five_times = bank_five_times;
        this.bank_bomb_times = bank_bomb_times;
        this.bank_win_times = bank_win_times;
        this.bank_draw_times = bank_draw_times;
        this.bank_lose_times = bank_lose_times;
        this.day_win_times = day_win_times;
        this.day_lose_times = day_lose_times;
        this.day_draw_times = day_draw_times;
        this.total_win_times = total_win_times;
        this.total_lose_times = total_lose_times;
        this.total_draw_times = total_draw_times;
        this.date = date;
    }

    /**
     * Reached only from Builder.build(). The this(...) delegation has to come first, as Java
     * requires, so setBuilder can only run once all 23 fields have been assigned.
     */
    private Game21UserMessage(Builder builder) {
        this(builder.inner_id, builder.game_times, builder.max_win_game_coin, builder.max_lose_game_coin, builder.win_game_coins, builder.watch_times, builder.blackjack_times, builder.five_times, builder.bomb_times, builder.double_times, builder.bank_blackjack_times, builder.bank_five_times, builder.bank_bomb_times, builder.bank_win_times, builder.bank_draw_times, builder.bank_lose_times, builder.day_win_times, builder.day_lose_times, builder.day_draw_times, builder.total_win_times, builder.total_lose_times, builder.total_draw_times, builder.date);
        setBuilder(builder);
    }

    /**
     * Returns true at once for the same instance and false for null or any other type, because
     * instanceof fails on both. Otherwise it compares all 23 fields in tag order and stops at the
     * first mismatch, so two messages that differ only in date are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Game21UserMessage)) return false;
        Game21UserMessage other = (Game21UserMessage) o;
        return equals(inner_id, other.inner_id)
                && equals(game_times, other.game_times)
                && equals(max_win_game_coin, other.max_win_game_coin)
                && equals(max_lose_game_coin, other.max_lose_game_coin)
                && equals(win_game_coins, other.win_game_coins)
                && equals(watch_times, other.watch_times)
                && equals(blackjack_times, other.blackjack_times)
                && equals(five_times, other.five_times)
                && equals(bomb_times, other.bomb_times)
                && equals(double_times, other.double_times)
                && equals(bank_blackjack_times, other.bank_blackjack_times)
                && equals(bank_five_times, other.bank_five_times)
                && equals(bank_bomb_times, other.bank_bomb_times)
                && equals(bank_win_times, other.bank_win_times)
                && equals(bank_draw_times, other.bank_draw_times)
                && equals(bank_lose_times, other.bank_lose_times)
                && equals(day_win_times, other.day_win_times)
                && equals(day_lose_times, other.day_lose_times)
                && equals(day_draw_times, other.day_draw_times)
                && equals(total_win_times, other.total_win_times)
                && equals(total_lose_times, other.total_lose_times)
                && equals(total_draw_times, other.total_draw_times)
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

    /**
     * Mutable staging area whose public fields can be set directly or through the chained setters.
     * One Builder can build several messages, and each one is a snapshot of the fields at the
     * moment build() ran.
     */
    public static final class Builder extends Message.Builder<Game21UserMessage> {

        public long inner_id;
        public int game_times;
        public int max_win_game_coin;
        public int max_lose_game_coin;
        public int win_game_coins;
        public int watch_times;
        public int blackjack_times;
        public int five_times;
        public int bomb_times;
        public int double_times;
        public int bank_blackjack_times;
        public int bank_five_times;
        public int bank_bomb_times;
        public int bank_win_times;
        public int bank_draw_times;
        public int bank_lose_times;
        public int day_win_times;
        public int day_lose_times;
        public int day_draw_times;
        public int total_win_times;
        public int total_lose_times;
        public int total_draw_times;
        public long date;

        /**
         * All fields start at 0, so calling build() right away gives a message whose every field
         * equals its DEFAULT_ constant.
         */
        public Builder() {
        }

        /**
         * Seeds the builder from an existing message so callers can copy it and change a few
         * fields. For example, seeding from a message with date 5, calling date(6) and building
         * gives a new message with date 6, while the original keeps 5.
         */
        public Builder(Game21UserMessage message) {
            super(message);
            // Java requires the super call to come before this check, so a null message still
            // reaches the base builder; after the early return, every field stays at 0.
            if (message == null) return;
            this.inner_id = message.inner_id;
            this.game_times = message.game_times;
            this.max_win_game_coin = message.max_win_game_coin;
            this.max_lose_game_coin = message.max_lose_game_coin;
            this.win_game_coins = message.win_game_coins;
            this.watch_times = message.watch_times;
            this.blackjack_times = message.blackjack_times;
            this.five_times = message.five_times;
            this.bomb_times = message.bomb_times;
            this.double_times = message.double_times;
            this.bank_blackjack_times = message.bank_blackjack_times;
            this.bank_five_times = message.bank_five_times;
            this.bank_bomb_times = message.bank_bomb_times;
            this.bank_win_times = message.bank_win_times;
            this.bank_draw_times = message.bank_draw_times;
            this.bank_lose_times = message.bank_lose_times;
            this.day_win_times = message.day_win_times;
            this.day_lose_times = message.day_lose_times;
            this.day_draw_times = message.day_draw_times;
            this.total_win_times = message.total_win_times;
            this.total_lose_times = message.total_lose_times;
            this.total_draw_times = message.total_draw_times;
            this.date = message.date;
        }

        /**
         * Each setter stores its value and returns this same builder, so calls chain. For example,
         * new Builder().inner_id(7).game_times(3).build() gives inner_id 7, game_times 3 and 0 in
         * the other 21 fields.
         */
        public Builder inner_id(long inner_id) {
            this.inner_id = inner_id;
            return this;
        }

        public Builder game_times(int game_times) {
            this.game_times = game_times;
            return this;
        }

        public Builder max_win_game_coin(int max_win_game_coin) {
            this.max_win_game_coin = max_win_game_coin;
            return this;
        }

        public Builder max_lose_game_coin(int max_lose_game_coin) {
            this.max_lose_game_coin = max_lose_game_coin;
            return this;
        }

        public Builder win_game_coins(int win_game_coins) {
            this.win_game_coins = win_game_coins;
            return this;
        }

        public Builder watch_times(int watch_times) {
            this.watch_times = watch_times;
            return this;
        }

        public Builder blackjack_times(int blackjack_times) {
            this.blackjack_times = blackjack_times;
            return this;
        }

        public Builder five_times(int five_times) {
            this.five_times = five_times;
            return this;
        }

        public Builder bomb_times(int bomb_times) {
            this.bomb_times = bomb_times;
            return this;
        }

        public Builder double_times(int double_times) {
            this.double_times = double_times;
            return this;
        }

        public Builder bank_blackjack_times(int bank_blackjack_times) {
            this.bank_blackjack_times = bank_blackjack_times;
            return this;
        }

        public Builder bank_five_times(int bank_five_times) {
            this.bank_five_times = bank_five_times;
            return this;
        }

        public Builder bank_bomb_times(int bank_bomb_times) {
            this.bank_bomb_times = bank_bomb_times;
            return this;
        }

        public Builder bank_win_times(int bank_win_times) {
            this.bank_win_times = bank_win_times;
            return this;
        }

        public Builder bank_draw_times(int bank_draw_times) {
            this.bank_draw_times = bank_draw_times;
            return this;
        }

        public Builder bank_lose_times(int bank_lose_times) {
            this.bank_lose_times = bank_lose_times;
            return this;
        }

        public Builder day_win_times(int day_win_times) {
            this.day_win_times = day_win_times;
            return this;
        }

        public Builder day_lose_times(int day_lose_times) {
            this.day_lose_times = day_lose_times;
            return this;
        }

        public Builder day_draw_times(int day_draw_times) {
            this.day_draw_times = day_draw_times;
            return this;
        }

        public Builder total_win_times(int total_win_times) {
            this.total_win_times = total_win_times;
            return this;
        }

        public Builder total_lose_times(int total_lose_times) {
            this.total_lose_times = total_lose_times;
            return this;
        }

        public Builder total_draw_times(int total_draw_times) {
            this.total_draw_times = total_draw_times;
            return this;
        }

        public Builder date(long date) {
            this.date = date;
            return this;
        }

        /**
         * Each call makes a fresh message. Setting builder fields afterwards does not affect
         * messages built earlier, because all fields are primitives copied by value.
         */
        @Override
        public Game21UserMessage build() {
            return new Game21UserMessage(this);
        }
    }

}
