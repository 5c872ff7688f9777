/*
 * Immutable protobuf message with seven INT32 fields, tags 1 to 7: an entry type, a type code, a
 * restriction type, a minimum player rank, a minimum entry coin amount, and begin and end times.
 * It is created through the public constructor or by setting fields on the nested Builder and
 * calling build(); Builder(GameEntryCommonInfo) copies an existing message for editing. No field
 * is validated: the constructor stores whatever ints it receives, so begin_time may exceed
 * end_time and the type fields may hold any number.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GameEntryCommonInfo extends Message {

    /**
     * All defaults are 0, matching an unset primitive int field.
     */
    public static final int DEFAULT_ENTRY_TYPE = 0;
    public static final int DEFAULT_TYPE = 0;
    public static final int DEFAULT_RESTRICT_TYPE = 0;
    public static final int DEFAULT_MIN_PLAYER_RANK = 0;
    public static final int DEFAULT_ENTRANCE_MIN_COIN = 0;
    public static final int DEFAULT_BEGIN_TIME = 0;
    public static final int DEFAULT_END_TIME = 0;

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final int entry_type;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int type;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final int restrict_type;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final int min_player_rank;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final int entrance_min_coin;

    /**
     * begin_time and end_time are INT32, so neither can hold a value above 2147483647; in this
     * class they are only stored and compared for equality.
     */
    @ProtoField(tag = 6, type = Datatype.INT32)
    public final int begin_time;

    @ProtoField(tag = 7, type = Datatype.INT32)
    public final int end_time;

    public GameEntryCommonInfo(int entry_type, int type, int restrict_type, int min_player_rank, int entrance_min_coin, int begin_time, int end_time) {
        this.entry_type = entry_type;
        this.type = type;
        this.restrict_type = restrict_type;
        this.min_player_rank = min_player_rank;
        this.entrance_min_coin = entrance_min_coin;
        this.begin_time = begin_time;
        this.end_time = end_time;
    }

    /**
     * Called only by Builder.build(); it routes through the public constructor and then gives the
     * builder to the Wire base class.
     */
    private GameEntryCommonInfo(Builder builder) {
        this(builder.entry_type, builder.type, builder.restrict_type, builder.min_player_rank, builder.entrance_min_coin, builder.begin_time, builder.end_time);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GameEntryCommonInfo)) return false;
        GameEntryCommonInfo o_ = (GameEntryCommonInfo) o;
        // All seven fields must match; the && chain returns false at the first mismatch, so a
        // differing end_time alone makes two messages unequal.
        return equals(entry_type, o_.entry_type)
                && equals(type, o_.type)
                && equals(restrict_type, o_.restrict_type)
                && equals(min_player_rank, o_.min_player_rank)
                && equals(entrance_min_coin, o_.entrance_min_coin)
                && equals(begin_time, o_.begin_time)
                && equals(end_time, o_.end_time);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GameEntryCommonInfo> {

        public int entry_type;
        public int type;
        public int restrict_type;
        public int min_player_rank;
        public int entrance_min_coin;
        public int begin_time;
        public int end_time;

        public Builder() {
        }

        /**
         * super(message) runs before the null check; a null source then leaves all seven fields at
         * 0.
         */
        public Builder(GameEntryCommonInfo message) {
            super(message);
            if (message == null) return;
            this.entry_type = message.entry_type;
            this.type = message.type;
            this.restrict_type = message.restrict_type;
            this.min_player_rank = message.min_player_rank;
            this.entrance_min_coin = message.entrance_min_coin;
            this.begin_time = message.begin_time;
            this.end_time = message.end_time;
        }

        public Builder entry_type(int entry_type) {
            this.entry_type = entry_type;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder restrict_type(int restrict_type) {
            this.restrict_type = restrict_type;
            return this;
        }

        public Builder min_player_rank(int min_player_rank) {
            this.min_player_rank = min_player_rank;
            return this;
        }

        public Builder entrance_min_coin(int entrance_min_coin) {
            this.entrance_min_coin = entrance_min_coin;
            return this;
        }

        public Builder begin_time(int begin_time) {
            this.begin_time = begin_time;
            return this;
        }

        public Builder end_time(int end_time) {
            this.end_time = end_time;
            return this;
        }

        /**
         * Builds a new message on each call from the current builder fields; later setter calls do
         * not change messages already built.
         */
        @Override
        public GameEntryCommonInfo build() {
            return new GameEntryCommonInfo(this);
        }
    }

}
