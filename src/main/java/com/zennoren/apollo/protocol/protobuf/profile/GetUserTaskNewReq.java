/*
 * Immutable request whose only content is an opaque byte field under protobuf tag 1. It is built
 * either directly or through a Builder that forwards its one field to the public constructor. Two
 * instances are equal exactly when the base class's equals helper finds their reserved_buf values
 * equal.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetUserTaskNewReq extends Message {
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    private static final long serialVersionUID = 0;
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    public static final class Builder extends com.squareup.wire.Message.Builder<GetUserTaskNewReq> {
        public ByteString reserved_buf;

        public Builder() {
        }

        /**
         * A null source message leaves reserved_buf null.
         */
        public Builder(GetUserTaskNewReq message) {
            super(message);
            if (message != null) {
                this.reserved_buf = message.reserved_buf;
            }
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public GetUserTaskNewReq build() {
            return new GetUserTaskNewReq(this);
        }
    }

    public GetUserTaskNewReq(ByteString reserved_buf) {
        this.reserved_buf = reserved_buf;
    }

    private GetUserTaskNewReq(Builder builder) {
        this(builder.reserved_buf);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // With a single field there is no separate cast variable; any other type falls through to
        // false.
        if (other instanceof GetUserTaskNewReq) {
            return equals(this.reserved_buf, ((GetUserTaskNewReq) other).reserved_buf);
        }
        return false;
    }

    public int hashCode() {
        int result = this.hashCode;
        return result;
    }
}
