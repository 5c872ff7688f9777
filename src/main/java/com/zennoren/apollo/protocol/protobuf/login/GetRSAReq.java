/*
 * Immutable Wire protobuf message with one optional bytes field at tag 1. It is built either
 * through the public constructor or through the nested Builder, whose build call goes through the
 * private constructor. Equality compares only that field.
 */
package com.zennoren.apollo.protocol.protobuf.login;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetRSAReq extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * No constructor applies this default, so an unset reserved_buf stays null, and a reader that
     * wants the empty value must substitute it.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    public GetRSAReq(ByteString reserved_buf) {
        this.reserved_buf = reserved_buf;
    }

    /**
     * The field is set first through the public constructor, and only then does setBuilder pass
     * the builder to the Wire base class.
     */
    private GetRSAReq(Builder builder) {
        this(builder.reserved_buf);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetRSAReq)) return false;
        return equals(reserved_buf, ((GetRSAReq) obj).reserved_buf);
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        return hashCode;
    }

    public static final class Builder extends Message.Builder<GetRSAReq> {

        public ByteString reserved_buf;

        public Builder() {
        }

        /**
         * A null message leaves reserved_buf null, which is the same state the no-argument
         * constructor gives.
         */
        public Builder(GetRSAReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public GetRSAReq build() {
            return new GetRSAReq(this);
        }
    }
}
