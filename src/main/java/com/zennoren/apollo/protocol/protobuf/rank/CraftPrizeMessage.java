/*
 * Defines an immutable Wire protobuf message that groups a repeated list of CraftPlayerPrizeDesc
 * entries, a further entry in my_prize, and scalars for game id, date, craft begin and end times,
 * prize pool and player count. The nested Builder collects values, and build() routes them through
 * the private constructor to the public one, which runs the list through immutableCopyOf and
 * stores the rest directly. Equality compares all eight fields in order, so for the list and
 * my_prize it depends on CraftPlayerPrizeDesc.equals.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;

public final class CraftPrizeMessage extends Message {

    /**
     * An empty-list default means a reader cannot tell an omitted repeated field from an empty
     * one.
     */
    public static final List<CraftPlayerPrizeDesc> DEFAULT_PLAYER_PRIZE = Collections.emptyList();
    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_DATE = 0;
    public static final int DEFAULT_CRAFT_BEGIN_TIME = 0;
    public static final int DEFAULT_CRAFT_END_TIME = 0;
    public static final long DEFAULT_PRIZE_POOL = 0L;
    public static final int DEFAULT_PLAYER_NUM = 0;

    private static final long serialVersionUID = 0L;

    /**
     * messageType supplies the element class, which erasure strips from List<CraftPlayerPrizeDesc>
     * at runtime.
     */
    @ProtoField(tag = 1, label = REPEATED, messageType = CraftPlayerPrizeDesc.class)
    public final List<CraftPlayerPrizeDesc> player_prize;

    /**
     * With no type set, Wire handles this tag as a nested message of the declared field class.
     */
    @ProtoField(tag = 2)
    public final CraftPlayerPrizeDesc my_prize;

    @ProtoField(tag = 3, type = INT32)
    public final int game_id;

    @ProtoField(tag = 4, type = INT32)
    public final int date;

    /**
     * UINT32 values fill a signed int, so a time of 3000000000 reads back as -1294967296. Use
     * Integer.toUnsignedLong when the full unsigned range matters.
     */
    @ProtoField(tag = 5, type = UINT32)
    public final int craft_begin_time;

    @ProtoField(tag = 6, type = UINT32)
    public final int craft_end_time;

    /**
     * A signed 64-bit wire type, so a negative pool survives encoding unchanged.
     */
    @ProtoField(tag = 7, type = INT64)
    public final long prize_pool;

    /**
     * A plain INT32 with no link to player_prize in the code, so it need not equal the list's
     * size.
     */
    @ProtoField(tag = 8, type = INT32)
    public final int player_num;

    public CraftPrizeMessage(List<CraftPlayerPrizeDesc> player_prize, CraftPlayerPrizeDesc my_prize, int game_id, int date, int craft_begin_time, int craft_end_time, long prize_pool, int player_num) {
        // Only the list passes through a base-class helper. my_prize is stored as given, even when
        // null.
        this.player_prize = immutableCopyOf(player_prize);
        this.my_prize = my_prize;
        this.game_id = game_id;
        this.date = date;
        this.craft_begin_time = craft_begin_time;
        this.craft_end_time = craft_end_time;
        this.prize_pool = prize_pool;
        this.player_num = player_num;
    }

    private CraftPrizeMessage(Builder builder) {
        // Used only by build(); setBuilder is called once the public constructor has set every
        // field.
        this(builder.player_prize, builder.my_prize, builder.game_id, builder.date, builder.craft_begin_time, builder.craft_end_time, builder.prize_pool, builder.player_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CraftPrizeMessage)) return false;
        CraftPrizeMessage o = (CraftPrizeMessage)other;
        // Checks the list, then the nested entry, then six scalars, and returns false at the first
        // mismatch.
        return equals(player_prize, o.player_prize)
                && equals(my_prize, o.my_prize)
                && equals(game_id, o.game_id)
                && equals(date, o.date)
                && equals(craft_begin_time, o.craft_begin_time)
                && equals(craft_end_time, o.craft_end_time)
                && equals(prize_pool, o.prize_pool)
                && equals(player_num, o.player_num);
    }

    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CraftPrizeMessage> {

        /**
         * Null until set or seeded from a message.
         */
        public List<CraftPlayerPrizeDesc> player_prize;
        public CraftPlayerPrizeDesc my_prize;
        public int game_id;
        public int date;
        public int craft_begin_time;
        public int craft_end_time;
        public long prize_pool;
        public int player_num;

        public Builder() {
        }

        public Builder(CraftPrizeMessage message) {
            super(message);
            if (message != null) {
                // The list is fetched via copyOf, while the seven other fields are assigned
                // directly.
                this.player_prize = copyOf(message.player_prize);
                this.my_prize = message.my_prize;
                this.game_id = message.game_id;
                this.date = message.date;
                this.craft_begin_time = message.craft_begin_time;
                this.craft_end_time = message.craft_end_time;
                this.prize_pool = message.prize_pool;
                this.player_num = message.player_num;
            }
        }

        public Builder player_prize(List<CraftPlayerPrizeDesc> player_prize) {
            // The list goes through checkForNulls only on this builder path; the public
            // constructor skips that call.
            this.player_prize = checkForNulls(player_prize);
            return this;
        }

        /**
         * Replaces the whole nested entry. To change one field inside it, build a new
         * CraftPlayerPrizeDesc.
         */
        public Builder my_prize(CraftPlayerPrizeDesc my_prize) {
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

        public Builder craft_begin_time(int craft_begin_time) {
            this.craft_begin_time = craft_begin_time;
            return this;
        }

        public Builder craft_end_time(int craft_end_time) {
            this.craft_end_time = craft_end_time;
            return this;
        }

        public Builder prize_pool(long prize_pool) {
            this.prize_pool = prize_pool;
            return this;
        }

        /**
         * Set on its own, not computed from player_prize, so the two can differ.
         */
        public Builder player_num(int player_num) {
            this.player_num = player_num;
            return this;
        }

        @Override
        public CraftPrizeMessage build() {
            return new CraftPrizeMessage(this);
        }
    }
}
