/*
 * Defines an immutable Wire protobuf message carrying three opaque bytes fields at tags 1 to 3.
 * Callers fill the nested Builder field by field and call build(), which copies the builder's
 * current values into final fields. Because build() checks nothing, an unset field arrives as
 * null.
 */
package com.zennoren.apollo.protocol.protobuf.login;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 登录请求
 */
public final class CommonLoginReq extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Each constant is empty bytes, matching the protobuf default for a bytes field.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final ByteString DEFAULT_SECRET_KEY = ByteString.EMPTY;
    public static final ByteString DEFAULT_LOGIN_MSG = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * Held as raw bytes; nothing in this class encodes, decodes or checks the content.
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString secret_key;

    /**
     * 登录包
     */
    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString login_msg;

    /**
     * Stores the given references as they are, so null arguments stay null in the message.
     */
    public CommonLoginReq(ByteString reserved_buf, ByteString secret_key, ByteString login_msg) {
        this.reserved_buf = reserved_buf;
        this.secret_key = secret_key;
        this.login_msg = login_msg;
    }

    private CommonLoginReq(Builder builder) {
        this(builder.reserved_buf, builder.secret_key, builder.login_msg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CommonLoginReq)) return false;
        CommonLoginReq o = (CommonLoginReq) other;
        // All three fields must match, and the base class helper counts two nulls as equal.
        return equals(reserved_buf, o.reserved_buf)
                && equals(secret_key, o.secret_key)
                && equals(login_msg, o.login_msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CommonLoginReq> {

        public ByteString reserved_buf;
        public ByteString secret_key;
        public ByteString login_msg;

        public Builder() {
        }

        public Builder(CommonLoginReq message) {
            super(message);
            // With a null message the builder starts with all three fields null.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.secret_key = message.secret_key;
            this.login_msg = message.login_msg;
        }

        /**
         * Setters return this so calls can be chained, for example new
         * Builder().secret_key(k).login_msg(m).build().
         */
        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder secret_key(ByteString secret_key) {
            this.secret_key = secret_key;
            return this;
        }

        public Builder login_msg(ByteString login_msg) {
            this.login_msg = login_msg;
            return this;
        }

        @Override
        public CommonLoginReq build() {
            return new CommonLoginReq(this);
        }
    }

}
