/*
 * Immutable Wire protobuf request naming, by unsigned 64-bit id, the friend to remove, plus an
 * opaque byte buffer. It has the same shape as the add-friend request. Values enter through the
 * public constructor or through Builder.build(), which calls the private constructor and then
 * setBuilder so the base Message receives the builder.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class DeleteFriendReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final long DEFAULT_FRIEND_INNER_ID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * An unset id stays 0, equal to DEFAULT_FRIEND_INNER_ID, so a zero id cannot be told apart
     * from a missing one by value alone.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final long friend_inner_id;

    public DeleteFriendReq(ByteString reserved_buf, long friend_inner_id) {
        this.reserved_buf = reserved_buf;
        this.friend_inner_id = friend_inner_id;
    }

    private DeleteFriendReq(Builder builder) {
        this(builder.reserved_buf, builder.friend_inner_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DeleteFriendReq)) return false;
        DeleteFriendReq o = (DeleteFriendReq) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(friend_inner_id, o.friend_inner_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DeleteFriendReq> {

        public ByteString reserved_buf;
        public long friend_inner_id;

        public Builder() {
            super();
        }

        public Builder(DeleteFriendReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.friend_inner_id = message.friend_inner_id;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
         * Accepts any long; negative values stand for unsigned ids of 2^63 and above. For example,
         * -1 encodes as 18446744073709551615.
         */
        public Builder friend_inner_id(long friend_inner_id) {
            this.friend_inner_id = friend_inner_id;
            return this;
        }

        @Override
        public DeleteFriendReq build() {
            return new DeleteFriendReq(this);
        }
    }
}
