/*
 * Protobuf response message, built on the Wire library, that bundles three nested messages
 * (HitGameInfo, HitLuckyPlayerInfo and LotteryInfo) with a UINT32 user_hit_num and the reserved
 * buffer at tag 1. A Builder gathers the five values, and build() goes through the private
 * constructor, which hands the builder to the Message base. The Builder copy constructor shares
 * the nested message references instead of duplicating them. equals compares all five fields in
 * tag order.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetHitGameInfoRsp extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_USER_HIT_NUM = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * Tags 2 to 4 hold embedded messages, and each stays null unless its builder setter ran, so
     * any of them may be absent on its own.
     */
    @ProtoField(tag = 2)
    public final HitGameInfo hit_game_info;

    @ProtoField(tag = 3)
    public final HitLuckyPlayerInfo latest_lucky_player;

    @ProtoField(tag = 4)
    public final LotteryInfo lottery_info;

    /**
     * UINT32 is stored in a signed int, so a wire value of 2^31 or more, such as 3000000000, reads
     * back here as a negative number.
     */
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final int user_hit_num;

    public GetHitGameInfoRsp(ByteString reserved_buf, HitGameInfo hit_game_info, HitLuckyPlayerInfo latest_lucky_player, LotteryInfo lottery_info, int user_hit_num) {
        this.reserved_buf = reserved_buf;
        this.hit_game_info = hit_game_info;
        this.latest_lucky_player = latest_lucky_player;
        this.lottery_info = lottery_info;
        this.user_hit_num = user_hit_num;
    }

    private GetHitGameInfoRsp(Builder builder) {
        // Every parameter has a distinct type, so passing them in the wrong order fails to
        // compile.
        this(builder.reserved_buf, builder.hit_game_info, builder.latest_lucky_player, builder.lottery_info, builder.user_hit_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetHitGameInfoRsp)) return false;
        GetHitGameInfoRsp o = (GetHitGameInfoRsp) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(hit_game_info, o.hit_game_info)
                && equals(latest_lucky_player, o.latest_lucky_player)
                && equals(lottery_info, o.lottery_info)
                && equals(user_hit_num, o.user_hit_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetHitGameInfoRsp> {

        public ByteString reserved_buf;
        public HitGameInfo hit_game_info;
        public HitLuckyPlayerInfo latest_lucky_player;
        public LotteryInfo lottery_info;
        public int user_hit_num;

        public Builder() {
        }

        /**
         * A null message leaves the three nested fields and reserved_buf null and user_hit_num 0.
         */
        public Builder(GetHitGameInfoRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.hit_game_info = message.hit_game_info;
            this.latest_lucky_player = message.latest_lucky_player;
            this.lottery_info = message.lottery_info;
            this.user_hit_num = message.user_hit_num;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder hit_game_info(HitGameInfo hit_game_info) {
            this.hit_game_info = hit_game_info;
            return this;
        }

        public Builder latest_lucky_player(HitLuckyPlayerInfo latest_lucky_player) {
            this.latest_lucky_player = latest_lucky_player;
            return this;
        }

        public Builder lottery_info(LotteryInfo lottery_info) {
            this.lottery_info = lottery_info;
            return this;
        }

        /**
         * The setter takes a Java int, so an unsigned count above Integer.MAX_VALUE has to be
         * passed as its wrapped negative value.
         */
        public Builder user_hit_num(int user_hit_num) {
            this.user_hit_num = user_hit_num;
            return this;
        }

        @Override
        public GetHitGameInfoRsp build() {
            return new GetHitGameInfoRsp(this);
        }
    }
}
