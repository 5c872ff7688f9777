/*
 * Immutable Wire protobuf response holding a bytes field and three signed 32-bit integers,
 * incr_game_coin, cur_game_coin and reset_num, at tags 1 to 4. A Builder gathers the four values
 * through chained setters, and build() hands them to the private constructor in the same order as
 * the public constructor's parameters. equals requires all four fields to match.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class TakeReliefRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_INCR_GAME_COIN = 0;
    public static final int DEFAULT_CUR_GAME_COIN = 0;
    public static final int DEFAULT_RESET_NUM = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int incr_game_coin;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int cur_game_coin;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int reset_num;

    /**
     * Parameter order matches the tag order used by the private constructor; the three ints share
     * a type, so swapping two arguments still compiles but stores values in the wrong fields.
     */
    public TakeReliefRsp(ByteString reserved_buf, int incr_game_coin, int cur_game_coin, int reset_num) {
        this.reserved_buf = reserved_buf;
        this.incr_game_coin = incr_game_coin;
        this.cur_game_coin = cur_game_coin;
        this.reset_num = reset_num;
    }

    private TakeReliefRsp(Builder builder) {
        this(builder.reserved_buf, builder.incr_game_coin, builder.cur_game_coin, builder.reset_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TakeReliefRsp)) return false;
        TakeReliefRsp o = (TakeReliefRsp) other;
        // Each int is boxed to call the inherited two-argument equals helper, and the && chain
        // stops at the first field that differs.
        return equals(reserved_buf, o.reserved_buf)
                && equals(incr_game_coin, o.incr_game_coin)
                && equals(cur_game_coin, o.cur_game_coin)
                && equals(reset_num, o.reset_num);
    }

    @Override
    public int hashCode() {
        // Returns the inherited hashCode field as read; the branch writes that same value back,
        // and none of the four fields is read here.
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TakeReliefRsp> {

        public ByteString reserved_buf;
        public int incr_game_coin;
        public int cur_game_coin;
        public int reset_num;

        public Builder() {
        }

        public Builder(TakeReliefRsp message) {
            super(message);
            // With a null message the builder keeps Java defaults: null for reserved_buf and 0 for
            // the three int fields.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.incr_game_coin = message.incr_game_coin;
            this.cur_game_coin = message.cur_game_coin;
            this.reset_num = message.reset_num;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder incr_game_coin(int incr_game_coin) {
            this.incr_game_coin = incr_game_coin;
            return this;
        }

        public Builder cur_game_coin(int cur_game_coin) {
            this.cur_game_coin = cur_game_coin;
            return this;
        }

        public Builder reset_num(int reset_num) {
            this.reset_num = reset_num;
            return this;
        }

        @Override
        public TakeReliefRsp build() {
            return new TakeReliefRsp(this);
        }
    }
}
