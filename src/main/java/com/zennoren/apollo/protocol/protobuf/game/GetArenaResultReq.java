package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetArenaResultReq extends Message {

    public static final int DEFAULT_GAME_ID = 0;

    private static final long serialVersionUID = 0L;
    /**
     * build() doesn't apply either DEFAULT_ constant. An unset game_id is 0 anyway, but an unset
     * reserved_buf stays null rather than becoming EMPTY.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int game_id;

    public GetArenaResultReq(ByteString reserved_buf, int game_id) {
        this.reserved_buf = reserved_buf;
        this.game_id = game_id;
    }

    private GetArenaResultReq(Builder builder) {
        this(builder.reserved_buf, builder.game_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetArenaResultReq)) return false;
        GetArenaResultReq o = (GetArenaResultReq) other;
        // Checks reserved_buf first, then game_id. A null argument or any other class gives false
        // before any field is compared.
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

    public static final class Builder extends Message.Builder<GetArenaResultReq> {

        public ByteString reserved_buf;

        public int game_id;

        public Builder() {
        }

        public Builder(GetArenaResultReq message) {
            super(message);
            // A null source leaves the builder at null for reserved_buf and 0 for game_id.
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
        public GetArenaResultReq build() {
            return new GetArenaResultReq(this);
        }
    }

}
