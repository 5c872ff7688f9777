/*
 * Immutable Wire protobuf message that asks for a range of players in one game: a reserved byte
 * buffer, a game id, a starting index and a count. The Builder gathers the four values through
 * chained setters, and build() passes them via the private constructor to the public one, then to
 * setBuilder on the base class. No bounds are checked here, so begin_idx and num reach the wire
 * exactly as set, including 0 or negative values.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetGamePlayerListReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_BEGIN_IDX = 0;
    public static final int DEFAULT_NUM = 0;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int game_id;

    /**
     * begin_idx and num are plain signed int32 values; a negative value is accepted and, under
     * standard protobuf int32 encoding, takes ten bytes on the wire.
     */
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final int begin_idx;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final int num;

    public GetGamePlayerListReq(ByteString reserved_buf, int game_id, int begin_idx, int num) {
        this.reserved_buf = reserved_buf;
        this.game_id = game_id;
        this.begin_idx = begin_idx;
        this.num = num;
    }

    private GetGamePlayerListReq(Builder builder) {
        this(builder.reserved_buf, builder.game_id, builder.begin_idx, builder.num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof GetGamePlayerListReq))
            return false;
        GetGamePlayerListReq o = (GetGamePlayerListReq) other;
        // Field-by-field comparison in declaration order; the three int fields are boxed for the
        // helper equals.
        return equals(reserved_buf, o.reserved_buf)
                && equals(game_id, o.game_id)
                && equals(begin_idx, o.begin_idx)
                && equals(num, o.num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetGamePlayerListReq> {

        public ByteString reserved_buf;
        public int game_id;
        public int begin_idx;
        public int num;

        public Builder() {

        }

        /**
         * A null message leaves reserved_buf null and the three ints at 0, so an immediate build()
         * would request begin_idx 0 with num 0.
         */
        public Builder(GetGamePlayerListReq message) {
            super(message);
            if (message == null)
                return;
            this.reserved_buf = message.reserved_buf;
            this.game_id = message.game_id;
            this.begin_idx = message.begin_idx;
            this.num = message.num;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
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

        @Override
        public GetGamePlayerListReq build() {
            return new GetGamePlayerListReq(this);
        }
    }

}
