/*
 * Immutable Wire protobuf request with an opaque buffer, a uint64 tid, a signed game_id, a uint32
 * decr_coin_num and a uint32 reason. Instances come from the five-argument constructor or from
 * Builder.build(), which passes the builder's fields to that constructor. The reason field is a
 * plain int rather than the FrontDecrCoinReason type, so any number is accepted; that enum's only
 * constant has value 1.
 */
package com.zennoren.apollo.protocol.protobuf.pay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class FrontDecrGameCoinReq extends Message {

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final long       DEFAULT_TID = 0L;
    public static final int        DEFAULT_GAME_ID = 0;
    public static final int        DEFAULT_DECR_COIN_NUM = 0;
    public static final int        DEFAULT_REASON = 0;
    private static final long      serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString          reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final long                tid;

    /**
     * game_id is INT32, unlike the unsigned fields around it. A negative id is kept as given and,
     * under protobuf varint rules, takes ten bytes on the wire.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int                 game_id;

    /**
     * UINT32 is held in a signed int, so a wire value above 2147483647 arrives negative; for
     * example, 4294967295 arrives as -1.
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final int                 decr_coin_num;

    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final int                 reason;

    public FrontDecrGameCoinReq(ByteString reserved_buf, long tid, int game_id, int decr_coin_num, int reason) {
        this.reserved_buf = reserved_buf;
        this.tid = tid;
        this.game_id = game_id;
        this.decr_coin_num = decr_coin_num;
        this.reason = reason;
    }

    private FrontDecrGameCoinReq(Builder builder) {
        // Arguments must follow the constructor's order: tid, game_id, decr_coin_num, reason. The
        // three ints could be swapped without any compile error.
        this(builder.reserved_buf, builder.tid, builder.game_id, builder.decr_coin_num, builder.reason);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof FrontDecrGameCoinReq)) return false;
        FrontDecrGameCoinReq o = (FrontDecrGameCoinReq) other;
        // Compares all five fields, stopping at the first one that differs.
        return equals(reserved_buf, o.reserved_buf)
                && equals(tid, o.tid)
                && equals(game_id, o.game_id)
                && equals(decr_coin_num, o.decr_coin_num)
                && equals(reason, o.reason);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<FrontDecrGameCoinReq> {

        /**
         * Fields start at null and 0. Since 0 is not a FrontDecrCoinReason value, a builder with
         * reason unset carries 0 into the message.
         */
        public ByteString reserved_buf;
        public long       tid;
        public int        game_id;
        public int        decr_coin_num;
        public int        reason;

        public Builder() {
        }

        /**
         * A null source returns with the builder still empty.
         */
        public Builder(FrontDecrGameCoinReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.tid = message.tid;
            this.game_id = message.game_id;
            this.decr_coin_num = message.decr_coin_num;
            this.reason = message.reason;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder tid(long tid) {
            this.tid = tid;
            return this;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder decr_coin_num(int decr_coin_num) {
            this.decr_coin_num = decr_coin_num;
            return this;
        }

        public Builder reason(int reason) {
            this.reason = reason;
            return this;
        }

        @Override
        public FrontDecrGameCoinReq build() {
            return new FrontDecrGameCoinReq(this);
        }
    }
}
