/*
 * Immutable protobuf message with two INT32 fields, a type code at tag 1 and a minimum entry coin
 * amount at tag 2, created through the public constructor or through the nested Builder's chained
 * setters and build(). Equality compares both fields.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GameBoenInfo extends Message {

    public static final int DEFAULT_TYPE = 0;
    public static final int DEFAULT_ENTRANCE_MIN_COIN = 0;

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final int type;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int entrance_min_coin;

    public GameBoenInfo(int type, int entrance_min_coin) {
        this.type = type;
        this.entrance_min_coin = entrance_min_coin;
    }

    /**
     * Only build() calls this; the builder's values become the final fields through the public
     * constructor.
     */
    private GameBoenInfo(Builder builder) {
        this(builder.type, builder.entrance_min_coin);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GameBoenInfo)) return false;
        GameBoenInfo o_ = (GameBoenInfo) o;
        return equals(type, o_.type)
                && equals(entrance_min_coin, o_.entrance_min_coin);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GameBoenInfo> {

        public int type;
        public int entrance_min_coin;

        public Builder() {
        }

        /**
         * Copies a message so a changed copy can be built; with a null source both fields stay 0.
         */
        public Builder(GameBoenInfo message) {
            super(message);
            if (message == null) return;
            this.type = message.type;
            this.entrance_min_coin = message.entrance_min_coin;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder entrance_min_coin(int entrance_min_coin) {
            this.entrance_min_coin = entrance_min_coin;
            return this;
        }

        /**
         * Every call yields a new, separate message from the builder's current values.
         */
        @Override
        public GameBoenInfo build() {
            return new GameBoenInfo(this);
        }
    }

}
