/*
 * Defines an immutable Wire protobuf message with a bytes field at tag 1 and a signed 32-bit field
 * at tag 2. Values are set on the nested Builder. Its build() passes them through the private
 * constructor into final fields. A Builder can also be seeded from an existing message to copy it.
 */
package com.zennoren.apollo.protocol.protobuf.lbs;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * PostOnWall 回包
 */
public final class PostOnWallRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_NEXT_POST_TIMESTAMP = 0;

    /**
     * Tag numbers set the field numbers on the wire, so changing one breaks compatibility with
     * peers that use the existing schema.
     */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int next_post_timestamp;

    public PostOnWallRsp(ByteString reserved_buf, int next_post_timestamp) {
        this.reserved_buf = reserved_buf;
        this.next_post_timestamp = next_post_timestamp;
    }

    private PostOnWallRsp(Builder builder) {
        this(builder.reserved_buf, builder.next_post_timestamp);
        // Runs after both fields are assigned, handing the builder to the Wire base class.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PostOnWallRsp)) return false;
        PostOnWallRsp o = (PostOnWallRsp) other;
        // Compares through the base class helper, which treats two nulls as equal; the int is
        // boxed and compared by value.
        return equals(reserved_buf, o.reserved_buf)
                && equals(next_post_timestamp, o.next_post_timestamp);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PostOnWallRsp> {

        public ByteString reserved_buf;
        public int next_post_timestamp;

        public Builder() {
        }

        public Builder(PostOnWallRsp message) {
            super(message);
            // A null message leaves the builder with reserved_buf null and next_post_timestamp 0.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.next_post_timestamp = message.next_post_timestamp;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder next_post_timestamp(int next_post_timestamp) {
            this.next_post_timestamp = next_post_timestamp;
            return this;
        }

        @Override
        public PostOnWallRsp build() {
            return new PostOnWallRsp(this);
        }
    }

}
