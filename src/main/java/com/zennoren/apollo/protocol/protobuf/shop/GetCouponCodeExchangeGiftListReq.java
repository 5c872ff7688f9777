/*
 * An immutable protobuf request message whose single field is an opaque reserved_buf byte string
 * under tag 1. It is made either with the public constructor or with Builder.build(), which goes
 * through the private constructor into the public one and then calls setBuilder. Two instances are
 * equal exactly when their reserved_buf values compare equal.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetCouponCodeExchangeGiftListReq extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The constructors never substitute this default, so a builder that skips reserved_buf yields
     * a message with reserved_buf null, not ByteString.EMPTY.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * Keeps the buffer as passed, and null is accepted.
     */
    public GetCouponCodeExchangeGiftListReq(ByteString reserved_buf) {
        this.reserved_buf = reserved_buf;
    }

    private GetCouponCodeExchangeGiftListReq(Builder builder) {
        this(builder.reserved_buf);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GetCouponCodeExchangeGiftListReq)) return false;
        GetCouponCodeExchangeGiftListReq o1 = (GetCouponCodeExchangeGiftListReq) o;
        // Only reserved_buf takes part, compared through the static Message.equals helper.
        return equals(reserved_buf, o1.reserved_buf);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<GetCouponCodeExchangeGiftListReq> {

        public ByteString reserved_buf;

        public Builder() {
            super();
        }

        public Builder(GetCouponCodeExchangeGiftListReq message) {
            super(message);
            // With a null message the builder's reserved_buf stays null after super(message) has
            // already run.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public GetCouponCodeExchangeGiftListReq build() {
            // Each call creates a separate message, so the same builder can be reused.
            return new GetCouponCodeExchangeGiftListReq(this);
        }
    }
}
