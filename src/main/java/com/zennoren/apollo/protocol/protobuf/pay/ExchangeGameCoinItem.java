/*
 * Describes one game-coin exchange option as a Wire protobuf message with three unsigned fields:
 * game_coin, diamond_num and privilege_type. Unlike the request and reply messages here, it has no
 * reserved_buf. Values come from the public constructor or from the chained Builder, whose build()
 * feeds the private constructor. equals compares all three fields.
 */
package com.zennoren.apollo.protocol.protobuf.pay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ExchangeGameCoinItem extends Message {

    private static final long serialVersionUID = 0L;

    public static final int DEFAULT_GAME_COIN = 0;
    public static final int DEFAULT_DIAMOND_NUM = 0;
    public static final int DEFAULT_PRIVILEGE_TYPE = 0;

    /**
     * All three fields are UINT32 stored in signed ints; for example, 2147483648 on the wire
     * becomes -2147483648.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final int game_coin;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final int diamond_num;

    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final int privilege_type;

    public ExchangeGameCoinItem(int game_coin,
                                int diamond_num,
                                int privilege_type) {
        this.game_coin = game_coin;
        this.diamond_num = diamond_num;
        this.privilege_type = privilege_type;
    }

    private ExchangeGameCoinItem(Builder builder) {
        // Argument order is game_coin, diamond_num, privilege_type; all are ints, so a mix-up
        // would go unnoticed by the compiler.
        this(builder.game_coin, builder.diamond_num, builder.privilege_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ExchangeGameCoinItem)) return false;
        ExchangeGameCoinItem o = (ExchangeGameCoinItem) other;
        return equals(game_coin, o.game_coin)
                && equals(diamond_num, o.diamond_num)
                && equals(privilege_type, o.privilege_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ExchangeGameCoinItem> {

        public int game_coin;

        public int diamond_num;

        public int privilege_type;

        public Builder() {
        }

        public Builder(ExchangeGameCoinItem message) {
            super(message);
            // With a null message, all three fields stay zero, which matches the DEFAULT_
            // constants.
            if (message == null) return;
            this.game_coin = message.game_coin;
            this.diamond_num = message.diamond_num;
            this.privilege_type = message.privilege_type;
        }

        public Builder game_coin(int game_coin) {
            this.game_coin = game_coin;
            return this;
        }

        public Builder diamond_num(int diamond_num) {
            this.diamond_num = diamond_num;
            return this;
        }

        public Builder privilege_type(int privilege_type) {
            this.privilege_type = privilege_type;
            return this;
        }

        @Override
        public ExchangeGameCoinItem build() {
            return new ExchangeGameCoinItem(this);
        }
    }
}
