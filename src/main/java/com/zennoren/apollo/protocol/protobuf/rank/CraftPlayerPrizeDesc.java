/*
 * Defines an immutable Wire protobuf message with nine scalar fields for one player's entry in the
 * craft prize list, with the same layout and tags as BigWinPlayerPrizeDesc, plus a nested Builder
 * that produces it. Values arrive through the public all-fields constructor or through
 * Builder.build(), which uses the private constructor and then calls setBuilder. Because every
 * field is final, an edit means seeding a Builder from the message, changing the value and
 * building again. The tags are fixed identifiers in the encoded bytes.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT64;

public final class CraftPlayerPrizeDesc extends Message {

    /**
     * Declared defaults for absent fields. The Builder does not use them, so unset strings stay
     * null rather than empty.
     */
    public static final long DEFAULT_INNER_ID = 0L;
    public static final String DEFAULT_HEAD_URL = "";
    public static final int DEFAULT_WIN_NUM = 0;
    public static final String DEFAULT_PRIZE_DESC = "";
    public static final int DEFAULT_RANK = 0;
    public static final String DEFAULT_NICK_NAME = "";
    public static final int DEFAULT_SEX = 0;
    public static final int DEFAULT_PRIZE_NUM = 0;
    public static final int DEFAULT_PRIZE_TYPE = 0;

    private static final long serialVersionUID = 0L;

    /**
     * UINT64 is stored in a signed long, so encoded values of 2^63 or more appear negative in
     * Java. Keep tag numbers stable, because peers decode fields by them.
     */
    @ProtoField(tag = 1, type = UINT64)
    public final long inner_id;

    @ProtoField(tag = 2, type = STRING)
    public final String head_url;

    @ProtoField(tag = 3, type = INT32)
    public final int win_num;

    @ProtoField(tag = 4, type = STRING)
    public final String prize_desc;

    @ProtoField(tag = 5, type = INT32)
    public final int rank;

    @ProtoField(tag = 6, type = STRING)
    public final String nick_name;

    @ProtoField(tag = 7, type = INT32)
    public final int sex;

    @ProtoField(tag = 8, type = INT32)
    public final int prize_num;

    @ProtoField(tag = 9, type = INT32)
    public final int prize_type;

    /**
     * Arguments bind by position in declaration order. A caller that swaps two ints, such as rank
     * and sex, still compiles, so order matters.
     */
    public CraftPlayerPrizeDesc(long inner_id, String head_url, int win_num, String prize_desc, int rank, String nick_name, int sex, int prize_num, int prize_type) {
        this.inner_id = inner_id;
        this.head_url = head_url;
        this.win_num = win_num;
        this.prize_desc = prize_desc;
        this.rank = rank;
        this.nick_name = nick_name;
        this.sex = sex;
        this.prize_num = prize_num;
        this.prize_type = prize_type;
    }

    /**
     * Only build() calls this. It delegates field assignment to the public constructor, then hands
     * the builder to setBuilder.
     */
    private CraftPlayerPrizeDesc(Builder builder) {
        this(builder.inner_id, builder.head_url, builder.win_num, builder.prize_desc, builder.rank, builder.nick_name, builder.sex, builder.prize_num, builder.prize_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // A same-object check short-circuits. instanceof returns false for null and for other
        // classes.
        if (other == this) return true;
        if (!(other instanceof CraftPlayerPrizeDesc)) return false;
        CraftPlayerPrizeDesc o = (CraftPlayerPrizeDesc)other;
        // Field-by-field comparison through the base class's equals helper, with primitives boxed.
        // One differing prize_num, such as 2 versus 3, makes the result false.
        return equals(inner_id, o.inner_id)
                && equals(head_url, o.head_url)
                && equals(win_num, o.win_num)
                && equals(prize_desc, o.prize_desc)
                && equals(rank, o.rank)
                && equals(nick_name, o.nick_name)
                && equals(sex, o.sex)
                && equals(prize_num, o.prize_num)
                && equals(prize_type, o.prize_type);
    }

    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable and chainable. Ints and longs start at 0 and strings at null until set.
     */
    public static final class Builder extends Message.Builder<CraftPlayerPrizeDesc> {

        public long inner_id;
        public String head_url;
        public int win_num;
        public String prize_desc;
        public int rank;
        public String nick_name;
        public int sex;
        public int prize_num;
        public int prize_type;

        public Builder() {
        }

        /**
         * Copies each field from an existing message so that a modified version can be built. A
         * null argument leaves all fields at their defaults after super runs.
         */
        public Builder(CraftPlayerPrizeDesc message) {
            super(message);
            if (message != null) {
                this.inner_id = message.inner_id;
                this.head_url = message.head_url;
                this.win_num = message.win_num;
                this.prize_desc = message.prize_desc;
                this.rank = message.rank;
                this.nick_name = message.nick_name;
                this.sex = message.sex;
                this.prize_num = message.prize_num;
                this.prize_type = message.prize_type;
            }
        }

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

        public Builder prize_num(int prize_num) {
            this.prize_num = prize_num;
            return this;
        }

        public Builder prize_type(int prize_type) {
            this.prize_type = prize_type;
            return this;
        }

        /**
         * Builds a fresh message each time from the current builder values. Because the fields are
         * primitives and strings, later setter calls do not reach earlier results.
         */
        @Override
        public CraftPlayerPrizeDesc build() {
            return new CraftPlayerPrizeDesc(this);
        }
    }
}
