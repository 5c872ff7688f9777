/*
 * Request message with a single protobuf field, an opaque byte buffer. The Builder stores the
 * buffer, and build() copies it into the immutable message before handing the builder to the Wire
 * base class.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ResetUserOnlineReq extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    /**
     * Field tag 1 is what peers match on the wire; keep it fixed even if the field is renamed.
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    public ResetUserOnlineReq(ByteString reserved_buf) {

        this.reserved_buf = reserved_buf;
    }

    private ResetUserOnlineReq(ResetUserOnlineReq.Builder builder) {

        this(
                builder.reserved_buf);
        // Gives the base class any builder state beyond the single buffer field.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        boolean _result = true;

        if (other != this) {
            if (!(other instanceof ResetUserOnlineReq)) {
                _result = false;
            } else {
                ResetUserOnlineReq o = (ResetUserOnlineReq) other;
                // Identity returns true first; null or another class fails the instanceof test.
                if (!equals(reserved_buf, o.reserved_buf)) {
                    _result = false;
                }
            }
        }
        return _result;
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    public static final class Builder extends Message.Builder<ResetUserOnlineReq> {

        public ByteString reserved_buf;

        public Builder() {
            super();
        }

        public Builder(ResetUserOnlineReq other) {
            super(other);
            // With a null source the buffer stays null, not DEFAULT_RESERVED_BUF, and build()
            // passes that null through.
            if (other == null) {
                return;
            }
            this.reserved_buf = other.reserved_buf;
        }

        public ResetUserOnlineReq.Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public ResetUserOnlineReq build() {
            return new ResetUserOnlineReq(this);
        }
    }
}
