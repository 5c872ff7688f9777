/*
 * Immutable Wire protobuf request whose only field is a byte buffer at tag 1. It is built either
 * directly or through a Builder whose build() passes itself to a private constructor that assigns
 * the field and calls setBuilder; equals compares that one field.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetCraftGameRecordReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    public GetCraftGameRecordReq(ByteString reserved_buf) {
        this.reserved_buf = reserved_buf;
    }

    private GetCraftGameRecordReq(Builder builder) {
        this(builder.reserved_buf);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetCraftGameRecordReq)) return false;
        GetCraftGameRecordReq o = (GetCraftGameRecordReq) other;
        // Two requests are equal when the inherited equals(Object, Object) helper reports their
        // reserved_buf values equal; no other state is compared.
        return equals(reserved_buf, o.reserved_buf);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<GetCraftGameRecordReq> {

        public ByteString reserved_buf;

        public Builder() {
            super();
        }

        /**
         * A null message skips the copy, leaving reserved_buf null.
         */
        public Builder(GetCraftGameRecordReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public GetCraftGameRecordReq build() {
            return new GetCraftGameRecordReq(this);
        }
    }
}
