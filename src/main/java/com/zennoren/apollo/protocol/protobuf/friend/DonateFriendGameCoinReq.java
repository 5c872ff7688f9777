/*
 * Immutable Wire protobuf request that names, by unsigned 64-bit id, who receives a game-coin
 * donation, alongside an opaque byte buffer. Values are set through the constructor or through the
 * Builder. The Builder's setters return the builder for chaining, and its build() copies the
 * current values into a new message via the private constructor.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class DonateFriendGameCoinReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final long DEFAULT_RECV_INNER_ID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * Tag 2 carries the receiver id as UINT64 in a signed long. Values from 2^63 up appear
     * negative in Java but keep their unsigned meaning on the wire.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final long recv_inner_id;

    public DonateFriendGameCoinReq(ByteString reserved_buf, long recv_inner_id) {
        this.reserved_buf = reserved_buf;
        this.recv_inner_id = recv_inner_id;
    }

    /**
     * Fields are assigned through the public constructor first, then setBuilder hands the builder
     * to the base Message.
     */
    private DonateFriendGameCoinReq(Builder builder) {
        this(builder.reserved_buf, builder.recv_inner_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DonateFriendGameCoinReq)) return false;
        DonateFriendGameCoinReq o = (DonateFriendGameCoinReq) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(recv_inner_id, o.recv_inner_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DonateFriendGameCoinReq> {

        public ByteString reserved_buf;
        public long recv_inner_id;

        public Builder() {
            super();
        }

        public Builder(DonateFriendGameCoinReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.recv_inner_id = message.recv_inner_id;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder recv_inner_id(long recv_inner_id) {
            this.recv_inner_id = recv_inner_id;
            return this;
        }

        @Override
        public DonateFriendGameCoinReq build() {
            return new DonateFriendGameCoinReq(this);
        }
    }
}
