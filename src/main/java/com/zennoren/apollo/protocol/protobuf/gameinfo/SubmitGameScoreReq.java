/*
 * Immutable Wire request message carrying a bytes field, reserved_buf (tag 1), and two int32
 * values, game_id and game_score (tags 2 and 3). The nested Builder gathers them through chained
 * setters or from an existing message. build() then routes them through the private constructor to
 * the public three-argument one before setBuilder hands the builder to the Message base.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SubmitGameScoreReq extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * reserved_buf defaults to ByteString.EMPTY here, but the builder field starts as null, so
     * building without setting it gives a null reserved_buf.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_GAME_SCORE = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int game_id;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int game_score;

    private SubmitGameScoreReq(Builder builder) {
        this(builder.reserved_buf, builder.game_id, builder.game_score);
        setBuilder(builder);
    }

    /**
     * Any int is accepted, and zero or negative scores are stored unchanged.
     */
    public SubmitGameScoreReq(ByteString reserved_buf, int game_id, int game_score) {
        this.reserved_buf = reserved_buf;
        this.game_id = game_id;
        this.game_score = game_score;
    }

    /**
     * Equal only when reserved_buf, game_id and game_score all match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof SubmitGameScoreReq)) return false;
        SubmitGameScoreReq o = (SubmitGameScoreReq) obj;
        return equals(reserved_buf, o.reserved_buf)
            && equals(game_id, o.game_id)
            && equals(game_score, o.game_score);
    }

    @Override
    public int hashCode() {
        // Only the cached value is returned; it is never computed, so it stays 0.
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SubmitGameScoreReq> {

        public ByteString reserved_buf;
        public int game_id;
        public int game_score;

        public Builder() {
            super();
        }

        /**
         * A null message leaves the builder empty; otherwise all three values are carried over,
         * with reserved_buf taken by reference.
         */
        public Builder(SubmitGameScoreReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.game_id = message.game_id;
            this.game_score = message.game_score;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder game_score(int game_score) {
            this.game_score = game_score;
            return this;
        }

        /**
         * Example: new Builder().game_id(4).game_score(120).build() gives game_id 4, game_score
         * 120 and a null reserved_buf.
         */
        @Override
        public SubmitGameScoreReq build() {
            return new SubmitGameScoreReq(this);
        }
    }
}
