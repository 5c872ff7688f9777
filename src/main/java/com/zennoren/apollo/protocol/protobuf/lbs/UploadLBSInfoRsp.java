/*
 * Defines an immutable Wire protobuf message whose single field is a bytes value at tag 1, built
 * through the nested Builder or the public constructor.
 */
package com.zennoren.apollo.protocol.protobuf.lbs;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * UploadLBSInfo 回包
 */
public final class UploadLBSInfoRsp extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Empty bytes, the protobuf default for a bytes field.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    public UploadLBSInfoRsp(ByteString reserved_buf) {
        this.reserved_buf = reserved_buf;
    }

    private UploadLBSInfoRsp(Builder builder) {
        this(builder.reserved_buf);
        // Called after the field is set so the Wire base class receives the builder.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UploadLBSInfoRsp)) return false;
        UploadLBSInfoRsp o = (UploadLBSInfoRsp) other;
        // Two messages whose reserved_buf values are both null count as equal.
        return equals(reserved_buf, o.reserved_buf);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<UploadLBSInfoRsp> {

        public ByteString reserved_buf;

        public Builder() {
        }

        public Builder(UploadLBSInfoRsp message) {
            super(message);
            // Passing null yields a builder whose reserved_buf is null, as with the no-argument
            // constructor.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public UploadLBSInfoRsp build() {
            return new UploadLBSInfoRsp(this);
        }
    }

}
