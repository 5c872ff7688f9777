/*
 * Immutable Wire protobuf request whose only field is a bytes value at tag 1, built either
 * directly or through its Builder's build(). equals compares just that field, and hashCode returns
 * the inherited hashCode field as it stands, with no computation or write-back here.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class TakeReliefReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    public TakeReliefReq(ByteString reserved_buf) {
        this.reserved_buf = reserved_buf;
    }

    private TakeReliefReq(Builder builder) {
        this(builder.reserved_buf);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TakeReliefReq)) return false;
        TakeReliefReq o = (TakeReliefReq) other;
        return equals(reserved_buf, o.reserved_buf);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<TakeReliefReq> {

        public ByteString reserved_buf;

        public Builder() {
        }

        public Builder(TakeReliefReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
         * build() passes reserved_buf unchanged, so a fresh Builder with nothing set yields a
         * message whose reserved_buf is null rather than DEFAULT_RESERVED_BUF.
         */
        @Override
        public TakeReliefReq build() {
            return new TakeReliefReq(this);
        }
    }
}
