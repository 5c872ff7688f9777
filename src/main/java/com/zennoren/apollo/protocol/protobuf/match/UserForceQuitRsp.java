/*
 * Response message with one opaque byte buffer field. Its Builder keeps the buffer until build(),
 * which sets the final field in a private constructor and then passes the builder to the Wire base
 * class.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UserForceQuitRsp extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    /**
     * Tag 1 is the wire identity of this bytes field and must not change.
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    public UserForceQuitRsp(ByteString reserved_buf) {

        this.reserved_buf = reserved_buf;
    }

    private UserForceQuitRsp(UserForceQuitRsp.Builder builder) {

        this(
                builder.reserved_buf);
        // Runs after the copy so the base class can take builder state outside the buffer.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        boolean _result = true;

        if (other != this) {
            if (!(other instanceof UserForceQuitRsp)) {
                _result = false;
            } else {
                UserForceQuitRsp o = (UserForceQuitRsp) other;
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

    public static final class Builder extends Message.Builder<UserForceQuitRsp> {

        public ByteString reserved_buf;

        public Builder() {
            super();
        }

        public Builder(UserForceQuitRsp other) {
            super(other);
            // With a null source the buffer stays null; build() does not fill in the empty
            // default.
            if (other == null) {
                return;
            }
            this.reserved_buf = other.reserved_buf;
        }

        /**
         * Accepts null and returns this so calls chain; a later call replaces the earlier buffer.
         */
        public UserForceQuitRsp.Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public UserForceQuitRsp build() {
            return new UserForceQuitRsp(this);
        }
    }
}
