/*
 * Wire protobuf request carrying a board cell as x, y and an int color, set through the public
 * constructor or the nested Builder. It uses the same three fields and tags as
 * GameGobangChessPosition but is a separate class, so the instanceof check in equals makes a
 * request never equal to a position with the same values. Fields left unset on the builder stay 0.
 */
package com.zennoren.apollo.protocol.protobuf.game_gobang;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GameGobangPutChessReqBuf extends Message {

    private static final long serialVersionUID = 0L;

    public static final int DEFAULT_X = 0;
    public static final int DEFAULT_Y = 0;
    public static final int DEFAULT_COLOR = 0;

    /**
     * Tags 1 to 3 are the protobuf field numbers that a receiver decodes against.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final int x;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int y;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int color;

    public GameGobangPutChessReqBuf(int x, int y, int color) {
        this.x = x;
        this.y = y;
        this.color = color;
    }

    private GameGobangPutChessReqBuf(GameGobangPutChessReqBuf.Builder builder) {
        this(builder.x, builder.y, builder.color);
        // Runs after the final fields are assigned, handing the finished builder to the Wire base
        // class.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GameGobangPutChessReqBuf)) return false;
        GameGobangPutChessReqBuf o = (GameGobangPutChessReqBuf)other;
        // All three fields must match; for example (3, 5, 2) differs from (5, 3, 2) because x and
        // y are compared separately.
        return equals(x, o.x) && equals(y, o.y) && equals(color, o.color);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GameGobangPutChessReqBuf> {

        public int x;
        public int y;
        public int color;

        public Builder() {
        }

        /**
         * Copy constructor; a null message leaves x, y and color at 0.
         */
        public Builder(GameGobangPutChessReqBuf message) {
            super(message);
            if (message != null) {
                this.x = message.x;
                this.y = message.y;
                this.color = message.color;
            }
        }

        public Builder x(int x) {
            this.x = x;
            return this;
        }

        public Builder y(int y) {
            this.y = y;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        @Override
        public GameGobangPutChessReqBuf build() {
            return new GameGobangPutChessReqBuf(this);
        }
    }
}
