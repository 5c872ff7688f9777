/*
 * Immutable Wire protobuf response holding a repeated FriendInfo list at tag 2, alongside a
 * reserved buffer, a UINT64 latest_version, a UINT32 total_num and an INT32 is_more. It is created
 * like the request messages: the nested Builder collects values through chained setters, build
 * passes them to the public constructor, and setBuilder receives the builder afterwards. The list
 * is the only field given extra handling: immutableCopyOf on construction, checkForNulls in its
 * setter, and copyOf when a builder is seeded from a message.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetFriendListRsp extends Message {
    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final List<FriendInfo> DEFAULT_FRIENDS = Collections.emptyList();
    public static final long DEFAULT_LATEST_VERSION = 0;
    public static final int DEFAULT_TOTAL_NUM = 0;
    public static final int DEFAULT_IS_MORE = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * Repeated field: each FriendInfo is written as its own tag-2 entry, and an empty list writes
     * nothing for this tag.
     */
    @ProtoField(label = Message.Label.REPEATED, messageType = FriendInfo.class, tag = 2)
    public final List<FriendInfo> friends;
    /**
     * UINT64 in a signed long; values above Long.MAX_VALUE read as negative.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final long latest_version;
    /**
     * UINT32 in an int, so a count above 2147483647 reads as negative.
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final int total_num;
    /**
     * Held as INT32 rather than a boolean, so any integer is accepted; negative values encode as
     * ten-byte varints.
     */
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final int is_more;

    public GetFriendListRsp(ByteString reserved_buf, List<FriendInfo> friends, long latest_version, int total_num, int is_more) {
        this.reserved_buf = reserved_buf;
        // Unlike the scalars, the list is not stored directly but is passed through
        // immutableCopyOf first.
        this.friends = immutableCopyOf(friends);
        this.latest_version = latest_version;
        this.total_num = total_num;
        this.is_more = is_more;
    }

    private GetFriendListRsp(Builder builder) {
        this(builder.reserved_buf, builder.friends, builder.latest_version, builder.total_num, builder.is_more);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetFriendListRsp)) {
            return false;
        }
        GetFriendListRsp o = (GetFriendListRsp) other;
        // Every field takes part, including the whole friends list; the first mismatch returns
        // false.
        if (!equals(this.reserved_buf, o.reserved_buf) || !equals(this.friends, o.friends) || !equals(Long.valueOf(this.latest_version), Long.valueOf(o.latest_version)) || !equals(Integer.valueOf(this.total_num), Integer.valueOf(o.total_num)) || !equals(Integer.valueOf(this.is_more), Integer.valueOf(o.is_more))) {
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

    public static final class Builder extends Message.Builder<GetFriendListRsp> {
        public ByteString reserved_buf;
        /**
         * Null in a fresh builder until friends(...) is called; build then passes that null on to
         * immutableCopyOf.
         */
        public List<FriendInfo> friends;
        public long latest_version;
        public int total_num;
        public int is_more;

        public Builder() {
        }

        public Builder(GetFriendListRsp message) {
            super(message);
            if (message != null) {
                this.reserved_buf = message.reserved_buf;
                this.friends = GetFriendListRsp.copyOf(message.friends);
                this.latest_version = message.latest_version;
                this.total_num = message.total_num;
                this.is_more = message.is_more;
            }
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder friends(List<FriendInfo> friends) {
            // The list goes through checkForNulls before it is kept; every other setter stores its
            // argument unchanged.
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

        @Override // com.squareup.wire.Message.Builder
        public GetFriendListRsp build() {
            return new GetFriendListRsp(this);
        }
    }
}
