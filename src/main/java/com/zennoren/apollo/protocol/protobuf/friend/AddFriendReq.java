/*
 * Immutable Wire protobuf request holding an opaque byte buffer and the unsigned 64-bit id of the
 * friend to add. A message comes from the two-argument constructor or from Builder.build().
 * build() copies the builder's current field values into a new instance, so later builder edits do
 * not change messages already built.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class AddFriendReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final long DEFAULT_FRIEND_INNER_ID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * UINT64 is held in a signed long, so ids at or above 2^63 read as negative in Java. For
     * example, 2^63 shows as Long.MIN_VALUE while still encoding as the same unsigned value.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final long friend_inner_id;

    public AddFriendReq(ByteString reserved_buf, long friend_inner_id) {
        this.reserved_buf = reserved_buf;
        this.friend_inner_id = friend_inner_id;
    }

    private AddFriendReq(Builder builder) {
        this(builder.reserved_buf, builder.friend_inner_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AddFriendReq)) return false;
        AddFriendReq o = (AddFriendReq) other;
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

    public static final class Builder extends Message.Builder<AddFriendReq> {

        public ByteString reserved_buf;
        public long friend_inner_id;

        public Builder() {
            super();
        }

        /**
         * Copies a message's fields so one of them can be changed and the message rebuilt; a null
         * message leaves the fields at null and 0.
         */
        public Builder(AddFriendReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.friend_inner_id = message.friend_inner_id;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder friend_inner_id(long friend_inner_id) {
            this.friend_inner_id = friend_inner_id;
            return this;
        }

        @Override
        public AddFriendReq build() {
            return new AddFriendReq(this);
        }
    }
}
