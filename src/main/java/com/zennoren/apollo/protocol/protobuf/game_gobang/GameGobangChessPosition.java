/*
 * Immutable Wire protobuf message holding one board cell as x and y coordinates plus a color code.
 * It is built either from the public constructor or through the nested Builder, whose build()
 * hands its current fields to the private constructor. Any field left unset on the builder stays
 * 0, matching the DEFAULT_ constants. Encoding relies on the tags in the ProtoField annotations,
 * not on field order.
 */
package com.zennoren.apollo.protocol.protobuf.game_gobang;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GameGobangChessPosition extends Message {

    private static final long serialVersionUID = 0L;

    public static final int DEFAULT_X = 0;
    public static final int DEFAULT_Y = 0;
    public static final int DEFAULT_COLOR = 0;

    /**
     * Tags 1 to 3 are the protobuf field numbers; changing one changes the encoded form and breaks
     * decoding by peers that still use the old number.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final int x;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int y;

    /**
     * Plain int rather than an enum; the GameGobangColor enum in this package uses 1 and 2, and 0
     * is the default here.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int color;

    public GameGobangChessPosition(int x, int y, int color) {
        this.x = x;
        this.y = y;
        this.color = color;
    }

    private GameGobangChessPosition(GameGobangChessPosition.Builder builder) {
        this(builder.x, builder.y, builder.color);
        // Runs after the delegating constructor has set the final fields, so the Wire base class
        // receives the builder only once the message is fully populated.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GameGobangChessPosition)) return false;
        GameGobangChessPosition o = (GameGobangChessPosition)other;
        // Compares all three fields by value through the base class helper, so two positions built
        // in different ways are equal whenever x, y and color all match, for example (7, 7, 1) and
        // (7, 7, 1).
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

    public static final class Builder extends Message.Builder<GameGobangChessPosition> {

        public int x;
        public int y;
        public int color;

        public Builder() {
        }

        /**
         * Copy constructor for editing an existing message; a null message leaves x, y and color
         * at 0.
         */
        public Builder(GameGobangChessPosition message) {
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
        public GameGobangChessPosition build() {
            return new GameGobangChessPosition(this);
        }
    }
}
