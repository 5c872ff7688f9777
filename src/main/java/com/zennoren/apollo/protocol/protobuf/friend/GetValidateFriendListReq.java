/*
 * Immutable Wire protobuf request with four scalar fields: a reserved byte buffer, an unsigned
 * validate_type, a signed INT64 timestamp and an unsigned list_num. Callers build it either
 * through the public constructor or through the nested Builder. The builder's build forwards its
 * fields to that constructor and then calls setBuilder. Builder(message) copies an existing
 * request's fields into a new builder.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetValidateFriendListReq extends Message {
    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_VALIDATE_TYPE = 0;
    public static final long DEFAULT_TIMESTAMP = 0;
    public static final int DEFAULT_LIST_NUM = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * UINT32, unlike GetFriendListReq's INT32 friend_type, so a wire value above 2147483647 reads
     * here as negative.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final int validate_type;
    /**
     * Signed INT64; a negative long is valid and encodes as a ten-byte varint.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final long timestamp;
    /**
     * UINT32 in an int, so 4294967295 on the wire reads as -1.
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final int list_num;

    /**
     * Stores the four arguments unchecked, in tag order.
     */
    public GetValidateFriendListReq(ByteString reserved_buf, int validate_type, long timestamp, int list_num) {
        this.reserved_buf = reserved_buf;
        this.validate_type = validate_type;
        this.timestamp = timestamp;
        this.list_num = list_num;
    }

    private GetValidateFriendListReq(Builder builder) {
        this(builder.reserved_buf, builder.validate_type, builder.timestamp, builder.list_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetValidateFriendListReq)) {
            return false;
        }
        GetValidateFriendListReq o = (GetValidateFriendListReq) other;
        // Boxes the primitives for Message's equals helper and compares in tag order; the first
        // mismatch returns false.
        if (!equals(this.reserved_buf, o.reserved_buf) || !equals(Integer.valueOf(this.validate_type), Integer.valueOf(o.validate_type)) || !equals(Long.valueOf(this.timestamp), Long.valueOf(o.timestamp)) || !equals(Integer.valueOf(this.list_num), Integer.valueOf(o.list_num))) {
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

    public static final class Builder extends Message.Builder<GetValidateFriendListReq> {
        public ByteString reserved_buf;
        public int validate_type;
        public long timestamp;
        public int list_num;

        /**
         * Fields begin at Java defaults: reserved_buf null and the numbers 0.
         */
        public Builder() {
        }

        public Builder(GetValidateFriendListReq message) {
            super(message);
            // A null message leaves the builder at those defaults; otherwise each field is copied,
            // the ByteString by reference.
            if (message != null) {
                this.reserved_buf = message.reserved_buf;
                this.validate_type = message.validate_type;
                this.timestamp = message.timestamp;
                this.list_num = message.list_num;
            }
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder validate_type(int validate_type) {
            this.validate_type = validate_type;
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
         * Returns a new request on every call, leaving the builder reusable.
         */
        @Override // com.squareup.wire.Message.Builder
        public GetValidateFriendListReq build() {
            return new GetValidateFriendListReq(this);
        }
    }
}
