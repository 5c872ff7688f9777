/*
 * An immutable protobuf request message with a single field, an opaque reserved_buf byte string
 * under tag 1. It is built either with the public constructor or through Builder.build(), which
 * uses the private constructor and then setBuilder.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CouponCodeDrawPrizeReq extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The constructors never apply this default, so a builder that never sets reserved_buf
     * produces a message whose reserved_buf is null, not ByteString.EMPTY.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * Stores the argument as given, null included.
     */
    public CouponCodeDrawPrizeReq(ByteString reserved_buf) {
        this.reserved_buf = reserved_buf;
    }

    private CouponCodeDrawPrizeReq(Builder builder) {
        this(builder.reserved_buf);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CouponCodeDrawPrizeReq)) return false;
        CouponCodeDrawPrizeReq o1 = (CouponCodeDrawPrizeReq) o;
        // With a single field, equality depends only on reserved_buf, compared with the static
        // Message.equals helper.
        return equals(reserved_buf, o1.reserved_buf);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<CouponCodeDrawPrizeReq> {

        public ByteString reserved_buf;

        public Builder() {
            super();
        }

        public Builder(CouponCodeDrawPrizeReq message) {
            super(message);
            // A null message leaves reserved_buf null after super(message) has already run.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public CouponCodeDrawPrizeReq build() {
            // Each call returns a new message, so the builder can be reused.
            return new CouponCodeDrawPrizeReq(this);
        }
    }
}
