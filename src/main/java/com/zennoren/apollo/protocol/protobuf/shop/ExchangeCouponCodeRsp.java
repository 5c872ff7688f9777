/*
 * An immutable protobuf response message whose only field is an opaque reserved_buf byte string
 * under tag 1. It is constructed directly or via Builder.build(), which routes through the private
 * constructor into the public one before calling setBuilder.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ExchangeCouponCodeRsp extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Not applied automatically: a message built without setting reserved_buf holds null here
     * instead of ByteString.EMPTY.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * The buffer is kept exactly as passed, and null is accepted.
     */
    public ExchangeCouponCodeRsp(ByteString reserved_buf) {
        this.reserved_buf = reserved_buf;
    }

    private ExchangeCouponCodeRsp(Builder builder) {
        this(builder.reserved_buf);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ExchangeCouponCodeRsp)) return false;
        ExchangeCouponCodeRsp o1 = (ExchangeCouponCodeRsp) o;
        // Equality rests only on reserved_buf, compared through the static Message.equals helper.
        return equals(reserved_buf, o1.reserved_buf);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<ExchangeCouponCodeRsp> {

        public ByteString reserved_buf;

        public Builder() {
            super();
        }

        public Builder(ExchangeCouponCodeRsp message) {
            super(message);
            // A null source message leaves reserved_buf null after super(message) has already run.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public ExchangeCouponCodeRsp build() {
            // Each call produces a new message, so the builder can keep being modified and reused.
            return new ExchangeCouponCodeRsp(this);
        }
    }
}
