/*
 * Protobuf response message, built on the Wire library, that carries a nested LotteryInfo message
 * at tag 2 alongside the reserved buffer at tag 1. The nested Builder collects both, and build()
 * creates the message through the private constructor, which hands the builder to the Message
 * base. equals compares both fields in tag order.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetHitLotteryInfoRsp extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * An embedded message field that is null when never set, so consumers must handle a reply that
     * has no lottery data.
     */
    @ProtoField(tag = 2)
    public final LotteryInfo lottery_info;

    public GetHitLotteryInfoRsp(ByteString reserved_buf, LotteryInfo lottery_info) {
        this.reserved_buf = reserved_buf;
        this.lottery_info = lottery_info;
    }

    /**
     * setBuilder comes after this(...) because Java allows constructor delegation only as the
     * first statement.
     */
    private GetHitLotteryInfoRsp(Builder builder) {
        this(builder.reserved_buf, builder.lottery_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetHitLotteryInfoRsp)) return false;
        GetHitLotteryInfoRsp o = (GetHitLotteryInfoRsp) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(lottery_info, o.lottery_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetHitLotteryInfoRsp> {

        public ByteString reserved_buf;
        public LotteryInfo lottery_info;

        public Builder() {
        }

        /**
         * Copies the LotteryInfo reference, so the new builder and the source message share one
         * nested object.
         */
        public Builder(GetHitLotteryInfoRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.lottery_info = message.lottery_info;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder lottery_info(LotteryInfo lottery_info) {
            this.lottery_info = lottery_info;
            return this;
        }

        @Override
        public GetHitLotteryInfoRsp build() {
            return new GetHitLotteryInfoRsp(this);
        }
    }
}
