/*
 * Replies to the diamond purchase notification with a Wire protobuf message whose only field is an
 * opaque reserved_buf. It is made with the public constructor or through Builder.build(), which
 * goes through the private constructor. equals compares the buffer alone.
 */
package com.zennoren.apollo.protocol.protobuf.pay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class BuyDiamondNotifyRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    public BuyDiamondNotifyRsp(ByteString reserved_buf) {
        this.reserved_buf = reserved_buf;
    }

    private BuyDiamondNotifyRsp(Builder builder) {
        // Delegating keeps one place that assigns the field, and setBuilder then copies the
        // builder's unknown fields.
        this(builder.reserved_buf);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BuyDiamondNotifyRsp)) return false;
        BuyDiamondNotifyRsp o = (BuyDiamondNotifyRsp) other;
        return equals(reserved_buf, o.reserved_buf);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<BuyDiamondNotifyRsp> {

        public ByteString reserved_buf;

        public Builder() {
        }

        public Builder(BuyDiamondNotifyRsp message) {
            super(message);
            // With a null message, reserved_buf stays null.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public BuyDiamondNotifyRsp build() {
            return new BuyDiamondNotifyRsp(this);
        }
    }
}
