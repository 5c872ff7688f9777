/*
 * An immutable protobuf response message carrying an opaque reserved_buf under tag 1 and a nested
 * GiftInfo under tag 2. It is created either through the public two-argument constructor or
 * through Builder.build(), which goes via the private constructor into the public one and then
 * calls setBuilder. equals compares both fields.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CouponCodeDrawPrizeRsp extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * There is no DEFAULT constant for gift. Builder fields that are never set stay null, and
     * reserved_buf does not fall back to this constant.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * No type is given, so the declared class GiftInfo names the nested message. null means no
     * gift is present.
     */
    @ProtoField(tag = 2)
    public final GiftInfo gift;

    /**
     * Both values are stored as passed, with no null checks.
     */
    public CouponCodeDrawPrizeRsp(ByteString reserved_buf, GiftInfo gift) {
        this.reserved_buf = reserved_buf;
        this.gift = gift;
    }

    private CouponCodeDrawPrizeRsp(Builder builder) {
        this(builder.reserved_buf, builder.gift);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CouponCodeDrawPrizeRsp)) return false;
        CouponCodeDrawPrizeRsp o1 = (CouponCodeDrawPrizeRsp) o;
        // reserved_buf is compared first, then gift, and a mismatch on the first skips the second.
        return equals(reserved_buf, o1.reserved_buf)
                && equals(gift, o1.gift);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CouponCodeDrawPrizeRsp> {

        public ByteString reserved_buf;
        public GiftInfo gift;

        public Builder() {
            super();
        }

        public Builder(CouponCodeDrawPrizeRsp message) {
            super(message);
            // A null source message leaves both fields null after super(message).
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            // gift is copied as a reference to the same GiftInfo object.
            this.gift = message.gift;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder gift(GiftInfo gift) {
            this.gift = gift;
            return this;
        }

        @Override
        public CouponCodeDrawPrizeRsp build() {
            // Each call yields a new message built from the current field values.
            return new CouponCodeDrawPrizeRsp(this);
        }
    }
}
