/*
 * Immutable Wire protobuf request holding an opaque byte buffer at tag 1 and an int32 game_id at
 * tag 2. It is built through the nested Builder, whose setters return the builder for chaining.
 * Its build() passes both fields to the public constructor before handing the builder to the base
 * class.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class MatchArenaReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_GAME_ID = 0;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * game_id is a primitive. A builder that never calls game_id(...) therefore builds a message
     * with game_id 0, which is equal to one built with game_id(0).
     */
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int game_id;

    public MatchArenaReq(ByteString reserved_buf, int game_id) {
        this.reserved_buf = reserved_buf;
        this.game_id = game_id;
    }

    private MatchArenaReq(Builder builder) {
        this(builder.reserved_buf, builder.game_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MatchArenaReq)) return false;
        MatchArenaReq o = (MatchArenaReq) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(game_id, o.game_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MatchArenaReq> {

        public ByteString reserved_buf;
        public int game_id;

        public Builder() {
        }

        /**
         * Copies both fields from an existing message. For null it returns early, leaving
         * reserved_buf null and game_id 0.
         */
        public Builder(MatchArenaReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.game_id = message.game_id;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        @Override
        public MatchArenaReq build() {
            return new MatchArenaReq(this);
        }
    }

}
