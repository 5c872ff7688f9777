/*
 * Immutable Wire protobuf request with six scalar fields at tags 1 through 6: a reserved byte
 * buffer and five numbers that mix signed and unsigned protobuf types. Callers either pass all six
 * values to the public constructor or fill the nested Builder through chained setters and call
 * build. Build sends the builder's fields to that constructor and then passes the builder to
 * setBuilder. Builder(message) seeds a builder from an existing request, so a variant can be made
 * by changing single fields.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetFriendListReq extends Message {
    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_FRIEND_TYPE = 0;
    public static final long DEFAULT_VERSION = 0;
    public static final int DEFAULT_GET_TYPE = 0;
    public static final long DEFAULT_TIMESTAMP = 0;
    public static final int DEFAULT_LIST_NUM = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int friend_type;
    /**
     * UINT64 kept in a signed long, so a wire value above Long.MAX_VALUE reads as negative;
     * 18446744073709551615 arrives as -1.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final long version;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int get_type;
    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final long timestamp;
    /**
     * UINT32 kept in an int, so 4294967295 on the wire reads as -1 here.
     */
    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final int list_num;

    /**
     * Stores each argument exactly as given, with no null or range checks; the parameters follow
     * tag order.
     */
    public GetFriendListReq(ByteString reserved_buf, int friend_type, long version, int get_type, long timestamp, int list_num) {
        this.reserved_buf = reserved_buf;
        this.friend_type = friend_type;
        this.version = version;
        this.get_type = get_type;
        this.timestamp = timestamp;
        this.list_num = list_num;
    }

    private GetFriendListReq(Builder builder) {
        // Reuses the public constructor so both creation paths assign fields the same way;
        // setBuilder runs only after every field is set.
        this(builder.reserved_buf, builder.friend_type, builder.version, builder.get_type, builder.timestamp, builder.list_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetFriendListReq)) {
            return false;
        }
        GetFriendListReq o = (GetFriendListReq) other;
        // Primitives are boxed so every field goes through Message's Object-based equals helper;
        // fields are checked in tag order and the first mismatch returns false.
        if (!equals(this.reserved_buf, o.reserved_buf) || !equals(Integer.valueOf(this.friend_type), Integer.valueOf(o.friend_type)) || !equals(Long.valueOf(this.version), Long.valueOf(o.version)) || !equals(Integer.valueOf(this.get_type), Integer.valueOf(o.get_type)) || !equals(Long.valueOf(this.timestamp), Long.valueOf(o.timestamp)) || !equals(Integer.valueOf(this.list_num), Integer.valueOf(o.list_num))) {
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

    public static final class Builder extends Message.Builder<GetFriendListReq> {
        public ByteString reserved_buf;
        public int friend_type;
        public long version;
        public int get_type;
        public long timestamp;
        public int list_num;

        /**
         * Leaves reserved_buf null and every number 0; the DEFAULT_ constants are not applied.
         */
        public Builder() {
        }

        public Builder(GetFriendListReq message) {
            super(message);
            // A null message gives the same state as the no-arg constructor; otherwise fields are
            // copied one by one, with reserved_buf sharing the message's ByteString instance.
            if (message != null) {
                this.reserved_buf = message.reserved_buf;
                this.friend_type = message.friend_type;
                this.version = message.version;
                this.get_type = message.get_type;
                this.timestamp = message.timestamp;
                this.list_num = message.list_num;
            }
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder friend_type(int friend_type) {
            this.friend_type = friend_type;
            return this;
        }

        public Builder version(long version) {
            this.version = version;
            return this;
        }

        public Builder get_type(int get_type) {
            this.get_type = get_type;
            return this;
        }

        public Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder list_num(int list_num) {
            this.list_num = list_num;
            return this;
        }

        /**
         * Each call builds a new message from the builder's current values, so one builder can
         * produce several requests.
         */
        @Override // com.squareup.wire.Message.Builder
        public GetFriendListReq build() {
            return new GetFriendListReq(this);
        }
    }
}
