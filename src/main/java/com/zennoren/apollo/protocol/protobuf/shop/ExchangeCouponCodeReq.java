/*
 * An immutable protobuf request message holding an opaque reserved_buf under tag 1 and a gift_id
 * under tag 2. A caller either passes both values to the public constructor or sets them on the
 * Builder and calls build(). build() delegates through the private constructor and then calls
 * setBuilder. equals compares both fields.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ExchangeCouponCodeReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    /**
     * Builder's gift_id starts at 0, matching this constant, so an unset gift_id behaves like the
     * default. reserved_buf, by contrast, starts null rather than empty.
     */
    public static final long DEFAULT_GIFT_ID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * UINT64 is held in a signed Java long, so an id above Long.MAX_VALUE appears negative on the
     * Java side.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final long gift_id;

    /**
     * Both values are stored unchanged, with no range check on gift_id.
     */
    public ExchangeCouponCodeReq(ByteString reserved_buf, long gift_id) {
        this.reserved_buf = reserved_buf;
        this.gift_id = gift_id;
    }

    private ExchangeCouponCodeReq(Builder builder) {
        this(builder.reserved_buf, builder.gift_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ExchangeCouponCodeReq)) return false;
        ExchangeCouponCodeReq o1 = (ExchangeCouponCodeReq) o;
        // The helper compares reserved_buf first and gift_id second, and stops at the first
        // difference.
        return equals(reserved_buf, o1.reserved_buf)
                && equals(gift_id, o1.gift_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ExchangeCouponCodeReq> {

        public ByteString reserved_buf;
        public long gift_id;

        public Builder() {
            super();
        }

        public Builder(ExchangeCouponCodeReq message) {
            super(message);
            // If message is null, both fields keep their Java defaults: null and 0.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.gift_id = message.gift_id;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder gift_id(long gift_id) {
            this.gift_id = gift_id;
            return this;
        }

        @Override
        public ExchangeCouponCodeReq build() {
            // A new message is returned on every call from the current builder state.
            return new ExchangeCouponCodeReq(this);
        }
    }
}
