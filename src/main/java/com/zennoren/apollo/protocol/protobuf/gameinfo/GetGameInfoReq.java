/*
 * Immutable Wire protobuf request with a byte buffer at tag 1, a signed 32-bit game_id at tag 2
 * and an unsigned 32-bit client_version at tag 3. Values come through the public constructor or
 * through the Builder, whose build() passes itself to a private constructor. That constructor
 * forwards to the public one and then calls setBuilder; equals compares all three fields.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetGameInfoReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_CLIENT_VERSION = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int game_id;

    /**
     * UINT32 is held in a signed Java int, so values above 2147483647 read back negative:
     * 3000000000 arrives as -1294967296, and comparisons need Integer.toUnsignedLong to see the
     * true order.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final int client_version;

    public GetGameInfoReq(ByteString reserved_buf, int game_id, int client_version) {
        this.reserved_buf = reserved_buf;
        this.game_id = game_id;
        this.client_version = client_version;
    }

    private GetGameInfoReq(Builder builder) {
        this(builder.reserved_buf, builder.game_id, builder.client_version);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetGameInfoReq)) return false;
        GetGameInfoReq o = (GetGameInfoReq) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(game_id, o.game_id)
                && equals(client_version, o.client_version);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetGameInfoReq> {

        public ByteString reserved_buf;
        public int game_id;
        public int client_version;

        public Builder() {
            super();
        }

        /**
         * super(message) runs before the null check, so new Builder(null) starts with reserved_buf
         * null and both ints at 0, the same as the no-argument Builder.
         */
        public Builder(GetGameInfoReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.game_id = message.game_id;
            this.client_version = message.client_version;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        /**
         * There is no range check; to send a version above the signed limit, pass the raw 32-bit
         * pattern, e.g. (int) 3000000000L.
         */
        public Builder client_version(int client_version) {
            this.client_version = client_version;
            return this;
        }

        @Override
        public GetGameInfoReq build() {
            return new GetGameInfoReq(this);
        }
    }
}
