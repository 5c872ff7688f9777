/*
 * Asks for the online-user list as a Wire protobuf message carrying an opaque reserved_buf and an
 * unsigned count num. It is built either directly from both values or through the chained Builder,
 * whose build() passes its fields to the private constructor. equals compares both fields.
 */
package com.zennoren.apollo.protocol.protobuf.online;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class QueryOnlineUserListReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_NUM = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * UINT32 is held in a signed int, so a wire value of 3000000000 reads as 3000000000 -
     * 4294967296 = -1294967296.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final int num;

    public QueryOnlineUserListReq(ByteString reserved_buf,
                                  int num) {
        this.reserved_buf = reserved_buf;
        this.num = num;
    }

    private QueryOnlineUserListReq(Builder builder) {
        // setBuilder runs after the fields are assigned and carries the builder's unknown fields
        // into the message.
        this(builder.reserved_buf, builder.num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof QueryOnlineUserListReq)) return false;
        QueryOnlineUserListReq o = (QueryOnlineUserListReq) other;
        return equals(reserved_buf, o.reserved_buf)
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

    public static final class Builder extends Message.Builder<QueryOnlineUserListReq> {

        public ByteString reserved_buf;

        public int num;

        public Builder() {
        }

        public Builder(QueryOnlineUserListReq message) {
            super(message);
            // A null message leaves reserved_buf null and num zero; they are not set to the
            // DEFAULT_ constants.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.num = message.num;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder num(int num) {
            this.num = num;
            return this;
        }

        @Override
        public QueryOnlineUserListReq build() {
            return new QueryOnlineUserListReq(this);
        }
    }
}
