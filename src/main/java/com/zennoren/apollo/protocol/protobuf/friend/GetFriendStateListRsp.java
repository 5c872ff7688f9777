/*
 * Immutable Wire protobuf response whose first five tags use the same types and names as
 * GetFriendListRsp: a reserved buffer, a repeated FriendInfo list, a UINT64 latest_version, a
 * UINT32 total_num and an INT32 is_more. Three INT32 fields follow at tags 6 to 8. Values flow
 * from the nested Builder's chained setters through build into the public constructor, after which
 * setBuilder receives the builder. The friends list alone gets extra handling: immutableCopyOf on
 * construction, checkForNulls in its setter, and copyOf when a builder is seeded from a message.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetFriendStateListRsp extends Message {
    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final List<FriendInfo> DEFAULT_FRIENDS = Collections.emptyList();
    public static final long DEFAULT_LATEST_VERSION = 0;
    public static final int DEFAULT_TOTAL_NUM = 0;
    public static final int DEFAULT_IS_MORE = 0;
    /**
     * Zero defaults for the three fields that GetFriendListRsp does not have.
     */
    public static final int DEFAULT_DONATE_GAME_COIN_NUM = 0;
    public static final int DEFAULT_DONATE_LIMIT_NUM = 0;
    public static final int DEFAULT_ACCEPT_LIMIT_NUM = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * Repeated field: one tag-2 entry per FriendInfo, and nothing is written for an empty list.
     */
    @ProtoField(label = Message.Label.REPEATED, messageType = FriendInfo.class, tag = 2)
    public final List<FriendInfo> friends;
    /**
     * UINT64 in a signed long; values above Long.MAX_VALUE read as negative.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final long latest_version;
    /**
     * UINT32 in an int, so counts above 2147483647 read as negative.
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final int total_num;
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final int is_more;
    /**
     * Tags 6 to 8 are signed INT32, so negative values are valid here and encode as ten-byte
     * varints.
     */
    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final int donate_game_coin_num;
    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final int donate_limit_num;
    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final int accept_limit_num;

    /**
     * Eight positional parameters in tag order. The last three are all int, so swapping
     * donate_limit_num and accept_limit_num compiles without complaint, and the private
     * constructor's call must keep the same order.
     */
    public GetFriendStateListRsp(ByteString reserved_buf, List<FriendInfo> friends, long latest_version, int total_num, int is_more, int donate_game_coin_num, int donate_limit_num, int accept_limit_num) {
        this.reserved_buf = reserved_buf;
        this.friends = immutableCopyOf(friends);
        this.latest_version = latest_version;
        this.total_num = total_num;
        this.is_more = is_more;
        this.donate_game_coin_num = donate_game_coin_num;
        this.donate_limit_num = donate_limit_num;
        this.accept_limit_num = accept_limit_num;
    }

    private GetFriendStateListRsp(Builder builder) {
        // Forwards the eight builder fields in the same order as the public constructor's
        // parameters, then calls setBuilder.
        this(builder.reserved_buf, builder.friends, builder.latest_version, builder.total_num, builder.is_more, builder.donate_game_coin_num, builder.donate_limit_num, builder.accept_limit_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetFriendStateListRsp)) {
            return false;
        }
        GetFriendStateListRsp o = (GetFriendStateListRsp) other;
        // All eight fields are compared, with the friends list taken as a whole; the first
        // mismatch in tag order returns false.
        if (!equals(this.reserved_buf, o.reserved_buf) || !equals(this.friends, o.friends) || !equals(Long.valueOf(this.latest_version), Long.valueOf(o.latest_version)) || !equals(Integer.valueOf(this.total_num), Integer.valueOf(o.total_num)) || !equals(Integer.valueOf(this.is_more), Integer.valueOf(o.is_more)) || !equals(Integer.valueOf(this.donate_game_coin_num), Integer.valueOf(o.donate_game_coin_num)) || !equals(Integer.valueOf(this.donate_limit_num), Integer.valueOf(o.donate_limit_num)) || !equals(Integer.valueOf(this.accept_limit_num), Integer.valueOf(o.accept_limit_num))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetFriendStateListRsp> {
        public ByteString reserved_buf;
        /**
         * Null until friends(...) is called or the builder is seeded from a message.
         */
        public List<FriendInfo> friends;
        public long latest_version;
        public int total_num;
        public int is_more;
        public int donate_game_coin_num;
        public int donate_limit_num;
        public int accept_limit_num;

        public Builder() {
        }

        public Builder(GetFriendStateListRsp message) {
            super(message);
            if (message != null) {
                this.reserved_buf = message.reserved_buf;
                // The list is passed through copyOf, while every other field is assigned directly.
                this.friends = GetFriendStateListRsp.copyOf(message.friends);
                this.latest_version = message.latest_version;
                this.total_num = message.total_num;
                this.is_more = message.is_more;
                this.donate_game_coin_num = message.donate_game_coin_num;
                this.donate_limit_num = message.donate_limit_num;
                this.accept_limit_num = message.accept_limit_num;
            }
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder friends(List<FriendInfo> friends) {
            // Passes its argument through checkForNulls; the other setters store theirs unchanged.
            this.friends = checkForNulls(friends);
            return this;
        }

        public Builder latest_version(long latest_version) {
            this.latest_version = latest_version;
            return this;
        }

        public Builder total_num(int total_num) {
            this.total_num = total_num;
            return this;
        }

        public Builder is_more(int is_more) {
            this.is_more = is_more;
            return this;
        }

        public Builder donate_game_coin_num(int donate_game_coin_num) {
            this.donate_game_coin_num = donate_game_coin_num;
            return this;
        }

        public Builder donate_limit_num(int donate_limit_num) {
            this.donate_limit_num = donate_limit_num;
            return this;
        }

        public Builder accept_limit_num(int accept_limit_num) {
            this.accept_limit_num = accept_limit_num;
            return this;
        }

        /**
         * Each call yields a new response built from the builder's current values.
         */
        @Override // com.squareup.wire.Message.Builder
        public GetFriendStateListRsp build() {
            return new GetFriendStateListRsp(this);
        }
    }
}
