/*
 * Immutable Wire message of seven scalar fields on tags 1 to 7: one 64-bit id, three strings and
 * three ints. Values arrive either through the all-arguments constructor or by setting the nested
 * Builder's public fields and calling build(), which forwards them in tag order to that
 * constructor and then attaches the builder. ArenaPrizeMessage uses this type both for its
 * repeated list and for its single my_prize field.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ArenaPlayerPrizeDesc extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The DEFAULT_ constants give each field's protobuf default, but a fresh Builder starts its
     * fields at Java defaults instead: null for strings and 0 for numbers.
     */
    public static final long DEFAULT_INNER_ID = 0L;
    public static final String DEFAULT_HEAD_URL = "";
    public static final int DEFAULT_WIN_NUM = 0;
    public static final String DEFAULT_PRIZE_DESC = "";
    public static final int DEFAULT_RANK = 0;
    public static final String DEFAULT_NICK_NAME = "";
    public static final int DEFAULT_SEX = 0;

    /**
     * UINT64 is carried in a signed long, so ids at or above 2^63 read back negative in Java; for
     * example, 2^63 shows as Long.MIN_VALUE.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final long inner_id;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String head_url;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final int win_num;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String prize_desc;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final int rank;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String nick_name;

    @ProtoField(tag = 7, type = Datatype.INT32)
    public final int sex;

    /**
     * Arguments are stored as given with no null checks, so null strings stay null.
     */
    public ArenaPlayerPrizeDesc(long inner_id, String head_url, int win_num, String prize_desc, int rank, String nick_name, int sex) {
        this.inner_id = inner_id;
        this.head_url = head_url;
        this.win_num = win_num;
        this.prize_desc = prize_desc;
        this.rank = rank;
        this.nick_name = nick_name;
        this.sex = sex;
    }

    private ArenaPlayerPrizeDesc(Builder builder) {
        // Argument order must match the constructor's parameters; swapping win_num and rank, both
        // int, would still compile and silently exchange them.
        this(builder.inner_id, builder.head_url, builder.win_num, builder.prize_desc, builder.rank, builder.nick_name, builder.sex);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ArenaPlayerPrizeDesc)) return false;
        ArenaPlayerPrizeDesc o = (ArenaPlayerPrizeDesc) other;
        // Fields are compared in tag order, and the chain stops at the first mismatch.
        return equals(inner_id, o.inner_id)
                && equals(head_url, o.head_url)
                && equals(win_num, o.win_num)
                && equals(prize_desc, o.prize_desc)
                && equals(rank, o.rank)
                && equals(nick_name, o.nick_name)
                && equals(sex, o.sex);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ArenaPlayerPrizeDesc> {

        public long inner_id;
        public String head_url;
        public int win_num;
        public String prize_desc;
        public int rank;
        public String nick_name;
        public int sex;

        public Builder() {
            super();
        }

        public Builder(ArenaPlayerPrizeDesc message) {
            super(message);
            // A null message leaves every field at its Java default: 0 for inner_id, win_num, rank
            // and sex, and null for the strings.
            if (message == null) return;
            this.inner_id = message.inner_id;
            this.head_url = message.head_url;
            this.win_num = message.win_num;
            this.prize_desc = message.prize_desc;
            this.rank = message.rank;
            this.nick_name = message.nick_name;
            this.sex = message.sex;
        }

        /**
         * Each setter only assigns its field and returns this, so new
         * Builder().inner_id(7).rank(1).build() sets those two fields and leaves the other five at
         * their defaults.
         */
        public Builder inner_id(long inner_id) {
            this.inner_id = inner_id;
            return this;
        }

        public Builder head_url(String head_url) {
            this.head_url = head_url;
            return this;
        }

        public Builder win_num(int win_num) {
            this.win_num = win_num;
            return this;
        }

        public Builder prize_desc(String prize_desc) {
            this.prize_desc = prize_desc;
            return this;
        }

        public Builder rank(int rank) {
            this.rank = rank;
            return this;
        }

        public Builder nick_name(String nick_name) {
            this.nick_name = nick_name;
            return this;
        }

        public Builder sex(int sex) {
            this.sex = sex;
            return this;
        }

        @Override
        public ArenaPlayerPrizeDesc build() {
            return new ArenaPlayerPrizeDesc(this);
        }
    }
}
