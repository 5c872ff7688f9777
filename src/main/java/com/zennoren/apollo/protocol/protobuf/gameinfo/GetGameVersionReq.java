/*
 * Protobuf request message, built on the Wire library, that asks for a window of game version
 * entries. It holds begin_idx and num, the caller's client_game_version (all INT32) and the
 * reserved buffer at tag 1. Values go into the nested Builder, and build() creates the message
 * through the private constructor, which also hands the builder to the Message base. equals
 * compares the four fields in tag order.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetGameVersionReq extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_BEGIN_IDX = 0;
    public static final int DEFAULT_NUM = 0;
    /**
     * Every int default is 0, which is also what an unset Builder field holds, so a request built
     * without calling num(...) carries num 0.
     */
    public static final int DEFAULT_CLIENT_GAME_VERSION = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * INT32 fields accept negative values, and no range check is made here; protobuf encodes a
     * negative int32 such as -1 in ten bytes.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int begin_idx;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int num;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int client_game_version;

    /**
     * The public constructor assigns the fields directly and never calls setBuilder, so messages
     * made here carry no builder state into the base class.
     */
    public GetGameVersionReq(ByteString reserved_buf, int begin_idx, int num, int client_game_version) {
        this.reserved_buf = reserved_buf;
        this.begin_idx = begin_idx;
        this.num = num;
        this.client_game_version = client_game_version;
    }

    private GetGameVersionReq(Builder builder) {
        this(builder.reserved_buf, builder.begin_idx, builder.num, builder.client_game_version);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetGameVersionReq)) return false;
        GetGameVersionReq o = (GetGameVersionReq) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(begin_idx, o.begin_idx)
                && equals(num, o.num)
                && equals(client_game_version, o.client_game_version);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetGameVersionReq> {

        public ByteString reserved_buf;
        public int begin_idx;
        public int num;
        public int client_game_version;

        public Builder() {
        }

        /**
         * The early return on null keeps begin_idx, num and client_game_version at 0 and
         * reserved_buf at null.
         */
        public Builder(GetGameVersionReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.begin_idx = message.begin_idx;
            this.num = message.num;
            this.client_game_version = message.client_game_version;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder begin_idx(int begin_idx) {
            this.begin_idx = begin_idx;
            return this;
        }

        public Builder num(int num) {
            this.num = num;
            return this;
        }

        public Builder client_game_version(int client_game_version) {
            this.client_game_version = client_game_version;
            return this;
        }

        @Override
        public GetGameVersionReq build() {
            return new GetGameVersionReq(this);
        }
    }
}
