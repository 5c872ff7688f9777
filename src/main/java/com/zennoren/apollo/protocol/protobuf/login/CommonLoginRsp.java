/*
 * Defines an immutable Wire protobuf message with two bytes fields, an unsigned 64-bit field and a
 * signed 32-bit field at tags 1 to 4. The nested Builder gathers the values, and build() passes
 * them through the private constructor. The Builder(message) constructor copies an existing
 * message, so one field can be changed and the message rebuilt.
 */
package com.zennoren.apollo.protocol.protobuf.login;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 登录回包
 */
public final class CommonLoginRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final ByteString DEFAULT_TICK_INFO = ByteString.EMPTY;
    /**
     * Zero matches the protobuf default for both numeric fields.
     */
    public static final long DEFAULT_INNER_ID = 0L;
    public static final int DEFAULT_USER_STATUS = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * ticket信息
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString tick_info;

    /**
     * 内部ID
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final long inner_id;

    /**
     * 用户状态
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int user_status;

    public CommonLoginRsp(ByteString reserved_buf, ByteString tick_info, long inner_id, int user_status) {
        this.reserved_buf = reserved_buf;
        this.tick_info = tick_info;
        this.inner_id = inner_id;
        this.user_status = user_status;
    }

    private CommonLoginRsp(Builder builder) {
        this(builder.reserved_buf, builder.tick_info, builder.inner_id, builder.user_status);
        // The fields are already set when the builder is handed to the Wire base class.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CommonLoginRsp)) return false;
        CommonLoginRsp o = (CommonLoginRsp) other;
        // Numeric fields are boxed for the helper and compare by value, while two null bytes
        // fields count as equal.
        return equals(reserved_buf, o.reserved_buf)
                && equals(tick_info, o.tick_info)
                && equals(inner_id, o.inner_id)
                && equals(user_status, o.user_status);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CommonLoginRsp> {

        public ByteString reserved_buf;
        public ByteString tick_info;
        public long inner_id;
        public int user_status;

        public Builder() {
        }

        public Builder(CommonLoginRsp message) {
            super(message);
            // A null message gives null bytes fields and zero numbers.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.tick_info = message.tick_info;
            this.inner_id = message.inner_id;
            this.user_status = message.user_status;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder tick_info(ByteString tick_info) {
            this.tick_info = tick_info;
            return this;
        }

        /**
         * Takes the raw long, so an unsigned value above the signed range must be passed as its
         * two's-complement negative.
         */
        public Builder inner_id(long inner_id) {
            this.inner_id = inner_id;
            return this;
        }

        public Builder user_status(int user_status) {
            this.user_status = user_status;
            return this;
        }

        @Override
        public CommonLoginRsp build() {
            return new CommonLoginRsp(this);
        }
    }
}
