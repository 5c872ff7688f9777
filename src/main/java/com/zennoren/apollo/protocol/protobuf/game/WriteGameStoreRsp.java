/*
 * An immutable Wire protobuf response that holds a reserved byte buffer and a version number. It
 * is built either through the public constructor or through the nested Builder, whose setters
 * chain and whose build() feeds the private constructor. Equality compares both fields.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class WriteGameStoreRsp extends Message {

    /**
     * An unset Builder passes null for reserved_buf, not this empty constant.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_VERSION = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int version;

    public WriteGameStoreRsp(ByteString reserved_buf, int version) {
        this.reserved_buf = reserved_buf;
        this.version = version;
    }

    private WriteGameStoreRsp(Builder builder) {
        // The constructor call must come first, so setBuilder sees a fully assigned message.
        this(builder.reserved_buf, builder.version);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof WriteGameStoreRsp))
            return false;
        WriteGameStoreRsp o2 = (WriteGameStoreRsp) o;
        // ByteString equality compares bytes, so two separately created buffers with the same
        // content are equal.
        return equals(reserved_buf, o2.reserved_buf) && equals(version, o2.version);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0)
            hashCode = result;
        return result;
    }

    public static final class Builder extends Message.Builder<WriteGameStoreRsp> {

        public ByteString reserved_buf;
        public int version;

        public Builder() {
        }

        /**
         * With a null message, reserved_buf stays null and version stays 0.
         */
        public Builder(WriteGameStoreRsp message) {
            super(message);
            if (message == null)
                return;
            this.reserved_buf = message.reserved_buf;
            this.version = message.version;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder version(int version) {
            this.version = version;
            return this;
        }

        @Override
        public WriteGameStoreRsp build() {
            return new WriteGameStoreRsp(this);
        }
    }

    private static final long serialVersionUID = 0L;
}
