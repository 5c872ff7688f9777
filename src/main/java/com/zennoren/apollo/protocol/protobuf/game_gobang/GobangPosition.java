/*
 * Wire protobuf message pairing two GameGobangChessPosition cells, beg_pos and end_pos, set
 * through the public constructor or the nested Builder. Both cells are stored as given, so either
 * may be null when unset. GameGobangGetGameDataRspBuf and GameGobangPutChessRspBuf each carry one
 * of these.
 */
package com.zennoren.apollo.protocol.protobuf.game_gobang;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GobangPosition extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Nested message fields with no type attribute; each is encoded as an embedded
     * GameGobangChessPosition under its tag.
     */
    @ProtoField(tag = 1)
    public final GameGobangChessPosition beg_pos;

    @ProtoField(tag = 2)
    public final GameGobangChessPosition end_pos;

    public GobangPosition(GameGobangChessPosition beg_pos, GameGobangChessPosition end_pos) {
        this.beg_pos = beg_pos;
        this.end_pos = end_pos;
    }

    private GobangPosition(GobangPosition.Builder builder) {
        this(builder.beg_pos, builder.end_pos);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GobangPosition)) return false;
        GobangPosition o = (GobangPosition)other;
        // Each cell is compared through GameGobangChessPosition's equals using the null-tolerant
        // base helper, so a null beg_pos equals only another null beg_pos.
        return equals(beg_pos, o.beg_pos) && equals(end_pos, o.end_pos);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GobangPosition> {

        public GameGobangChessPosition beg_pos;
        public GameGobangChessPosition end_pos;

        public Builder() {
        }

        /**
         * Copy constructor that shares the two cell references; a null message leaves both cells
         * null.
         */
        public Builder(GobangPosition message) {
            super(message);
            if (message != null) {
                this.beg_pos = message.beg_pos;
                this.end_pos = message.end_pos;
            }
        }

        public Builder beg_pos(GameGobangChessPosition beg_pos) {
            this.beg_pos = beg_pos;
            return this;
        }

        public Builder end_pos(GameGobangChessPosition end_pos) {
            this.end_pos = end_pos;
            return this;
        }

        @Override
        public GobangPosition build() {
            return new GobangPosition(this);
        }
    }
}
