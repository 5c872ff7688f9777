/*
 * Immutable Wire protobuf response pairing a byte buffer at tag 1 with a nested GameInfo message
 * at tag 2 and an unsigned 32-bit game_info_version at tag 3. A Builder collects the values,
 * optionally seeded from an existing response. build() passes the Builder to a private constructor
 * that forwards to the public one and then calls setBuilder; equals compares the three fields in
 * order.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetGameInfoRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_GAME_INFO_VERSION = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2)
    public final GameInfo game_info;

    /**
     * UINT32 is held in a signed int, so a version of 4294967295 reads as -1, and ordering two
     * versions needs Integer.compareUnsigned rather than <.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final int game_info_version;

    /**
     * game_info is stored as given and may be null; no check ties game_info_version to the
     * contents of game_info.
     */
    public GetGameInfoRsp(ByteString reserved_buf, GameInfo game_info, int game_info_version) {
        this.reserved_buf = reserved_buf;
        this.game_info = game_info;
        this.game_info_version = game_info_version;
    }

    private GetGameInfoRsp(Builder builder) {
        this(builder.reserved_buf, builder.game_info, builder.game_info_version);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetGameInfoRsp)) return false;
        GetGameInfoRsp o = (GetGameInfoRsp) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(game_info, o.game_info)
                && equals(game_info_version, o.game_info_version);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetGameInfoRsp> {

        public ByteString reserved_buf;
        public GameInfo game_info;
        public int game_info_version;

        public Builder() {
            super();
        }

        public Builder(GetGameInfoRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.game_info = message.game_info;
            this.game_info_version = message.game_info_version;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder game_info(GameInfo game_info) {
            this.game_info = game_info;
            return this;
        }

        /**
         * Returns this so setters can be chained before build(); each build() creates a new
         * GetGameInfoRsp from the Builder's current values.
         */
        public Builder game_info_version(int game_info_version) {
            this.game_info_version = game_info_version;
            return this;
        }

        @Override
        public GetGameInfoRsp build() {
            return new GetGameInfoRsp(this);
        }
    }
}
