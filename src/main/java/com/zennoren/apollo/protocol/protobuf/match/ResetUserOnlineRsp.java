/*
 * Response message with one protobuf field, an opaque byte buffer. Its Builder holds the buffer
 * until build(), which routes it through a private constructor that sets the final field and then
 * passes the builder to the Wire base class.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ResetUserOnlineRsp extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    /**
     * Tag 1 identifies this bytes field to peers; the Java name can change but the tag cannot.
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    public ResetUserOnlineRsp(ByteString reserved_buf) {

        this.reserved_buf = reserved_buf;
    }

    private ResetUserOnlineRsp(ResetUserOnlineRsp.Builder builder) {

        this(
                builder.reserved_buf);
        // Placed after the field copy so the base class can take builder state beyond the buffer.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        boolean _result = true;

        if (other != this) {
            if (!(other instanceof ResetUserOnlineRsp)) {
                _result = false;
            } else {
                ResetUserOnlineRsp o = (ResetUserOnlineRsp) other;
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

    public static final class Builder extends Message.Builder<ResetUserOnlineRsp> {

        public ByteString reserved_buf;

        public Builder() {
            super();
        }

        public Builder(ResetUserOnlineRsp other) {
            super(other);
            // A null source leaves the buffer null; nothing here substitutes the empty default.
            if (other == null) {
                return;
            }
            this.reserved_buf = other.reserved_buf;
        }

        public ResetUserOnlineRsp.Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public ResetUserOnlineRsp build() {
            return new ResetUserOnlineRsp(this);
        }
    }
}
