/*
 * An immutable protobuf message for one ranking entry; GetWinRankListRsp uses it for both its
 * rank_list elements and my_rank. Seven tagged fields hold an id, a score, a rank, an update time,
 * an expected prize, a nested AllUserInfo and a player rank. A record is created either with the
 * public seven-argument constructor or with Builder.build(). build() calls the private
 * constructor, which delegates to the public one and then passes the builder to setBuilder. equals
 * compares all seven fields in order.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;

public final class RankRecord extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Every numeric default here is 0, which is also the starting value of the Builder's primitive
     * fields, so unset numbers end up equal to their constants. user_info has no default constant
     * and starts as null.
     */
    public static final long DEFAULT_INNER_ID = 0L;
    public static final int DEFAULT_SCORE = 0;
    public static final int DEFAULT_RANK = 0;
    public static final long DEFAULT_UPDATE_TIME = 0L;
    public static final long DEFAULT_EXPECT_PRIZE = 0L;
    public static final int DEFAULT_PLAYER_RANK = 0;

    /**
     * UINT64 is held in a signed Java long, so an id above Long.MAX_VALUE reads back as a negative
     * number.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final long inner_id;

    /**
     * Under protobuf's INT32 and INT64 encodings a negative value takes ten bytes on the wire. No
     * field here checks its range.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int score;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int rank;

    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final long update_time;

    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final long expect_prize;

    /**
     * No type is given, so the declared class AllUserInfo names the nested message. null means the
     * field is absent.
     */
    @ProtoField(tag = 6)
    public final AllUserInfo user_info;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final int player_rank;

    /**
     * Each argument is stored exactly as given, and user_info may be null.
     */
    public RankRecord(long inner_id, int score, int rank, long update_time, long expect_prize, AllUserInfo user_info, int player_rank) {
        this.inner_id = inner_id;
        this.score = score;
        this.rank = rank;
        this.update_time = update_time;
        this.expect_prize = expect_prize;
        this.user_info = user_info;
        this.player_rank = player_rank;
    }

    private RankRecord(Builder builder) {
        // The argument order must match the public constructor exactly. score, rank and
        // player_rank are all int, and update_time and expect_prize are both long, so swapping two
        // of them would still compile.
        this(builder.inner_id, builder.score, builder.rank, builder.update_time, builder.expect_prize, builder.user_info, builder.player_rank);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RankRecord)) return false;
        RankRecord o1 = (RankRecord) o;
        // Seven comparisons run in declaration order and stop at the first mismatch. user_info is
        // compared through the helper using its own equals.
        return equals(inner_id, o1.inner_id)
                && equals(score, o1.score)
                && equals(rank, o1.rank)
                && equals(update_time, o1.update_time)
                && equals(expect_prize, o1.expect_prize)
                && equals(user_info, o1.user_info)
                && equals(player_rank, o1.player_rank);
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
     * A mutable, unsynchronized builder. All seven fields are public and start at 0 or null. Each
     * setter assigns one field and returns this so calls can be chained.
     */
    public static final class Builder extends Message.Builder<RankRecord> {

        public long inner_id;
        public int score;
        public int rank;
        public long update_time;
        public long expect_prize;
        public AllUserInfo user_info;
        public int player_rank;

        public Builder() {
            super();
        }

        public Builder(RankRecord message) {
            super(message);
            // A null message leaves every field at its Java default, just like the no-argument
            // constructor.
            if (message == null) return;
            this.inner_id = message.inner_id;
            this.score = message.score;
            this.rank = message.rank;
            this.update_time = message.update_time;
            this.expect_prize = message.expect_prize;
            // user_info is shared by reference, not rebuilt, so the new builder and the source
            // message point to the same AllUserInfo.
            this.user_info = message.user_info;
            this.player_rank = message.player_rank;
        }

        public Builder inner_id(long inner_id) {
            this.inner_id = inner_id;
            return this;
        }

        public Builder score(int score) {
            this.score = score;
            return this;
        }

        public Builder rank(int rank) {
            this.rank = rank;
            return this;
        }

        public Builder update_time(long update_time) {
            this.update_time = update_time;
            return this;
        }

        public Builder expect_prize(long expect_prize) {
            this.expect_prize = expect_prize;
            return this;
        }

        public Builder user_info(AllUserInfo user_info) {
            this.user_info = user_info;
            return this;
        }

        public Builder player_rank(int player_rank) {
            this.player_rank = player_rank;
            return this;
        }

        @Override
        public RankRecord build() {
            // Each call creates a new RankRecord from the current values, so the builder stays
            // usable afterwards.
            return new RankRecord(this);
        }
    }
}
