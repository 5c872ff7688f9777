/*
 * Wire protobuf request whose only content is an opaque byte buffer at tag 1. Callers build it
 * directly or through the nested Builder.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CheckPlayerOnlineReq extends Message {

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    private static final long serialVersionUID = 0L;

    /**
     * Declared as BYTES, so it is written as a length-delimited field; a different tag or type
     * would not decode against existing peers.
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    public CheckPlayerOnlineReq(ByteString reserved_buf) {
        this.reserved_buf = reserved_buf;
    }

    private CheckPlayerOnlineReq(CheckPlayerOnlineReq.Builder builder) {
        this(builder.reserved_buf);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CheckPlayerOnlineReq)) {
            return false;
        }
        CheckPlayerOnlineReq o = (CheckPlayerOnlineReq) other;
        return equals(reserved_buf, o.reserved_buf);
    }

    // Only the cached value is returned; it is never computed here.
    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<CheckPlayerOnlineReq> {
        public ByteString reserved_buf;

        public Builder() {
        }

        /**
         * Copies the buffer reference from an existing message. Because ByteString is immutable,
         * later edits to the builder cannot change that message.
         */
        public Builder(CheckPlayerOnlineReq message) {
            super(message);

            if (message == null) {
                return;
            }
            this.reserved_buf = message.reserved_buf;
        }

        public CheckPlayerOnlineReq.Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
         * Each call creates a new message from the builder's current state.
         */
        @Override
        public CheckPlayerOnlineReq build() {
            return new CheckPlayerOnlineReq(this);
        }
    }
}
