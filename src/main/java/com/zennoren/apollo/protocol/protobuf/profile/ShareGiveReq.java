/*
 * Immutable Wire protobuf request with a bytes field at tag 1 and a signed 32-bit share_type at
 * tag 2. Values flow from the Builder's public fields through build() into the private
 * constructor, which delegates to the public one. equals compares both fields, and the Builder
 * copy constructor lets callers start from an existing request.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ShareGiveReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_SHARE_TYPE = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * Declared INT32, not UINT32, so a negative share_type is valid here and is written as a
     * ten-byte varint on the wire.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int share_type;

    public ShareGiveReq(ByteString reserved_buf, int share_type) {
        this.reserved_buf = reserved_buf;
        this.share_type = share_type;
    }

    private ShareGiveReq(Builder builder) {
        this(builder.reserved_buf, builder.share_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ShareGiveReq)) return false;
        ShareGiveReq o = (ShareGiveReq) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(share_type, o.share_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ShareGiveReq> {

        public ByteString reserved_buf;
        public int share_type;

        public Builder() {
        }

        public Builder(ShareGiveReq message) {
            super(message);
            // super(message) must be the first statement, so the null check comes after it; with a
            // null message the builder keeps Java defaults, null for reserved_buf and 0 for
            // share_type.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.share_type = message.share_type;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder share_type(int share_type) {
            this.share_type = share_type;
            return this;
        }

        @Override
        public ShareGiveReq build() {
            return new ShareGiveReq(this);
        }
    }
}
