/*
 * Immutable Wire message holding two int32 values, rank and prize_id, plus an optional GiftInfo
 * message from the shop package, with tags 1 to 3. The nested Builder collects values through
 * chained setters or from an existing message, and build() passes them through the private
 * constructor into the public three-argument one.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;

public final class RankPrize extends Message {

    private static final long serialVersionUID = 0L;

    public static final int DEFAULT_RANK = 0;
    public static final int DEFAULT_PRIZE_ID = 0;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final int rank;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int prize_id;

    @ProtoField(tag = 3)
    public final GiftInfo gift_info;

    /**
     * setBuilder is called only after the delegated constructor has assigned all three final
     * fields.
     */
    private RankPrize(Builder builder) {
        this(builder.rank, builder.prize_id, builder.gift_info);
        setBuilder(builder);
    }

    public RankPrize(int rank, int prize_id, GiftInfo gift_info) {
        this.rank = rank;
        this.prize_id = prize_id;
        this.gift_info = gift_info;
    }

    /**
     * Equal only when rank, prize_id and gift_info all match; the checks stop at the first
     * mismatch.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof RankPrize)) return false;
        RankPrize o = (RankPrize) obj;
        return equals(rank, o.rank)
            && equals(prize_id, o.prize_id)
            && equals(gift_info, o.gift_info);
    }

    @Override
    public int hashCode() {
        // Only the cached value is returned; it is never computed, so it stays 0.
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RankPrize> {

        public int rank;
        public int prize_id;
        public GiftInfo gift_info;

        public Builder() {
            super();
        }

        /**
         * A null message leaves rank and prize_id at 0 and gift_info at null; otherwise gift_info
         * is shared by reference.
         */
        public Builder(RankPrize message) {
            super(message);
            if (message == null) return;
            this.rank = message.rank;
            this.prize_id = message.prize_id;
            this.gift_info = message.gift_info;
        }

        public Builder rank(int rank) {
            this.rank = rank;
            return this;
        }

        public Builder prize_id(int prize_id) {
            this.prize_id = prize_id;
            return this;
        }

        public Builder gift_info(GiftInfo gift_info) {
            this.gift_info = gift_info;
            return this;
        }

        /**
         * No field is required, so an untouched builder gives rank 0, prize_id 0 and a null
         * gift_info.
         */
        @Override
        public RankPrize build() {
            return new RankPrize(this);
        }
    }
}
