/*
 * Wire message carrying only a bytes field in tag 1, with a Builder whose setter stores it and
 * whose build() wraps it in a new immutable instance.
 */
package com.zennoren.apollo.protocol.protobuf.usertask;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UserShareNotifyRsp extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * The ByteString is stored as a reference; okio ByteString is immutable, so sharing it between
     * builder and message is harmless.
     */
    public UserShareNotifyRsp(ByteString reserved_buf) {
        this.reserved_buf = reserved_buf;
    }

    private UserShareNotifyRsp(Builder builder) {
        this(builder.reserved_buf);
        // Lets Message take over the builder's unknown fields after the single field is assigned.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserShareNotifyRsp)) return false;
        UserShareNotifyRsp o = (UserShareNotifyRsp)other;
        // Two messages that both hold a null reserved_buf are equal, but a null buffer and
        // ByteString.EMPTY are not, because the helper only calls equals on a non-null left side.
        return equals(reserved_buf, o.reserved_buf);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result != 0 ? result : hashCode;
    }

    public static final class Builder extends Message.Builder<UserShareNotifyRsp> {

        public ByteString reserved_buf;

        public Builder() {
        }

        /**
         * A null source leaves reserved_buf null; otherwise the reference is copied and
         * super(message) brings along the unknown fields.
         */
        public Builder(UserShareNotifyRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public UserShareNotifyRsp build() {
            return new UserShareNotifyRsp(this);
        }
    }

}
