/*
 * Holds the reply to an arena ranking request as a Wire protobuf message on tags 1 to 7. It
 * carries one page of RankRecord entries, a separate total count, the caller's own record, an
 * ArenaInfo block, a timestamp and the ranking type. Building through the Builder or calling the
 * public constructor both end in that constructor, which freezes rank_list. The Builder's copy
 * constructor reopens an existing reply for editing, and equals compares all seven fields.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.gameinfo.ArenaInfo;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
  arena排行榜 
 */
public final class GetArenaRankListRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    /**
     * This is the empty-list default for rank_list. The int defaults are zero, the same value the
     * builder's int fields start with, while my_rank and arena_info have no default constant and
     * start as null in a Builder.
     */
    public static final List<RankRecord> DEFAULT_RANK_LIST = Collections.emptyList();
    public static final int DEFAULT_TOTAL_NUM = 0;
    public static final int DEFAULT_TIMESTAMP = 0;
    public static final int DEFAULT_RANK_TYPE = 0;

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

    /**
     * 排名信息的基本信息
     */
    @ProtoField(tag = 5)
    public final ArenaInfo arena_info;

    /**
     * 数据时间戳
     */
    @ProtoField(tag = 6, type = Datatype.INT32)
    public final int timestamp;

    /**
     * 排行榜类型
     */
    @ProtoField(tag = 7, type = Datatype.INT32)
    public final int rank_type;

    public GetArenaRankListRsp(ByteString reserved_buf, List<RankRecord> rank_list, int total_num, RankRecord my_rank, ArenaInfo arena_info, int timestamp, int rank_type) {
        this.reserved_buf = reserved_buf;
        // Takes an unmodifiable copy of the list, so later edits to the list the caller or builder
        // passed in do not reach this message.
        this.rank_list = immutableCopyOf(rank_list);
        // total_num is stored on its own, and nothing here ties it to rank_list's size. A page of
        // 10 records can report a total of 500.
        this.total_num = total_num;
        this.my_rank = my_rank;
        this.arena_info = arena_info;
        this.timestamp = timestamp;
        this.rank_type = rank_type;
    }

    private GetArenaRankListRsp(Builder builder) {
        this(builder.reserved_buf, builder.rank_list, builder.total_num, builder.my_rank, builder.arena_info, builder.timestamp, builder.rank_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetArenaRankListRsp)) return false;
        GetArenaRankListRsp o = (GetArenaRankListRsp)other;
        // The lists compare element by element in order. The nested my_rank and arena_info compare
        // through their own equals.
        return equals(reserved_buf, o.reserved_buf)
            && equals(rank_list, o.rank_list)
            && equals(total_num, o.total_num)
            && equals(my_rank, o.my_rank)
            && equals(arena_info, o.arena_info)
            && equals(timestamp, o.timestamp)
            && equals(rank_type, o.rank_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetArenaRankListRsp> {

        public ByteString reserved_buf;
        public List<RankRecord> rank_list;
        public int total_num;
        public RankRecord my_rank;
        public ArenaInfo arena_info;
        public int timestamp;
        public int rank_type;

        public Builder() {
        }

        public Builder(GetArenaRankListRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            // Copies the frozen list into a fresh one, so the builder can add or remove records
            // without affecting the source message.
            this.rank_list = copyOf(message.rank_list);
            this.total_num = message.total_num;
            this.my_rank = message.my_rank;
            this.arena_info = message.arena_info;
            this.timestamp = message.timestamp;
            this.rank_type = message.rank_type;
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
            // Rejects a list that holds a null element. Assigning the public rank_list field
            // directly does not go through this check.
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

        /**
         * 排名信息的基本信息
         */
        public Builder arena_info(ArenaInfo arena_info) {
            this.arena_info = arena_info;
            return this;
        }

        /**
         * 数据时间戳
         */
        public Builder timestamp(int timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * 排行榜类型
         */
        public Builder rank_type(int rank_type) {
            this.rank_type = rank_type;
            return this;
        }

        @Override
        public GetArenaRankListRsp build() {
            // Goes through the same unmodifiable copy as the public constructor, so the builder's
            // own list stays editable after building.
            return new GetArenaRankListRsp(this);
        }
    }
}
