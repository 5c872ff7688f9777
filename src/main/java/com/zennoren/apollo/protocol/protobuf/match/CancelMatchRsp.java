/*
 * Wire protobuf response whose only content is an opaque byte buffer at tag 1. It is built either
 * directly or through its Builder, whose build() passes itself to the private constructor.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CancelMatchRsp extends Message {

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    public CancelMatchRsp(ByteString reserved_buf) {
        this.reserved_buf = reserved_buf;
    }

    private CancelMatchRsp(CancelMatchRsp.Builder builder) {
        this(builder.reserved_buf);
        // Runs after this(...) has set the final field, handing the builder to the Message base
        // class.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CancelMatchRsp)) {
            return false;
        }
        CancelMatchRsp o = (CancelMatchRsp) other;
        // Equality rests on the buffer alone, compared through the inherited two-argument equals
        // helper.
        return equals(reserved_buf, o.reserved_buf);
    }

    // Only the cached value is returned; it is never computed here.
    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<CancelMatchRsp> {
        public ByteString reserved_buf;

        public Builder() {
        }

        /**
         * A null source message yields an empty builder whose reserved_buf stays null until it is
         * set.
         */
        public Builder(CancelMatchRsp message) {
            super(message);

            if (message == null) {
                return;
            }
            this.reserved_buf = message.reserved_buf;
        }

        public CancelMatchRsp.Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public CancelMatchRsp build() {
            return new CancelMatchRsp(this);
        }
    }
}
