/*
 * Holds the reply to a coin ranking request as a Wire protobuf message on tags 1 to 4: reserved
 * bytes, a page of RankRecord entries, a total count and the caller's own record. The public
 * constructor freezes rank_list, and Builder.build() reaches that same constructor through the
 * private one. The Builder's copy constructor turns a reply back into an editable builder, and
 * equals compares all four fields.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * 金币排行榜
 */
public final class GetCoinRankListRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    /**
     * This is the empty-list default for rank_list. total_num defaults to zero, and my_rank has no
     * constant and starts as null in a Builder.
     */
    public static final List<RankRecord> DEFAULT_RANK_LIST = Collections.emptyList();
    public static final int DEFAULT_TOTAL_NUM = 0;

    /**
     * 保留字段
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * 排名信息列表
     */
    @ProtoField(tag = 2, label = Label.REPEATED, messageType = RankRecord.class)
    public final List<RankRecord> rank_list;

    /**
     * 总的数量
     */
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final int total_num;

    /**
     * 自己的排名
     */
    @ProtoField(tag = 4)
    public final RankRecord my_rank;

    public GetCoinRankListRsp(ByteString reserved_buf, List<RankRecord> rank_list, int total_num, RankRecord my_rank) {
        this.reserved_buf = reserved_buf;
        // Keeps an unmodifiable copy, so the caller's list can change later without affecting this
        // reply.
        this.rank_list = immutableCopyOf(rank_list);
        // Kept independently of the list, so a reply may hold 10 records and report 300 in total.
        this.total_num = total_num;
        this.my_rank = my_rank;
    }

    private GetCoinRankListRsp(Builder builder) {
        this(builder.reserved_buf, builder.rank_list, builder.total_num, builder.my_rank);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetCoinRankListRsp)) return false;
        GetCoinRankListRsp o = (GetCoinRankListRsp)other;
        // Records must match one for one in the same order, and my_rank compares through its own
        // equals.
        return equals(reserved_buf, o.reserved_buf)
            && equals(rank_list, o.rank_list)
            && equals(total_num, o.total_num)
            && equals(my_rank, o.my_rank);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetCoinRankListRsp> {

        public ByteString reserved_buf;
        public List<RankRecord> rank_list;
        public int total_num;
        public RankRecord my_rank;

        public Builder() {
        }

        public Builder(GetCoinRankListRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            // Copies the frozen list into a mutable one so the builder can edit records freely.
            this.rank_list = copyOf(message.rank_list);
            this.total_num = message.total_num;
            this.my_rank = message.my_rank;
        }

        /**
         * 保留字段
         */
        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
         * 排名信息列表
         */
        public Builder rank_list(List<RankRecord> rank_list) {
            // The setter refuses a list with null elements, but setting the public field directly
            // skips this test.
            this.rank_list = checkForNulls(rank_list);
            return this;
        }

        /**
         * 总的数量
         */
        public Builder total_num(int total_num) {
            this.total_num = total_num;
            return this;
        }

        /**
         * 自己的排名
         */
        public Builder my_rank(RankRecord my_rank) {
            this.my_rank = my_rank;
            return this;
        }

        @Override
        public GetCoinRankListRsp build() {
            // Each call yields a new reply whose list is copied again, so later builder edits do
            // not reach it.
            return new GetCoinRankListRsp(this);
        }
    }
}
