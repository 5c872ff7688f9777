/*
 * Defines an immutable Wire protobuf message with nine scalar fields for one player's prize entry,
 * plus a nested Builder that gathers values and produces it. Instances come either from the public
 * constructor that takes every field, or from Builder.build(), which goes through the private
 * constructor and then calls setBuilder. Because the message fields are final, changing one means
 * seeding a Builder from the message, setting the new value and building again. Each field's
 * ProtoField tag fixes its number in the encoded bytes.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT64;

public final class BigWinPlayerPrizeDesc extends Message {

    /**
     * These constants give the values a protobuf reader assumes for absent fields; nothing in this
     * class applies them, so a Builder left untouched yields null strings, not these empty ones.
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
     * Tag numbers identify fields in the encoded bytes, so changing or reusing one breaks decoding
     * of data written with the old numbers. UINT64 is held in a signed long, so values from 2^63
     * upward read back as negative.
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
     * Arguments are positional and must follow the declaration order; strings are stored as given,
     * null included.
     */
    public BigWinPlayerPrizeDesc(long inner_id, String head_url, int win_num, String prize_desc, int rank, String nick_name, int sex, int prize_num, int prize_type) {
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
     * Reached only from build(): it forwards the builder's fields to the public constructor and
     * then passes the builder to the base class's setBuilder.
     */
    private BigWinPlayerPrizeDesc(Builder builder) {
        this(builder.inner_id, builder.head_url, builder.win_num, builder.prize_desc, builder.rank, builder.nick_name, builder.sex, builder.prize_num, builder.prize_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // Identity check first. The instanceof test also returns false for null, because
        // instanceof is never true for null.
        if (other == this) return true;
        if (!(other instanceof BigWinPlayerPrizeDesc)) return false;
        BigWinPlayerPrizeDesc o = (BigWinPlayerPrizeDesc)other;
        // Compares all nine fields with the base class's two-argument equals, boxing ints and
        // longs for the call, so two entries that differ only in rank, 1 versus 2, are unequal.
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
     * Mutable collector whose fields start at Java defaults (0 and null). Each setter returns
     * this, so calls chain, as in new Builder().rank(3).win_num(5).build().
     */
    public static final class Builder extends Message.Builder<BigWinPlayerPrizeDesc> {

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
         * Seeds the builder from an existing message so an altered copy can be built. With a null
         * message super still runs and every field keeps its default.
         */
        public Builder(BigWinPlayerPrizeDesc message) {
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
         * Each call makes a new message from the builder's current values. Since those are
         * primitives and strings, later setter calls leave messages already built unchanged.
         */
        @Override
        public BigWinPlayerPrizeDesc build() {
            return new BigWinPlayerPrizeDesc(this);
        }
    }
}
