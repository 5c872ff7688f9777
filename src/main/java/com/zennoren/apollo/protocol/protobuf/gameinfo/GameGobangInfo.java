/*
 * Immutable protobuf message with two INT32 fields, a type code at tag 1 and a minimum player rank
 * at tag 2, created through the public constructor or the nested Builder's chained setters and
 * build(). Equality compares both fields.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GameGobangInfo extends Message {

    public static final int DEFAULT_TYPE = 0;
    public static final int DEFAULT_MIN_PLAYER_RANK = 0;

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final int type;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int min_player_rank;

    public GameGobangInfo(int type, int min_player_rank) {
        this.type = type;
        this.min_player_rank = min_player_rank;
    }

    /**
     * Only build() reaches this; values pass through the public constructor before the builder is
     * given to the base class.
     */
    private GameGobangInfo(Builder builder) {
        this(builder.type, builder.min_player_rank);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GameGobangInfo)) return false;
        GameGobangInfo o_ = (GameGobangInfo) o;
        return equals(type, o_.type)
                && equals(min_player_rank, o_.min_player_rank);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GameGobangInfo> {

        public int type;
        public int min_player_rank;

        public Builder() {
        }

        /**
         * Copies a message for editing; with a null source both fields stay 0, as with the empty
         * constructor.
         */
        public Builder(GameGobangInfo message) {
            super(message);
            if (message == null) return;
            this.type = message.type;
            this.min_player_rank = message.min_player_rank;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder min_player_rank(int min_player_rank) {
            this.min_player_rank = min_player_rank;
            return this;
        }

        /**
         * Returns a fresh message on each call, unaffected by later setter calls.
         */
        @Override
        public GameGobangInfo build() {
            return new GameGobangInfo(this);
        }
    }

}
