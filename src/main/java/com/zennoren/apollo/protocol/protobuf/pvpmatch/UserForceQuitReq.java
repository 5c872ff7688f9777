/*
 * Wire message with a single bytes field, reserved_buf, under tag 1, built directly or through the
 * nested Builder whose build() feeds the private constructor.
 */
package com.zennoren.apollo.protocol.protobuf.pvpmatch;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UserForceQuitReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    /**
     * Declared BYTES, so the value travels as raw bytes held in an okio ByteString.
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    public UserForceQuitReq(ByteString reserved_buf) {
        // Stored as given with no copy helper, so a null argument leaves the field null.
        this.reserved_buf = reserved_buf;
    }

    private UserForceQuitReq(Builder builder) {
        // this(...) must be the first statement, so setBuilder follows the field assignment.
        this(builder.reserved_buf);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserForceQuitReq)) return false;
        return equals(reserved_buf, ((UserForceQuitReq) other).reserved_buf);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<UserForceQuitReq> {

        public ByteString reserved_buf;

        public Builder() {
            super();
        }

        public Builder(UserForceQuitReq message) {
            super(message);
            // With a null message the builder keeps reserved_buf at null.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public UserForceQuitReq build() {
            return new UserForceQuitReq(this);
        }
    }
}
