/*
 * Wraps one minimum player rank as an immutable Wire protobuf message, built either with the
 * constructor or through Builder, whose chained setter and build() feed the private constructor;
 * equals compares only that rank.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GameMiniInfo extends Message {

    public static final int DEFAULT_MIN_PLAYER_RANK = 0;
    /**
     * This is a signed INT32 under tag 1, and the tag must stay fixed for encoded data to decode
     * into this field.
     */
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final int min_player_rank;
    private static final long serialVersionUID = 0L;

    public GameMiniInfo(int min_player_rank) {
        this.min_player_rank = min_player_rank;
    }

    private GameMiniInfo(Builder builder) {
        this(builder.min_player_rank);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GameMiniInfo)) {
            return false;
        }
        GameMiniInfo o = (GameMiniInfo) other;
        return equals(min_player_rank, o.min_player_rank);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<GameMiniInfo> {

        public int min_player_rank;

        public Builder() {
        }

        /**
         * Copies the rank from an existing message so it can be changed and rebuilt; with null,
         * the rank stays 0.
         */
        public Builder(GameMiniInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.min_player_rank = message.min_player_rank;
        }

        public Builder min_player_rank(int min_player_rank) {
            this.min_player_rank = min_player_rank;
            return this;
        }

        @Override
        public GameMiniInfo build() {
            return new GameMiniInfo(this);
        }
    }
}
