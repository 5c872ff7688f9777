/*
 * Immutable Wire protobuf response pairing an opaque byte buffer with a signed 32-bit friend_type,
 * built either directly or through the nested Builder. equals accepts only another DeleteFriendRsp
 * whose buffer and friend_type both match. Because the class is final, the instanceof check admits
 * no subclasses.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class DeleteFriendRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_FRIEND_TYPE = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * INT32 keeps its sign in Java, so negative friend_type values round-trip unchanged, though on
     * the wire a negative int32 takes ten bytes.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int friend_type;

    public DeleteFriendRsp(ByteString reserved_buf, int friend_type) {
        this.reserved_buf = reserved_buf;
        this.friend_type = friend_type;
    }

    private DeleteFriendRsp(Builder builder) {
        this(builder.reserved_buf, builder.friend_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DeleteFriendRsp)) return false;
        DeleteFriendRsp o = (DeleteFriendRsp) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(friend_type, o.friend_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DeleteFriendRsp> {

        public ByteString reserved_buf;
        public int friend_type;

        public Builder() {
            super();
        }

        /**
         * Seeds a builder from an existing response so one field can be replaced. For example, new
         * Builder(rsp).friend_type(2).build() yields a copy that differs only in friend_type.
         */
        public Builder(DeleteFriendRsp message) {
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
        public DeleteFriendRsp build() {
            return new DeleteFriendRsp(this);
        }
    }
}
