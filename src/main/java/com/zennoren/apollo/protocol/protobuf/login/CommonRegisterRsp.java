/*
 * Defines an immutable Wire protobuf message holding one bytes field at tag 1, created through its
 * public constructor or the nested Builder.
 */
package com.zennoren.apollo.protocol.protobuf.login;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 注册回包
 */
public final class CommonRegisterRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    /**
     * Changing the tag would change the field number on the wire and break compatibility with
     * existing encoded data.
     */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    public CommonRegisterRsp(ByteString reserved_buf) {
        this.reserved_buf = reserved_buf;
    }

    private CommonRegisterRsp(Builder builder) {
        this(builder.reserved_buf);
        // Runs after the field assignment, so the Wire base class gets the builder last.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CommonRegisterRsp)) return false;
        CommonRegisterRsp o = (CommonRegisterRsp) other;
        // The comparison is null-safe: two null reserved_buf values are equal.
        return equals(reserved_buf, o.reserved_buf);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<CommonRegisterRsp> {

        public ByteString reserved_buf;

        public Builder() {
        }

        public Builder(CommonRegisterRsp message) {
            super(message);
            // Returning early keeps reserved_buf null when no message is given.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public CommonRegisterRsp build() {
            return new CommonRegisterRsp(this);
        }
    }

}
