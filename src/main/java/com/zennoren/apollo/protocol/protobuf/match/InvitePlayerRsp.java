package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Carries only an opaque byte buffer under tag 1. The Builder holds that single field, and build()
 * passes it through the private constructor. Two responses are equal exactly when their buffers
 * compare equal.
 */
public final class InvitePlayerRsp extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    public InvitePlayerRsp(ByteString reserved_buf) {
        // The ByteString reference is stored as passed.
        this.reserved_buf = reserved_buf;
    }

    private InvitePlayerRsp(Builder builder) {
        this(builder.reserved_buf);
        // setBuilder runs after this(...), because Java requires the delegating call to come
        // first.
        this.setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        boolean equal;
        if (other == this) {
            equal = true;
        } else if (!(other instanceof InvitePlayerRsp)) {
            equal = false;
        } else {
            InvitePlayerRsp that = (InvitePlayerRsp) other;
            // The buffer is the only field, so it alone decides equality.
            equal = equals(this.reserved_buf, that.reserved_buf);
        }

        return equal;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<InvitePlayerRsp> {

        /**
         * Starts as null, not DEFAULT_RESERVED_BUF, so new Builder().build() holds a null buffer.
         */
        public ByteString reserved_buf;

        public Builder() {
        }

        public Builder(InvitePlayerRsp message) {
            super(message);
            // A null message leaves the buffer null.
            if (message != null) {
                this.reserved_buf = message.reserved_buf;
            }

        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public InvitePlayerRsp build() {
            return new InvitePlayerRsp(this);
        }
    }
}
