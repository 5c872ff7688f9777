/*
 * Defines an immutable Wire protobuf message that groups a repeated list of BigWinPlayerPrizeDesc
 * entries, one further entry in my_prize, and scalar fields for game id, date, begin and end times
 * and prize pool. Its nested Builder collects these values, and build() passes them through the
 * private constructor into the public one. There the list goes through immutableCopyOf and the
 * other values are stored as given. Equality is field by field, so for the list and my_prize it
 * rests on BigWinPlayerPrizeDesc.equals.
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

public final class BigWinPrizeMessage extends Message {

    /**
     * The repeated field's default is an empty list, so an absent field and an empty one look the
     * same to a reader.
     */
    public static final List<BigWinPlayerPrizeDesc> DEFAULT_PLAYER_PRIZE = Collections.emptyList();
    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_DATE = 0;
    public static final int DEFAULT_BIGWIN_BEGIN_TIME = 0;
    public static final int DEFAULT_BIGWIN_END_TIME = 0;
    public static final long DEFAULT_PRIZE_POOL = 0L;

    private static final long serialVersionUID = 0L;

    /**
     * messageType names the element class. Because of erasure, List<BigWinPlayerPrizeDesc> alone
     * does not carry that type at runtime.
     */
    @ProtoField(tag = 1, label = REPEATED, messageType = BigWinPlayerPrizeDesc.class)
    public final List<BigWinPlayerPrizeDesc> player_prize;

    /**
     * No type is given, so Wire treats this tag as an embedded message whose class is the field's
     * declared type.
     */
    @ProtoField(tag = 2)
    public final BigWinPlayerPrizeDesc my_prize;

    @ProtoField(tag = 3, type = INT32)
    public final int game_id;

    @ProtoField(tag = 4, type = INT32)
    public final int date;

    /**
     * UINT32 is held in a Java int, so a value from 2^31 upward reads back negative: 3000000000
     * comes back as -1294967296. Callers that need the full range must read it as unsigned, for
     * example with Integer.toUnsignedLong.
     */
    @ProtoField(tag = 5, type = UINT32)
    public final int bigwin_begin_time;

    @ProtoField(tag = 6, type = UINT32)
    public final int bigwin_end_time;

    /**
     * INT64 is signed on the wire, so a negative pool decodes back as negative.
     */
    @ProtoField(tag = 7, type = INT64)
    public final long prize_pool;

    public BigWinPrizeMessage(List<BigWinPlayerPrizeDesc> player_prize, BigWinPlayerPrizeDesc my_prize, int game_id, int date, int bigwin_begin_time, int bigwin_end_time, long prize_pool) {
        // Only the list goes through a base-class helper before it is stored. my_prize is kept as
        // passed and may be null.
        this.player_prize = immutableCopyOf(player_prize);
        this.my_prize = my_prize;
        this.game_id = game_id;
        this.date = date;
        this.bigwin_begin_time = bigwin_begin_time;
        this.bigwin_end_time = bigwin_end_time;
        this.prize_pool = prize_pool;
    }

    private BigWinPrizeMessage(Builder builder) {
        // Reached only from build(); setBuilder runs after every field has been assigned by the
        // public constructor.
        this(builder.player_prize, builder.my_prize, builder.game_id, builder.date, builder.bigwin_begin_time, builder.bigwin_end_time, builder.prize_pool);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BigWinPrizeMessage)) return false;
        BigWinPrizeMessage o = (BigWinPrizeMessage)other;
        // Lists are compared first, then the nested entry and the scalars, stopping at the first
        // mismatch.
        return equals(player_prize, o.player_prize)
                && equals(my_prize, o.my_prize)
                && equals(game_id, o.game_id)
                && equals(date, o.date)
                && equals(bigwin_begin_time, o.bigwin_begin_time)
                && equals(bigwin_end_time, o.bigwin_end_time)
                && equals(prize_pool, o.prize_pool);
    }

    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BigWinPrizeMessage> {

        /**
         * Starts null and stays null until the setter is called or the builder is seeded from a
         * message.
         */
        public List<BigWinPlayerPrizeDesc> player_prize;
        public BigWinPlayerPrizeDesc my_prize;
        public int game_id;
        public int date;
        public int bigwin_begin_time;
        public int bigwin_end_time;
        public long prize_pool;

        public Builder() {
        }

        public Builder(BigWinPrizeMessage message) {
            super(message);
            if (message != null) {
                // Unlike the scalar fields, which are assigned directly, the message's list is
                // read through the base class's copyOf.
                this.player_prize = copyOf(message.player_prize);
                this.my_prize = message.my_prize;
                this.game_id = message.game_id;
                this.date = message.date;
                this.bigwin_begin_time = message.bigwin_begin_time;
                this.bigwin_end_time = message.bigwin_end_time;
                this.prize_pool = message.prize_pool;
            }
        }

        public Builder player_prize(List<BigWinPlayerPrizeDesc> player_prize) {
            // The incoming list goes through checkForNulls before it is kept. The public message
            // constructor does not make this call, so the check applies only on the builder path.
            this.player_prize = checkForNulls(player_prize);
            return this;
        }

        /**
         * Takes a whole nested message. To change one of its fields, build a new
         * BigWinPlayerPrizeDesc and pass it here.
         */
        public Builder my_prize(BigWinPlayerPrizeDesc my_prize) {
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

        public Builder bigwin_begin_time(int bigwin_begin_time) {
            this.bigwin_begin_time = bigwin_begin_time;
            return this;
        }

        public Builder bigwin_end_time(int bigwin_end_time) {
            this.bigwin_end_time = bigwin_end_time;
            return this;
        }

        public Builder prize_pool(long prize_pool) {
            this.prize_pool = prize_pool;
            return this;
        }

        @Override
        public BigWinPrizeMessage build() {
            return new BigWinPrizeMessage(this);
        }
    }
}
