/*
 * Immutable Wire protobuf message recording one player's lottery hit: an inner id, a prize, a draw
 * count, a list position and a nested AllUserInfo. Callers fill the mutable Builder, whose build()
 * hands itself to the private constructor. That constructor copies every value into final fields
 * through the public constructor and then attaches the builder's leftover state. Numeric fields
 * that are never set stay 0, matching their DEFAULT_ constants, while all_user_info stays null.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;

/**
 * 玩家是否达到抽奖条件，如果达到打印到跑马灯数据结构
 */
public final class HitLuckyPlayerInfo extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Each default is 0, the same value an untouched int or long builder field holds, so skipping
     * a setter and passing the default produce equal messages.
     */
    public static final long DEFAULT_INNER_ID      = 0L;
    public static final int DEFAULT_LOTTERY_PRIZE      = 0;
    public static final int DEFAULT_LOTTERY_TIMES      = 0;
    public static final int DEFAULT_HIT_NUM      = 0;

    /**
     * 玩家的内部id
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final long inner_id;

    /**
     * 1等奖，2回以次数抽的奖，如果2次获得的1等奖，中奖的时候显示2等奖
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int lottery_prize;

    /**
     * 使用抽奖券的次数
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int lottery_times;

    /**
     * 抽奖列表名次
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int hit_num;

    /**
     * 玩家信息, 仅仅有内部ID和头像，不需要张贴地址
     */
    @ProtoField(tag = 5)
    public final AllUserInfo all_user_info;

    public HitLuckyPlayerInfo(long inner_id, int lottery_prize, int lottery_times, int hit_num, AllUserInfo all_user_info) {
        this.inner_id = inner_id;
        this.lottery_prize = lottery_prize;
        this.lottery_times = lottery_times;
        this.hit_num = hit_num;
        this.all_user_info = all_user_info;
    }

    private HitLuckyPlayerInfo(Builder builder) {
        this(builder.inner_id, builder.lottery_prize, builder.lottery_times, builder.hit_num, builder.all_user_info);
        // setBuilder hands the builder's unknown fields to the base Message, so tags that have no
        // field here stay attached to the built message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof HitLuckyPlayerInfo)) return false;
        HitLuckyPlayerInfo o = (HitLuckyPlayerInfo) other;
        // Message's helper treats two nulls as equal and otherwise calls equals, so the primitives
        // are boxed and compared by value, and all_user_info is compared through its own equals.
        return equals(inner_id, o.inner_id)
                && equals(lottery_prize, o.lottery_prize)
                && equals(lottery_times, o.lottery_times)
                && equals(hit_num, o.hit_num)
                && equals(all_user_info, o.all_user_info);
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
     * Setters store a value and return this for chaining; build() can run any number of times, and
     * each call makes a new message from the current values.
     */
    public static final class Builder extends Message.Builder<HitLuckyPlayerInfo> {

        public long inner_id;
        public int lottery_prize;
        public int lottery_times;
        public int hit_num;
        public AllUserInfo all_user_info;

        public Builder() {
        }

        /**
         * Starts an edit from an existing message and shares its all_user_info reference; a null
         * message yields the same all-zero, null state as the no-argument constructor.
         */
        public Builder(HitLuckyPlayerInfo message) {
            super(message);
            if (message == null) return;
            this.inner_id = message.inner_id;
            this.lottery_prize = message.lottery_prize;
            this.lottery_times = message.lottery_times;
            this.hit_num = message.hit_num;
            this.all_user_info = message.all_user_info;
        }

        /**
         * 玩家的内部id
         */
        public Builder inner_id(long inner_id) {
            this.inner_id = inner_id;
            return this;
        }
        /**
         * 1等奖，2回以次数抽的奖，如果2次获得的1等奖，中奖的时候显示2等奖
         */
        public Builder lottery_prize(int lottery_prize) {
            this.lottery_prize = lottery_prize;
            return this;
        }
        /**
         * 使用抽奖券的次数
         */
        public Builder lottery_times(int lottery_times) {
            this.lottery_times = lottery_times;
            return this;
        }
        /**
         * 抽奖列表名次
         */
        public Builder hit_num(int hit_num) {
            this.hit_num = hit_num;
            return this;
        }
        /**
         * 玩家信息, 仅仅有内部ID和头像，不需要张贴地址
         */
        public Builder all_user_info(AllUserInfo all_user_info) {
            this.all_user_info = all_user_info;
            return this;
        }

        @Override
        public HitLuckyPlayerInfo build() {
            // No required-field check runs here; whatever the builder holds, including a null
            // all_user_info, goes straight into the message.
            return new HitLuckyPlayerInfo(this);
        }
    }
}
