/*
 * Immutable Wire message for one task record, made of eleven uint32 fields and three strings in
 * tags 1 to 14. The nested Builder collects values through chained setters or by copying an
 * existing record, and build() passes all fourteen values positionally to the public constructor.
 * equals compares all fourteen fields in tag order, and a built record never changes, so an update
 * means building a new one.
 */
package com.zennoren.apollo.protocol.protobuf.usertask;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserTask extends Message {

    private static final long serialVersionUID = 0L;
    public static final int DEFAULT_ID = 0;
    public static final int DEFAULT_TYPE = 0;
    /**
     * The Builder does not apply these string defaults: an unset name, desc or go_url reaches the
     * message as null, and equals treats null and "" as different values.
     */
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_DESC = "";
    public static final int DEFAULT_STATUS = 0;
    public static final int DEFAULT_PROGRESS = 0;
    public static final int DEFAULT_TOTAL = 0;
    public static final String DEFAULT_GO_URL = "";
    public static final int DEFAULT_GAME_COIN_NUM = 0;
    public static final int DEFAULT_DIAMOND_NUM = 0;
    public static final int DEFAULT_REPLAY_CNT = 0;
    public static final int DEFAULT_REPLAY_MAX = 0;
    public static final int DEFAULT_UPDATE_TIME = 0;
    public static final int DEFAULT_COUPON_NUM = 0;

    /**
     * Every UINT32 field here is held in a signed int, so a value above 2147483647 reads as
     * negative in Java; for example 4294967295 shows as -1.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final int id;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final int type;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String name;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String desc;

    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final int status;

    /**
     * No code here relates progress to total: a Builder accepts progress 5 with total 3, and a
     * total of 0 is stored as is, so callers must not divide by it unchecked.
     */
    @ProtoField(tag = 6, type = Message.Datatype.UINT32)
    public final int progress;

    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final int total;

    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String go_url;

    @ProtoField(tag = 9, type = Message.Datatype.UINT32)
    public final int game_coin_num;

    @ProtoField(tag = 10, type = Message.Datatype.UINT32)
    public final int diamond_num;

    /**
     * Likewise, nothing keeps replay_cnt within replay_max; both are stored independently as
     * given.
     */
    @ProtoField(tag = 11, type = Message.Datatype.UINT32)
    public final int replay_cnt;

    @ProtoField(tag = 12, type = Message.Datatype.UINT32)
    public final int replay_max;

    @ProtoField(tag = 13, type = Message.Datatype.UINT32)
    public final int update_time;

    @ProtoField(tag = 14, type = Message.Datatype.UINT32)
    public final int coupon_num;

    /**
     * Fourteen positional arguments, mostly int, appear in tag order; swapping neighbours such as
     * progress and total, or replay_cnt and replay_max, still compiles and stores swapped values.
     */
    public UserTask(int id, int type, String name, String desc, int status, int progress, int total, String go_url, int game_coin_num, int diamond_num, int replay_cnt, int replay_max, int update_time, int coupon_num) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.desc = desc;
        this.status = status;
        this.progress = progress;
        this.total = total;
        this.go_url = go_url;
        this.game_coin_num = game_coin_num;
        this.diamond_num = diamond_num;
        this.replay_cnt = replay_cnt;
        this.replay_max = replay_max;
        this.update_time = update_time;
        this.coupon_num = coupon_num;
    }

    private UserTask(Builder builder) {
        this(builder.id, builder.type, builder.name, builder.desc, builder.status, builder.progress, builder.total, builder.go_url, builder.game_coin_num, builder.diamond_num, builder.replay_cnt, builder.replay_max, builder.update_time, builder.coupon_num);
        // Runs after every field is assigned, so Message can attach the builder's unknown fields
        // to the finished record.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserTask)) return false;
        UserTask o = (UserTask)other;
        // The string fields compare with String.equals, which is case-sensitive, so names "Share"
        // and "share" make the records unequal.
        return equals(id, o.id)
                && equals(type, o.type)
                && equals(name, o.name)
                && equals(desc, o.desc)
                && equals(status, o.status)
                && equals(progress, o.progress)
                && equals(total, o.total)
                && equals(go_url, o.go_url)
                && equals(game_coin_num, o.game_coin_num)
                && equals(diamond_num, o.diamond_num)
                && equals(replay_cnt, o.replay_cnt)
                && equals(replay_max, o.replay_max)
                && equals(update_time, o.update_time)
                && equals(coupon_num, o.coupon_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result != 0 ? result : hashCode;
    }

    public static final class Builder extends Message.Builder<UserTask> {

        /**
         * Fields start at null for the strings and 0 for the ints, and they can be assigned
         * directly because they are public.
         */
        public int id;
        public int type;
        public String name;
        public String desc;
        public int status;
        public int progress;
        public int total;
        public String go_url;
        public int game_coin_num;
        public int diamond_num;
        public int replay_cnt;
        public int replay_max;
        public int update_time;
        public int coupon_num;

        public Builder() {
        }

        /**
         * super(message) copies the unknown fields; if message is null, the builder stays empty.
         */
        public Builder(UserTask message) {
            super(message);
            if (message == null) return;
            this.id = message.id;
            this.type = message.type;
            this.name = message.name;
            this.desc = message.desc;
            this.status = message.status;
            this.progress = message.progress;
            this.total = message.total;
            this.go_url = message.go_url;
            this.game_coin_num = message.game_coin_num;
            this.diamond_num = message.diamond_num;
            this.replay_cnt = message.replay_cnt;
            this.replay_max = message.replay_max;
            this.update_time = message.update_time;
            this.coupon_num = message.coupon_num;
        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        /**
         * No trimming or null check is done here, so the string setters store exactly what they
         * receive.
         */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder status(int status) {
            this.status = status;
            return this;
        }

        public Builder progress(int progress) {
            this.progress = progress;
            return this;
        }

        public Builder total(int total) {
            this.total = total;
            return this;
        }

        public Builder go_url(String go_url) {
            this.go_url = go_url;
            return this;
        }

        public Builder game_coin_num(int game_coin_num) {
            this.game_coin_num = game_coin_num;
            return this;
        }

        public Builder diamond_num(int diamond_num) {
            this.diamond_num = diamond_num;
            return this;
        }

        public Builder replay_cnt(int replay_cnt) {
            this.replay_cnt = replay_cnt;
            return this;
        }

        public Builder replay_max(int replay_max) {
            this.replay_max = replay_max;
            return this;
        }

        public Builder update_time(int update_time) {
            this.update_time = update_time;
            return this;
        }

        public Builder coupon_num(int coupon_num) {
            this.coupon_num = coupon_num;
            return this;
        }

        @Override
        public UserTask build() {
            // Each call builds a new record from the builder's current state, so one builder can
            // produce several records that differ only in the fields changed between calls.
            return new UserTask(this);
        }
    }

}
