/*
 * Defines an immutable Wire protobuf message of three bytes fields at tags 1 to 3, the same shape
 * as CommonLoginReq in this package. Values go into the nested Builder, and build() copies them
 * into final fields through the private constructor. No field is required, so an unset one stays
 * null.
 */
package com.zennoren.apollo.protocol.protobuf.login;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 注册请求
 */
public final class CommonRegisterReq extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * All three defaults are empty bytes, the protobuf default for a bytes field.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final ByteString DEFAULT_SECRET_KEY = ByteString.EMPTY;
    public static final ByteString DEFAULT_REGISTER_MSG = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * Held as opaque bytes; this class neither checks nor transforms it.
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString secret_key;

    /**
     * 注册包
     */
    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString register_msg;

    /**
     * Assigns the references directly, so null arguments are kept as null.
     */
    public CommonRegisterReq(ByteString reserved_buf, ByteString secret_key, ByteString register_msg) {
        this.reserved_buf = reserved_buf;
        this.secret_key = secret_key;
        this.register_msg = register_msg;
    }

    private CommonRegisterReq(Builder builder) {
        this(builder.reserved_buf, builder.secret_key, builder.register_msg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CommonRegisterReq)) return false;
        CommonRegisterReq o = (CommonRegisterReq) other;
        // Equal only when all three fields match, with two nulls counting as a match.
        return equals(reserved_buf, o.reserved_buf)
                && equals(secret_key, o.secret_key)
                && equals(register_msg, o.register_msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CommonRegisterReq> {

        public ByteString reserved_buf;
        public ByteString secret_key;
        public ByteString register_msg;

        public Builder() {
        }

        public Builder(CommonRegisterReq message) {
            super(message);
            // Null input leaves every field of the new builder null.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.secret_key = message.secret_key;
            this.register_msg = message.register_msg;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder secret_key(ByteString secret_key) {
            this.secret_key = secret_key;
            return this;
        }

        /**
         * Like the other setters, returns this for chaining, for example new
         * Builder().register_msg(m).build().
         */
        public Builder register_msg(ByteString register_msg) {
            this.register_msg = register_msg;
            return this;
        }

        @Override
        public CommonRegisterReq build() {
            return new CommonRegisterReq(this);
        }
    }

}
