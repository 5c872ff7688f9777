/*
 * Protobuf response message with a single optional bytes field at tag 1. It has the same shape as
 * GetRSAReq but is a distinct type, so equals returns false between the two even when the bytes
 * match.
 */
package com.zennoren.apollo.protocol.protobuf.login;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ModifyUserPasswdRsp extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * No constructor applies this default, so an unset reserved_buf is null.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    public ModifyUserPasswdRsp(ByteString reserved_buf) {
        this.reserved_buf = reserved_buf;
    }

    /**
     * The builder's field is copied through the public constructor, and the builder is then passed
     * to the Wire base class with setBuilder.
     */
    private ModifyUserPasswdRsp(Builder builder) {
        this(builder.reserved_buf);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ModifyUserPasswdRsp)) return false;
        return equals(reserved_buf, ((ModifyUserPasswdRsp) obj).reserved_buf);
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        return hashCode;
    }

    public static final class Builder extends Message.Builder<ModifyUserPasswdRsp> {

        public ByteString reserved_buf;

        public Builder() {
        }

        /**
         * A null input gives an empty builder. Otherwise the field reference is copied, so build
         * produces a message equal to the input.
         */
        public Builder(ModifyUserPasswdRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public ModifyUserPasswdRsp build() {
            return new ModifyUserPasswdRsp(this);
        }
    }
}
