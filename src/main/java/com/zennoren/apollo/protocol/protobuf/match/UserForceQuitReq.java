/*
 * Request message holding a single opaque byte buffer. The Builder stores it and build() copies it
 * into the immutable message through a private constructor, which then passes the builder to the
 * Wire base class.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UserForceQuitReq extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    /**
     * Peers match this field by tag 1, so the tag must stay fixed across renames.
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    public UserForceQuitReq(ByteString reserved_buf) {

        this.reserved_buf = reserved_buf;
    }

    private UserForceQuitReq(UserForceQuitReq.Builder builder) {

        this(
                builder.reserved_buf);
        // Lets the base class take builder state beyond the buffer field.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        boolean _result = true;

        if (other != this) {
            if (!(other instanceof UserForceQuitReq)) {
                _result = false;
            } else {
                UserForceQuitReq o = (UserForceQuitReq) other;
                // Reached only after the identity shortcut and the instanceof test, which null
                // fails.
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

    public static final class Builder extends Message.Builder<UserForceQuitReq> {

        public ByteString reserved_buf;

        public Builder() {
            super();
        }

        public Builder(UserForceQuitReq other) {
            super(other);
            // A null source leaves the buffer null, and build() keeps it null rather than applying
            // DEFAULT_RESERVED_BUF.
            if (other == null) {
                return;
            }
            this.reserved_buf = other.reserved_buf;
        }

        public UserForceQuitReq.Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public UserForceQuitReq build() {
            return new UserForceQuitReq(this);
        }
    }
}
