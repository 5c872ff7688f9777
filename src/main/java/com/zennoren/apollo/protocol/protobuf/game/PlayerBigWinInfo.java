/*
 * Immutable Wire protobuf message carrying three coin figures for a player: a limit, a running
 * total and a daily maximum, each an INT32. The Builder sets them by chained calls, and build()
 * goes through the private constructor to the public one, then setBuilder. No code here relates
 * the figures to one another, so a cumulative_coin above limit_coin is stored as given.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PlayerBigWinInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final int DEFAULT_LIMIT_COIN = 0;
    public static final int DEFAULT_CUMULATIVE_COIN = 0;
    public static final int DEFAULT_MAX_WIN_TODAY = 0;

    /**
     * Held as signed 32-bit ints, so coin amounts above 2,147,483,647 cannot be represented in
     * these fields.
     */
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final int limit_coin;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int cumulative_coin;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final int max_win_today;

    public PlayerBigWinInfo(int limit_coin, int cumulative_coin, int max_win_today) {
        this.limit_coin = limit_coin;
        this.cumulative_coin = cumulative_coin;
        this.max_win_today = max_win_today;
    }

    private PlayerBigWinInfo(Builder builder) {
        this(builder.limit_coin, builder.cumulative_coin, builder.max_win_today);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof PlayerBigWinInfo))
            return false;
        PlayerBigWinInfo o = (PlayerBigWinInfo) other;
        // The three figures are compared in declaration order, and the && chain stops at the first
        // one that differs.
        return equals(limit_coin, o.limit_coin)
                && equals(cumulative_coin, o.cumulative_coin)
                && equals(max_win_today, o.max_win_today);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PlayerBigWinInfo> {

        public int limit_coin;
        public int cumulative_coin;
        public int max_win_today;

        public Builder() {

        }

        /**
         * A null message leaves all three figures at 0.
         */
        public Builder(PlayerBigWinInfo message) {
            super(message);
            if (message == null)
                return;
            this.limit_coin = message.limit_coin;
            this.cumulative_coin = message.cumulative_coin;
            this.max_win_today = message.max_win_today;
        }

        public Builder limit_coin(int limit_coin) {
            this.limit_coin = limit_coin;
            return this;
        }

        public Builder cumulative_coin(int cumulative_coin) {
            this.cumulative_coin = cumulative_coin;
            return this;
        }

        public Builder max_win_today(int max_win_today) {
            this.max_win_today = max_win_today;
            return this;
        }

        /**
         * Each call builds a new instance from the three current figures; later setter calls on
         * this builder do not change messages already built.
         */
        @Override
        public PlayerBigWinInfo build() {
            return new PlayerBigWinInfo(this);
        }
    }

}
