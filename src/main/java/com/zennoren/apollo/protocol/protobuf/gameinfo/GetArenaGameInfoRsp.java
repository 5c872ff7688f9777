/*
 * Immutable Wire response message returning a nested ArenaInfo together with reserved bytes, a
 * server timestamp and user_flag and user_rank ints. The Builder collects values and build()
 * passes them through the private constructor into the public one before handing the builder to
 * the Wire base class. Builder(GetArenaGameInfoRsp) copies a response back into a builder for
 * editing, and equals compares all five fields.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;

public final class GetArenaGameInfoRsp extends Message {

    /**
     * Declared defaults only; build() copies the builder's values as they are, so an unset
     * reserved_buf is null rather than this empty byte string.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_USER_FLAG = 0;
    public static final int DEFAULT_SERVER_TIMESTAMP = 0;
    public static final int DEFAULT_USER_RANK = 0;

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = BYTES)
    public final ByteString reserved_buf;

    /**
     * ArenaInfo is a nested message with no explicit type and is null in a built response unless
     * the builder set it.
     */
    @ProtoField(tag = 2)
    public final ArenaInfo arena_info;

    /**
     * Signed INT32, unlike the UINT32 times in GameRecord, so negative values keep their sign
     * here.
     */
    @ProtoField(tag = 3, type = INT32)
    public final int server_timestamp;

    @ProtoField(tag = 4, type = INT32)
    public final int user_flag;

    @ProtoField(tag = 5, type = INT32)
    public final int user_rank;

    public GetArenaGameInfoRsp(ByteString reserved_buf, ArenaInfo arena_info, int server_timestamp, int user_flag, int user_rank) {
        this.reserved_buf = reserved_buf;
        this.arena_info = arena_info;
        this.server_timestamp = server_timestamp;
        this.user_flag = user_flag;
        this.user_rank = user_rank;
    }

    private GetArenaGameInfoRsp(Builder builder) {
        // Argument order must match the public constructor; server_timestamp, user_flag and
        // user_rank are all ints, so swapping two compiles silently.
        this(builder.reserved_buf, builder.arena_info, builder.server_timestamp, builder.user_flag, builder.user_rank);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetArenaGameInfoRsp)) return false;
        GetArenaGameInfoRsp o = (GetArenaGameInfoRsp)other;
        // arena_info is compared through ArenaInfo's own equals, so two responses match only if
        // their nested arena data matches field by field as well.
        return equals(reserved_buf, o.reserved_buf)
                && equals(arena_info, o.arena_info)
                && equals(server_timestamp, o.server_timestamp)
                && equals(user_flag, o.user_flag)
                && equals(user_rank, o.user_rank);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetArenaGameInfoRsp> {

        public ByteString reserved_buf;
        public ArenaInfo arena_info;
        public int server_timestamp;
        public int user_flag;
        /**
         * Builder fields start at Java defaults: null for reserved_buf and arena_info, zero for
         * the three ints.
         */
        public int user_rank;

        public Builder() {
        }

        public Builder(GetArenaGameInfoRsp message) {
            super(message);
            // A null source leaves the builder at those defaults.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.arena_info = message.arena_info;
            this.server_timestamp = message.server_timestamp;
            this.user_flag = message.user_flag;
            this.user_rank = message.user_rank;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder arena_info(ArenaInfo arena_info) {
            this.arena_info = arena_info;
            return this;
        }

        public Builder server_timestamp(int server_timestamp) {
            this.server_timestamp = server_timestamp;
            return this;
        }

        public Builder user_flag(int user_flag) {
            this.user_flag = user_flag;
            return this;
        }

        public Builder user_rank(int user_rank) {
            this.user_rank = user_rank;
            return this;
        }

        @Override
        public GetArenaGameInfoRsp build() {
            // Each call creates a new response from the builder's current values; the builder
            // stays usable afterwards.
            return new GetArenaGameInfoRsp(this);
        }
    }

}
