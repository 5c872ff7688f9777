/*
 * Wire protobuf response wrapping a single GobangPosition, set either through the public
 * constructor or through the nested Builder. The position is stored as given, so it is null when
 * never set.
 */
package com.zennoren.apollo.protocol.protobuf.game_gobang;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GameGobangPutChessRspBuf extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1)
    public final GobangPosition position;

    public GameGobangPutChessRspBuf(GobangPosition position) {
        this.position = position;
    }

    private GameGobangPutChessRspBuf(GameGobangPutChessRspBuf.Builder builder) {
        this(builder.position);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GameGobangPutChessRspBuf)) return false;
        // Delegates to GobangPosition's equals through the null-tolerant base helper, so two
        // responses that both lack a position are equal.
        return equals(position, ((GameGobangPutChessRspBuf)other).position);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<GameGobangPutChessRspBuf> {

        public GobangPosition position;

        public Builder() {
        }

        /**
         * Copy constructor that shares the source's position reference; a null message leaves
         * position null.
         */
        public Builder(GameGobangPutChessRspBuf message) {
            super(message);
            if (message != null) {
                this.position = message.position;
            }
        }

        public Builder position(GobangPosition position) {
            this.position = position;
            return this;
        }

        @Override
        public GameGobangPutChessRspBuf build() {
            return new GameGobangPutChessRspBuf(this);
        }
    }
}
