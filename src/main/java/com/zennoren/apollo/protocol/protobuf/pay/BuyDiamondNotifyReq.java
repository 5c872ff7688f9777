/*
 * Carries a diamond purchase notification as a Wire protobuf message with an opaque reserved_buf
 * and an unsigned diamond_num. Instances come from the public constructor or from the chained
 * Builder, whose build() passes both fields to the private constructor, which also attaches the
 * builder's unknown fields. equals compares both fields.
 */
package com.zennoren.apollo.protocol.protobuf.pay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class BuyDiamondNotifyReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_DIAMOND_NUM = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * Unsigned 32-bit on the wire but stored in a signed int; counts above 2147483647 appear
     * negative in Java.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final int diamond_num;

    public BuyDiamondNotifyReq(ByteString reserved_buf,
                               int diamond_num) {
        this.reserved_buf = reserved_buf;
        this.diamond_num = diamond_num;
    }

    private BuyDiamondNotifyReq(Builder builder) {
        // The field order must match the public constructor: the buffer first, then the count.
        this(builder.reserved_buf, builder.diamond_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BuyDiamondNotifyReq)) return false;
        BuyDiamondNotifyReq o = (BuyDiamondNotifyReq) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(diamond_num, o.diamond_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BuyDiamondNotifyReq> {

        public ByteString reserved_buf;

        public int diamond_num;

        public Builder() {
        }

        public Builder(BuyDiamondNotifyReq message) {
            super(message);
            // When no message is given, the fields stay at null and zero, not at the DEFAULT_
            // constants.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.diamond_num = message.diamond_num;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder diamond_num(int diamond_num) {
            this.diamond_num = diamond_num;
            return this;
        }

        @Override
        public BuyDiamondNotifyReq build() {
            return new BuyDiamondNotifyReq(this);
        }
    }
}
