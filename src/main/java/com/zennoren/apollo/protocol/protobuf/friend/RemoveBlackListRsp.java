/*
 * Wire reply to a black-list removal, carrying an opaque reserved buffer and friend_type, the
 * relationship that holds once the block is lifted. Values reach the final fields either directly
 * through the public constructor or through Builder.build(). build() feeds the builder's fields to
 * that constructor and then calls setBuilder. Equality compares both fields.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class RemoveBlackListRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    /**
     * An absent friend_type is read as 0; the int codes for relationships are not defined in this
     * class.
     */
    public static final int DEFAULT_FRIEND_TYPE = 0;

    /**
     * 保留buf，默认为空
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * 解除黑名单后的关系
     */
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int friend_type;

    public RemoveBlackListRsp(ByteString reserved_buf, int friend_type) {
        this.reserved_buf = reserved_buf;
        this.friend_type = friend_type;
    }

    private RemoveBlackListRsp(Builder builder) {
        this(builder.reserved_buf, builder.friend_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RemoveBlackListRsp)) return false;
        RemoveBlackListRsp o = (RemoveBlackListRsp) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(friend_type, o.friend_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RemoveBlackListRsp> {

        public ByteString reserved_buf;
        public int friend_type;

        public Builder() {
        }

        /**
         * Starting a builder from an existing reply copies both fields, so one can be changed
         * before build() without touching the original. A null reply leaves the builder at null
         * and 0.
         */
        public Builder(RemoveBlackListRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.friend_type = message.friend_type;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder friend_type(int friend_type) {
            this.friend_type = friend_type;
            return this;
        }

        @Override
        public RemoveBlackListRsp build() {
            // Each call makes a new message from the builder's current values, so the builder can
            // be changed and built again.
            return new RemoveBlackListRsp(this);
        }
    }
}
