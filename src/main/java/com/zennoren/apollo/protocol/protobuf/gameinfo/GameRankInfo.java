/*
 * Immutable Wire protobuf message for one game's ranking entry: game id, a nested GameInfo, rank,
 * score, a 64-bit update time and a rank type string. Callers fill the public Builder fields or
 * chain its setters, then build() sends the values through the private constructor into the public
 * one and registers the builder with the Wire base class. Builder(GameRankInfo) goes the other
 * way, copying a message into a builder so fields can be changed and the message rebuilt.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

public final class GameRankInfo extends Message {

    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_RANK = 0;
    public static final int DEFAULT_RANK_SCORE = 0;
    public static final long DEFAULT_UPDATE_TIME = 0L;
    public static final String DEFAULT_RANK_TYPE = "";

    private static final long serialVersionUID = 0L;

    /**
     * Each tag is the field's protobuf field number on the wire; changing a tag breaks
     * compatibility with peers encoding this message, while renaming the Java field does not.
     */
    @ProtoField(tag = 1, type = INT32)
    public final int game_id;

    /**
     * No type is given because GameInfo is itself a message, so it is encoded as a nested message
     * and is null here when unset.
     */
    @ProtoField(tag = 2)
    public final GameInfo game_info;

    @ProtoField(tag = 3, type = INT32)
    public final int rank;

    @ProtoField(tag = 4, type = INT32)
    public final int rank_score;

    /**
     * INT64 maps to a Java long, so time values beyond int range are kept whole.
     */
    @ProtoField(tag = 5, type = INT64)
    public final long update_time;

    @ProtoField(tag = 6, type = STRING)
    public final String rank_type;

    public GameRankInfo(int game_id, GameInfo game_info, int rank, int rank_score, long update_time, String rank_type) {
        this.game_id = game_id;
        this.game_info = game_info;
        this.rank = rank;
        this.rank_score = rank_score;
        this.update_time = update_time;
        this.rank_type = rank_type;
    }

    /**
     * The public constructor runs first so every final field is assigned, and setBuilder then
     * hands the builder to the Wire base class.
     */
    private GameRankInfo(Builder builder) {
        this(builder.game_id, builder.game_info, builder.rank, builder.rank_score, builder.update_time, builder.rank_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // The instanceof test also rejects null, so equals(null) is false; fields are then
        // compared with the base class's two-argument equals helper, primitives boxed, stopping at
        // the first mismatch.
        if (!(other instanceof GameRankInfo)) return false;
        GameRankInfo o = (GameRankInfo)other;
        return equals(game_id, o.game_id)
                && equals(game_info, o.game_info)
                && equals(rank, o.rank)
                && equals(rank_score, o.rank_score)
                && equals(update_time, o.update_time)
                && equals(rank_type, o.rank_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GameRankInfo> {

        public int game_id;
        public GameInfo game_info;
        public int rank;
        public int rank_score;
        public long update_time;
        /**
         * These fields start at Java defaults, zero or null; build() does not substitute
         * DEFAULT_RANK_TYPE, so an unset rank_type stays null in the built message.
         */
        public String rank_type;

        public Builder() {
        }

        public Builder(GameRankInfo message) {
            super(message);
            // A null source leaves the builder in the same state as the no-argument constructor.
            if (message == null) return;
            this.game_id = message.game_id;
            this.game_info = message.game_info;
            this.rank = message.rank;
            this.rank_score = message.rank_score;
            this.update_time = message.update_time;
            this.rank_type = message.rank_type;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder game_info(GameInfo game_info) {
            this.game_info = game_info;
            return this;
        }

        public Builder rank(int rank) {
            this.rank = rank;
            return this;
        }

        public Builder rank_score(int rank_score) {
            this.rank_score = rank_score;
            return this;
        }

        public Builder update_time(long update_time) {
            this.update_time = update_time;
            return this;
        }

        public Builder rank_type(String rank_type) {
            this.rank_type = rank_type;
            return this;
        }

        @Override
        public GameRankInfo build() {
            return new GameRankInfo(this);
        }
    }

}
