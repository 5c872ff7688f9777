/*
 * Same shape as UserForceQuitReq: one bytes field, reserved_buf, at tag 1, plus a Builder whose
 * build() calls the private constructor, which sets the field and then attaches the builder.
 */
package com.zennoren.apollo.protocol.protobuf.pvpmatch;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UserForceQuitRsp extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * A fresh Builder starts reserved_buf at null, not at this value, and build() passes that null
     * straight through.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    public UserForceQuitRsp(ByteString reserved_buf) {
        this.reserved_buf = reserved_buf;
    }

    private UserForceQuitRsp(Builder builder) {
        this(builder.reserved_buf);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // Null and other types fail the instanceof test; otherwise the two ByteString fields are
        // compared through the base equals helper.
        if (!(other instanceof UserForceQuitRsp)) return false;
        return equals(reserved_buf, ((UserForceQuitRsp) other).reserved_buf);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<UserForceQuitRsp> {

        public ByteString reserved_buf;

        public Builder() {
            super();
        }

        public Builder(UserForceQuitRsp message) {
            super(message);
            if (message == null) return;
            // Assigns the reference only when message is non-null, so the builder and the source
            // message hold the same ByteString.
            this.reserved_buf = message.reserved_buf;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            // Returns this so setters can be chained ahead of build().
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public UserForceQuitRsp build() {
            return new UserForceQuitRsp(this);
        }
    }
}
