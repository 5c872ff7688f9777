/*
 * Wire protobuf request message with a single int field, is_get_player_info, set either through
 * the public constructor or through the nested Builder. When the builder's field is never set,
 * build() yields a message whose field is 0, the value of DEFAULT_IS_GET_PLAYER_INFO.
 */
package com.zennoren.apollo.protocol.protobuf.game_gobang;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GameGobangGetGameDataReqBuf extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The field is an int rather than a boolean on the wire; 0 is the default.
     */
    public static final int DEFAULT_IS_GET_PLAYER_INFO = 0;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final int is_get_player_info;

    public GameGobangGetGameDataReqBuf(int is_get_player_info) {
        this.is_get_player_info = is_get_player_info;
    }

    private GameGobangGetGameDataReqBuf(GameGobangGetGameDataReqBuf.Builder builder) {
        this(builder.is_get_player_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GameGobangGetGameDataReqBuf)) return false;
        // Equality depends only on the one field, so any two instances holding the same value are
        // equal.
        return equals(is_get_player_info, ((GameGobangGetGameDataReqBuf)other).is_get_player_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<GameGobangGetGameDataReqBuf> {

        public int is_get_player_info;

        public Builder() {
        }

        /**
         * Copy constructor; a null message leaves the field at 0.
         */
        public Builder(GameGobangGetGameDataReqBuf message) {
            super(message);
            if (message != null) {
                this.is_get_player_info = message.is_get_player_info;
            }
        }

        public Builder is_get_player_info(int is_get_player_info) {
            this.is_get_player_info = is_get_player_info;
            return this;
        }

        @Override
        public GameGobangGetGameDataReqBuf build() {
            return new GameGobangGetGameDataReqBuf(this);
        }
    }
}
