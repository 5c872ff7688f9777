/*
 * Immutable Wire protobuf response with an opaque byte buffer, a signed friend_type and an
 * unsigned 32-bit friend_limit_num. Instances come from the three-argument constructor or from
 * Builder.build(). Each chained builder setter stores one value and returns the same builder, so
 * calls can be strung together before build(). equals requires all three fields to match.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class AddFriendRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_FRIEND_TYPE = 0;
    public static final int DEFAULT_FRIEND_LIMIT_NUM = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int friend_type;

    /**
     * UINT32 sits in a signed int, so a wire value of 4294967295 reads as -1 here; use
     * Integer.toUnsignedLong when the full range matters.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final int friend_limit_num;

    public AddFriendRsp(ByteString reserved_buf, int friend_type, int friend_limit_num) {
        this.reserved_buf = reserved_buf;
        this.friend_type = friend_type;
        this.friend_limit_num = friend_limit_num;
    }

    private AddFriendRsp(Builder builder) {
        this(builder.reserved_buf, builder.friend_type, builder.friend_limit_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AddFriendRsp)) return false;
        AddFriendRsp o = (AddFriendRsp) other;
        // The primitive fields are boxed to Integer and passed to the inherited two-argument
        // equals, the same helper used for the buffer.
        return equals(reserved_buf, o.reserved_buf)
                && equals(friend_type, o.friend_type)
                && equals(friend_limit_num, o.friend_limit_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<AddFriendRsp> {

        public ByteString reserved_buf;
        public int friend_type;
        public int friend_limit_num;

        public Builder() {
            super();
        }

        /**
         * super(message) runs before the null check, so the base builder receives the message even
         * when it is null. With null, all three fields keep their Java defaults.
         */
        public Builder(AddFriendRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.friend_type = message.friend_type;
            this.friend_limit_num = message.friend_limit_num;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder friend_type(int friend_type) {
            this.friend_type = friend_type;
            return this;
        }

        public Builder friend_limit_num(int friend_limit_num) {
            this.friend_limit_num = friend_limit_num;
            return this;
        }

        @Override
        public AddFriendRsp build() {
            return new AddFriendRsp(this);
        }
    }
}
