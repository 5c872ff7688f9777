/*
 * Immutable Wire protobuf request carrying a game-coin count, a diamond count, a privilege type,
 * two 64-bit identifiers (tid and billno) and an opaque buffer. Callers either pass all six values
 * to the public constructor or set them on Builder, whose build() forwards them through the
 * private constructor. Each field's wire identity comes from its protobuf tag, not its Java order,
 * and tag 2 is not used here, so the numbering jumps from 1 to 3. Two requests are equal only when
 * all six fields match.
 */
package com.zennoren.apollo.protocol.protobuf.pay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ExchangeGameCoinReq extends Message {

    /**
     * These defaults match protobuf's zero and empty values. Neither constructor substitutes them,
     * so a null reserved_buf stays null.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int        DEFAULT_GAME_COIN_NUM = 0;
    public static final long       DEFAULT_TID = 0L;
    public static final long       DEFAULT_BILLNO = 0L;
    public static final int        DEFAULT_PRIVILEGE_TYPE = 0;
    public static final int        DEFAULT_DIAMOND_NUM = 0;
    private static final long      serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString          reserved_buf;

    /**
     * UINT32 is held in a signed int, so wire values above 2147483647 read back negative; for
     * example, 4294967295 becomes -1.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final int                 game_coin_num;

    /**
     * UINT64 is held in a long, so values at or above 2^63 appear negative; for example,
     * 18446744073709551615 reads as -1L.
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT64)
    public final long                tid;

    @ProtoField(tag = 5, type = Message.Datatype.UINT64)
    public final long                billno;

    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final int                 privilege_type;

    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final int                 diamond_num;

    public ExchangeGameCoinReq(ByteString reserved_buf, int game_coin_num, long tid, long billno, int privilege_type, int diamond_num) {
        this.reserved_buf = reserved_buf;
        this.game_coin_num = game_coin_num;
        this.tid = tid;
        this.billno = billno;
        this.privilege_type = privilege_type;
        this.diamond_num = diamond_num;
    }

    private ExchangeGameCoinReq(Builder builder) {
        // Arguments must follow the public constructor's order: game_coin_num, tid, billno,
        // privilege_type, diamond_num. Swapping the two longs or any of the ints still compiles
        // but silently mixes up fields.
        this(builder.reserved_buf, builder.game_coin_num, builder.tid, builder.billno, builder.privilege_type, builder.diamond_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ExchangeGameCoinReq)) return false;
        ExchangeGameCoinReq o = (ExchangeGameCoinReq) other;
        // Stops at the first differing field, checking the buffer first. The int and long fields
        // are boxed to pass through the shared equals helper.
        return equals(reserved_buf, o.reserved_buf)
                && equals(game_coin_num, o.game_coin_num)
                && equals(tid, o.tid)
                && equals(billno, o.billno)
                && equals(privilege_type, o.privilege_type)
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

    public static final class Builder extends Message.Builder<ExchangeGameCoinReq> {

        /**
         * Unset builder fields keep Java defaults. The numbers start at 0, matching the DEFAULT_
         * values, but reserved_buf starts null rather than DEFAULT_RESERVED_BUF.
         */
        public ByteString          reserved_buf;
        public int                 game_coin_num;
        public long                tid;
        public long                billno;
        public int                 privilege_type;
        public int                 diamond_num;

        public Builder() {
        }

        /**
         * Passing null gives an empty builder, equivalent to new Builder().
         */
        public Builder(ExchangeGameCoinReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.game_coin_num = message.game_coin_num;
            this.tid = message.tid;
            this.billno = message.billno;
            this.privilege_type = message.privilege_type;
            this.diamond_num = message.diamond_num;
        }

        /**
         * Each setter returns this so calls can be chained, for example new
         * Builder().tid(7L).billno(9L).build().
         */
        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder game_coin_num(int game_coin_num) {
            this.game_coin_num = game_coin_num;
            return this;
        }

        public Builder tid(long tid) {
            this.tid = tid;
            return this;
        }

        public Builder billno(long billno) {
            this.billno = billno;
            return this;
        }

        public Builder privilege_type(int privilege_type) {
            this.privilege_type = privilege_type;
            return this;
        }

        public Builder diamond_num(int diamond_num) {
            this.diamond_num = diamond_num;
            return this;
        }

        @Override
        public ExchangeGameCoinReq build() {
            return new ExchangeGameCoinReq(this);
        }
    }
}
