/*
 * Immutable protobuf message built with the Wire runtime, carrying an opaque byte buffer and a
 * signed 32-bit friend_type. Callers either pass both values to the public constructor or fill a
 * nested Builder and call build(). build() routes through the private constructor and registers
 * the builder with the base Message. Equality compares both fields. The Builder can also be seeded
 * from an existing message to produce a modified copy.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class AddBlackListRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_FRIEND_TYPE = 0;

    /**
     * Tag numbers, not field names, identify values on the wire, so tags 1 and 2 must match the
     * schema used by the other side of the connection.
     */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int friend_type;

    public AddBlackListRsp(ByteString reserved_buf, int friend_type) {
        this.reserved_buf = reserved_buf;
        this.friend_type = friend_type;
    }

    private AddBlackListRsp(Builder builder) {
        this(builder.reserved_buf, builder.friend_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AddBlackListRsp)) return false;
        AddBlackListRsp o = (AddBlackListRsp) other;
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

    public static final class Builder extends Message.Builder<AddBlackListRsp> {

        /**
         * Starts null rather than DEFAULT_RESERVED_BUF, so a message built without calling
         * reserved_buf(...) keeps that null.
         */
        public ByteString reserved_buf;
        public int friend_type;

        public Builder() {
            super();
        }

        public Builder(AddBlackListRsp message) {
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
        public AddBlackListRsp build() {
            return new AddBlackListRsp(this);
        }
    }
}
