/*
 * Immutable Wire protobuf message holding lottery state. It carries a draw counter, a progress bar
 * given by begin, current and end values, the prize on offer and the next one, and counts of free
 * and paid tickets. Values are collected in the mutable Builder and frozen by build(), which
 * routes through the private constructor into the public one and then attaches the builder's
 * unknown fields. All eight fields are ints, so any field never set on the builder arrives as 0.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 运营活动数据结构
 */
public final class LotteryInfo extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * All eight defaults are 0, matching an untouched builder field, so new Builder().build()
     * equals a message made by passing every default to the public constructor.
     */
    public static final int DEFAULT_LOTTERY_TIMES          = 0;
    public static final int DEFAULT_LOTTERY_PROGRESS_BEGIN = 0;
    public static final int DEFAULT_LOTTERY_PROGRESS_NOW   = 0;
    public static final int DEFAULT_LOTTERY_PROGRESS_END   = 0;
    public static final int DEFAULT_LOTTERY_PRIZE          = 0;
    public static final int DEFAULT_NEXT_LOTTERY_PRIZE     = 0;
    public static final int DEFAULT_LITTLE_LOTTERY_NUM     = 0;
    public static final int DEFAULT_BIG_LOTTERY_NUM        = 0;

    /**
     * Tag 1, encoded as a protobuf int32; nothing in this file limits its range.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final int lottery_times;

    /**
     * 进度条对应的起始值
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int lottery_progress_begin;

    /**
     * 进度条对应的当前值
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int lottery_progress_now;

    /**
     * 进度条对应的最大值
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int lottery_progress_end;

    /**
     * 可以抽到的奖品对应的inner_id，对应于LotteryItem.inner_id
     */
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final int lottery_prize;

    /**
     * 下一次可以抽的奖项，使用积累进度条对应的西爱
     */
    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final int next_lottery_prize;

    /**
     * 免费抽奖券数量
     */
    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final int little_lottery_num;

    /**
     * 付费抽奖券数量
     */
    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final int big_lottery_num;

    /**
     * Takes values as given: nothing checks that begin <= now <= end for the progress bar or that
     * ticket counts are non-negative, so a caller that relies on those orders must enforce them
     * before building.
     */
    public LotteryInfo(int lottery_times, int lottery_progress_begin, int lottery_progress_now, int lottery_progress_end, int lottery_prize, int next_lottery_prize, int little_lottery_num, int big_lottery_num) {
        this.lottery_times = lottery_times;
        this.lottery_progress_begin = lottery_progress_begin;
        this.lottery_progress_now = lottery_progress_now;
        this.lottery_progress_end = lottery_progress_end;
        this.lottery_prize = lottery_prize;
        this.next_lottery_prize = next_lottery_prize;
        this.little_lottery_num = little_lottery_num;
        this.big_lottery_num = big_lottery_num;
    }

    private LotteryInfo(Builder builder) {
        this(builder.lottery_times, builder.lottery_progress_begin, builder.lottery_progress_now, builder.lottery_progress_end, builder.lottery_prize, builder.next_lottery_prize, builder.little_lottery_num, builder.big_lottery_num);
        // After the eight values are copied, setBuilder gives the base Message the builder's
        // unknown fields so they stay attached to the result.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LotteryInfo)) return false;
        LotteryInfo o = (LotteryInfo) other;
        // Every field must match; each int is boxed and compared through Message's null-safe
        // helper, so two messages that differ only in little_lottery_num, 3 against 4, are
        // unequal.
        return equals(lottery_times, o.lottery_times)
                && equals(lottery_progress_begin, o.lottery_progress_begin)
                && equals(lottery_progress_now, o.lottery_progress_now)
                && equals(lottery_progress_end, o.lottery_progress_end)
                && equals(lottery_prize, o.lottery_prize)
                && equals(next_lottery_prize, o.next_lottery_prize)
                && equals(little_lottery_num, o.little_lottery_num)
                && equals(big_lottery_num, o.big_lottery_num);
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
     * The fields are public and can be written directly or through the chaining setters; both
     * paths feed the same values into build().
     */
    public static final class Builder extends Message.Builder<LotteryInfo> {

        public int lottery_times;
        public int lottery_progress_begin;
        public int lottery_progress_now;
        public int lottery_progress_end;
        public int lottery_prize;
        public int next_lottery_prize;
        public int little_lottery_num;
        public int big_lottery_num;

        public Builder() {
        }

        /**
         * Copy constructor for changing a few values of an existing message; a null message
         * returns early and leaves all eight fields at 0, as with the no-argument constructor.
         */
        public Builder(LotteryInfo message) {
            super(message);
            if (message == null) return;
            this.lottery_times = message.lottery_times;
            this.lottery_progress_begin = message.lottery_progress_begin;
            this.lottery_progress_now = message.lottery_progress_now;
            this.lottery_progress_end = message.lottery_progress_end;
            this.lottery_prize = message.lottery_prize;
            this.next_lottery_prize = message.next_lottery_prize;
            this.little_lottery_num = message.little_lottery_num;
            this.big_lottery_num = message.big_lottery_num;
        }

        /**
         * Sets tag 1 and returns this so setters can chain, for example new
         * Builder().lottery_times(2).big_lottery_num(1).build().
         */
        public Builder lottery_times(int lottery_times) {
            this.lottery_times = lottery_times;
            return this;
        }
        /**
         * 进度条对应的起始值
         */
        public Builder lottery_progress_begin(int lottery_progress_begin) {
            this.lottery_progress_begin = lottery_progress_begin;
            return this;
        }
        /**
         * 进度条对应的当前值
         */
        public Builder lottery_progress_now(int lottery_progress_now) {
            this.lottery_progress_now = lottery_progress_now;
            return this;
        }
        /**
         * 进度条对应的最大值
         */
        public Builder lottery_progress_end(int lottery_progress_end) {
            // Any value is accepted, including one below lottery_progress_begin; the builder
            // neither reorders nor clamps the three progress values.
            this.lottery_progress_end = lottery_progress_end;
            return this;
        }
        /**
         * 可以抽到的奖品对应的inner_id，对应于LotteryItem.inner_id
         */
        public Builder lottery_prize(int lottery_prize) {
            this.lottery_prize = lottery_prize;
            return this;
        }
        /**
         * 下一次可以抽的奖项，使用积累进度条对应的西爱
         */
        public Builder next_lottery_prize(int next_lottery_prize) {
            this.next_lottery_prize = next_lottery_prize;
            return this;
        }
        /**
         * 免费抽奖券数量
         */
        public Builder little_lottery_num(int little_lottery_num) {
            this.little_lottery_num = little_lottery_num;
            return this;
        }
        /**
         * 付费抽奖券数量
         */
        public Builder big_lottery_num(int big_lottery_num) {
            this.big_lottery_num = big_lottery_num;
            return this;
        }

        @Override
        public LotteryInfo build() {
            // Each call creates a fresh message from the current fields, so one builder can
            // produce several messages as its values change between calls.
            return new LotteryInfo(this);
        }
    }
}
