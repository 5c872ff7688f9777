/*
 * Immutable Wire protobuf request with four scalar fields: a reserved byte buffer at tag 1, a
 * UINT64 version, and two UINT32 values, begin_idx and num. The nested Builder gathers values
 * through chained setters. Build hands them to the private constructor, which delegates to the
 * public one and then calls setBuilder. Builder(message) starts a builder from an existing
 * request.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetFriendStateListReq extends Message {
    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final long DEFAULT_VERSION = 0;
    public static final int DEFAULT_BEGIN_IDX = 0;
    public static final int DEFAULT_NUM = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final long version;
    /**
     * UINT32 in an int, so anything above 2147483647 wraps negative; for example, 3000000000 on
     * the wire reads here as -1294967296.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final int begin_idx;
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final int num;

    /**
     * Assigns the four arguments unchecked, in tag order.
     */
    public GetFriendStateListReq(ByteString reserved_buf, long version, int begin_idx, int num) {
        this.reserved_buf = reserved_buf;
        this.version = version;
        this.begin_idx = begin_idx;
        this.num = num;
    }

    private GetFriendStateListReq(Builder builder) {
        this(builder.reserved_buf, builder.version, builder.begin_idx, builder.num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetFriendStateListReq)) {
            return false;
        }
        GetFriendStateListReq o = (GetFriendStateListReq) other;
        // Compares all four fields in tag order, boxing the primitives for Message's equals
        // helper; any mismatch returns false.
        if (!equals(this.reserved_buf, o.reserved_buf) || !equals(Long.valueOf(this.version), Long.valueOf(o.version)) || !equals(Integer.valueOf(this.begin_idx), Integer.valueOf(o.begin_idx)) || !equals(Integer.valueOf(this.num), Integer.valueOf(o.num))) {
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

    public static final class Builder extends Message.Builder<GetFriendStateListReq> {
        public ByteString reserved_buf;
        public long version;
        public int begin_idx;
        public int num;

        /**
         * Fields start at Java defaults, with reserved_buf null and the numbers 0, not at the
         * DEFAULT_ constants.
         */
        public Builder() {
        }

        public Builder(GetFriendStateListReq message) {
            super(message);
            // A null message leaves the builder as the no-arg constructor would.
            if (message != null) {
                this.reserved_buf = message.reserved_buf;
                this.version = message.version;
                this.begin_idx = message.begin_idx;
                this.num = message.num;
            }
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder version(long version) {
            this.version = version;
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

        /**
         * Returns a new request per call, so changing the builder later does not alter messages
         * already built.
         */
        @Override // com.squareup.wire.Message.Builder
        public GetFriendStateListReq build() {
            return new GetFriendStateListReq(this);
        }
    }
}
