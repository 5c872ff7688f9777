package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetArenaResultRsp extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * The annotation leaves the type at its default, so Wire treats this field as an embedded
     * message of the field's own class, ArenaResult.
     */
    @ProtoField(tag = 2)
    public final ArenaResult arena_result;

    public GetArenaResultRsp(ByteString reserved_buf, ArenaResult arena_result) {
        this.reserved_buf = reserved_buf;
        this.arena_result = arena_result;
    }

    private GetArenaResultRsp(Builder builder) {
        this(builder.reserved_buf, builder.arena_result);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetArenaResultRsp)) return false;
        GetArenaResultRsp o = (GetArenaResultRsp) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(arena_result, o.arena_result);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetArenaResultRsp> {

        public ByteString reserved_buf;

        /**
         * build() stores this exact ArenaResult reference in the message rather than a copy.
         */
        public ArenaResult arena_result;

        public Builder() {
        }

        public Builder(GetArenaResultRsp message) {
            super(message);
            // With a null source, both builder fields stay null, and a message built from that
            // state carries no reserved_buf and no arena_result.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.arena_result = message.arena_result;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder arena_result(ArenaResult arena_result) {
            this.arena_result = arena_result;
            return this;
        }

        @Override
        public GetArenaResultRsp build() {
            return new GetArenaResultRsp(this);
        }
    }

}
