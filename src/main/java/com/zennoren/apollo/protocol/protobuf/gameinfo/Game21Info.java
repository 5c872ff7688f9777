/*
 * Immutable protobuf message with eight INT32 fields, tags 1 to 8, holding coin amounts for bets
 * and entry plus a type code. Instances come either from the public constructor or from filling a
 * nested Builder through its chained setters and calling build(), which passes the builder to a
 * private constructor. Builder(Game21Info) copies an existing message's fields, so one value can
 * be changed and a new message built while the original stays as it was. Equality compares all
 * eight fields.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Game21Info extends Message {

    /**
     * Every default is 0, the same value a primitive int field holds when never set, so a field
     * left unset in the Builder cannot be told apart from one set to its default.
     */
    public static final int DEFAULT_BET_COIN1 = 0;
    public static final int DEFAULT_BET_COIN2 = 0;
    public static final int DEFAULT_BET_COIN3 = 0;
    public static final int DEFAULT_BET_MIN_COIN = 0;
    public static final int DEFAULT_ENTRANCE_MIN_COIN = 0;
    public static final int DEFAULT_ENTRANCE_MAX_COIN = 0;
    public static final int DEFAULT_BET_MAX_COIN = 0;
    public static final int DEFAULT_TYPE = 0;

    private static final long serialVersionUID = 0L;

    /**
     * Tag numbers, not Java names, identify fields in the encoded bytes; changing a tag or its
     * INT32 type makes earlier encoded data decode into the wrong field.
     */
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final int bet_coin1;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int bet_coin2;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final int bet_coin3;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final int bet_min_coin;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final int entrance_min_coin;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final int entrance_max_coin;

    @ProtoField(tag = 7, type = Datatype.INT32)
    public final int bet_max_coin;

    @ProtoField(tag = 8, type = Datatype.INT32)
    public final int type;

    public Game21Info(int bet_coin1, int bet_coin2, int bet_coin3, int bet_min_coin, int entrance_min_coin, int entrance_max_coin, int bet_max_coin, int type) {
        this.bet_coin1 = bet_coin1;
        this.bet_coin2 = bet_coin2;
        this.bet_coin3 = bet_coin3;
        this.bet_min_coin = bet_min_coin;
        this.entrance_min_coin = entrance_min_coin;
        this.entrance_max_coin = entrance_max_coin;
        this.bet_max_coin = bet_max_coin;
        this.type = type;
    }

    /**
     * Reached only from Builder.build(); it delegates to the public constructor so every field is
     * assigned in one place, then hands the builder to the Wire base class.
     */
    private Game21Info(Builder builder) {
        this(builder.bet_coin1, builder.bet_coin2, builder.bet_coin3, builder.bet_min_coin, builder.entrance_min_coin, builder.entrance_max_coin, builder.bet_max_coin, builder.type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof is false for null and for other types, so those return false before the cast.
        if (!(o instanceof Game21Info)) return false;
        Game21Info o_ = (Game21Info) o;
        // Fields are compared in tag order and the chain stops at the first difference, so two
        // messages equal except type 1 versus type 2 are unequal.
        return equals(bet_coin1, o_.bet_coin1)
                && equals(bet_coin2, o_.bet_coin2)
                && equals(bet_coin3, o_.bet_coin3)
                && equals(bet_min_coin, o_.bet_min_coin)
                && equals(entrance_min_coin, o_.entrance_min_coin)
                && equals(entrance_max_coin, o_.entrance_max_coin)
                && equals(bet_max_coin, o_.bet_max_coin)
                && equals(type, o_.type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable staging area whose public fields start at 0; setters return this so calls chain, as
     * in new Builder().bet_min_coin(10).bet_max_coin(100).build().
     */
    public static final class Builder extends Message.Builder<Game21Info> {

        public int bet_coin1;
        public int bet_coin2;
        public int bet_coin3;
        public int bet_min_coin;
        public int entrance_min_coin;
        public int entrance_max_coin;
        public int bet_max_coin;
        public int type;

        public Builder() {
        }

        public Builder(Game21Info message) {
            super(message);
            // A null source leaves every field at 0, the same result as the no-argument
            // constructor.
            if (message == null) return;
            this.bet_coin1 = message.bet_coin1;
            this.bet_coin2 = message.bet_coin2;
            this.bet_coin3 = message.bet_coin3;
            this.bet_min_coin = message.bet_min_coin;
            this.entrance_min_coin = message.entrance_min_coin;
            this.entrance_max_coin = message.entrance_max_coin;
            this.bet_max_coin = message.bet_max_coin;
            this.type = message.type;
        }

        public Builder bet_coin1(int bet_coin1) {
            this.bet_coin1 = bet_coin1;
            return this;
        }

        public Builder bet_coin2(int bet_coin2) {
            this.bet_coin2 = bet_coin2;
            return this;
        }

        public Builder bet_coin3(int bet_coin3) {
            this.bet_coin3 = bet_coin3;
            return this;
        }

        public Builder bet_min_coin(int bet_min_coin) {
            this.bet_min_coin = bet_min_coin;
            return this;
        }

        public Builder entrance_min_coin(int entrance_min_coin) {
            this.entrance_min_coin = entrance_min_coin;
            return this;
        }

        public Builder entrance_max_coin(int entrance_max_coin) {
            this.entrance_max_coin = entrance_max_coin;
            return this;
        }

        public Builder bet_max_coin(int bet_max_coin) {
            this.bet_max_coin = bet_max_coin;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        /**
         * Each call creates a new message from the current field values, so the builder can be
         * changed and built again without affecting messages already built.
         */
        @Override
        public Game21Info build() {
            return new Game21Info(this);
        }
    }

}
