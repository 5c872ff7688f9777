/*
 * Immutable Wire protobuf message holding one game's player-versus-player tallies: total wins,
 * draws and losses, plus a second, current set of the same three counts. All seven fields are
 * INT32, and no code here ties them together, so totals are never checked against current counts
 * or against each other. Values enter through the nested Builder's chained setters; build()
 * forwards them through the private constructor to the public one and then calls setBuilder.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PVPRecord extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Constructors never consult these constants; an unset Builder field simply stays 0, which
     * here matches every default.
     */
    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_TOTAL_WIN = 0;
    public static final int DEFAULT_TOTAL_DRAW = 0;
    public static final int DEFAULT_TOTAL_LOSE = 0;
    public static final int DEFAULT_CURRENT_WIN = 0;
    public static final int DEFAULT_CURRENT_DRAW = 0;
    public static final int DEFAULT_CURRENT_LOSE = 0;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final int game_id;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int total_win;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final int total_draw;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final int total_lose;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final int current_win;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final int current_draw;

    @ProtoField(tag = 7, type = Datatype.INT32)
    public final int current_lose;

    /**
     * Seven int parameters in a row, so the compiler cannot catch a swapped pair such as
     * total_draw and total_lose; positional callers must follow declaration order exactly.
     */
    public PVPRecord(int game_id, int total_win, int total_draw, int total_lose, int current_win, int current_draw, int current_lose) {
        this.game_id = game_id;
        this.total_win = total_win;
        this.total_draw = total_draw;
        this.total_lose = total_lose;
        this.current_win = current_win;
        this.current_draw = current_draw;
        this.current_lose = current_lose;
    }

    private PVPRecord(Builder builder) {
        // Forwards the builder fields in the same game_id, total_*, current_* order as the public
        // constructor's parameters.
        this(builder.game_id, builder.total_win, builder.total_draw, builder.total_lose, builder.current_win, builder.current_draw, builder.current_lose);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof PVPRecord))
            return false;
        PVPRecord o = (PVPRecord) other;
        // All seven ints are compared, boxed for the helper. Two records for the same game_id are
        // unequal if any single count differs, for example current_win 3 versus 4.
        return equals(game_id, o.game_id)
                && equals(total_win, o.total_win)
                && equals(total_draw, o.total_draw)
                && equals(total_lose, o.total_lose)
                && equals(current_win, o.current_win)
                && equals(current_draw, o.current_draw)
                && equals(current_lose, o.current_lose);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PVPRecord> {

        public int game_id;
        public int total_win;
        public int total_draw;
        public int total_lose;
        public int current_win;
        public int current_draw;
        public int current_lose;

        public Builder() {

        }

        /**
         * A null message leaves all seven counts at 0.
         */
        public Builder(PVPRecord message) {
            super(message);
            if (message == null)
                return;
            this.game_id = message.game_id;
            this.total_win = message.total_win;
            this.total_draw = message.total_draw;
            this.total_lose = message.total_lose;
            this.current_win = message.current_win;
            this.current_draw = message.current_draw;
            this.current_lose = message.current_lose;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder total_win(int total_win) {
            this.total_win = total_win;
            return this;
        }

        public Builder total_draw(int total_draw) {
            this.total_draw = total_draw;
            return this;
        }

        public Builder total_lose(int total_lose) {
            this.total_lose = total_lose;
            return this;
        }

        public Builder current_win(int current_win) {
            this.current_win = current_win;
            return this;
        }

        public Builder current_draw(int current_draw) {
            this.current_draw = current_draw;
            return this;
        }

        public Builder current_lose(int current_lose) {
            this.current_lose = current_lose;
            return this;
        }

        /**
         * Builds a fresh record from the current counts, so one builder can produce a series of
         * records as the counts change.
         */
        @Override
        public PVPRecord build() {
            return new PVPRecord(this);
        }
    }

}
