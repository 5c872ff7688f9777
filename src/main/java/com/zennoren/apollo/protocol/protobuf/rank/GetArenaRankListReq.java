/*
 * Carries a paged request for the arena ranking as a Wire protobuf message whose five final fields
 * sit on tags 1, 2, 4, 5 and 6, with tag 3 unused. A caller either passes every value to the
 * public constructor or fills a Builder through its chained setters and calls build(), which hands
 * the builder to the private constructor. equals compares all five fields, so two requests match
 * only when every value agrees.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
  arena排行榜 
 */
public final class GetArenaRankListReq extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * These are zero and empty defaults for each field. A fresh Builder's int fields start at 0
     * and already equal these, but its reserved_buf starts as null, not EMPTY.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_RANK_TYPE = 0;
    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_BEGIN_IDX = 0;
    public static final int DEFAULT_NUM = 0;

    /**
     * 保留字段
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * 排行榜类型
     */
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int rank_type;

    /**
     * 游戏号码
     */
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final int game_id;

    /**
     * 起始位置
     */
    @ProtoField(tag = 5, type = Datatype.INT32)
    public final int begin_idx;

    /**
     * 获取个数
     */
    @ProtoField(tag = 6, type = Datatype.INT32)
    public final int num;

    /**
     * Each argument is stored as given with no range or null check, so a negative begin_idx or a
     * null reserved_buf passes through unchanged.
     */
    public GetArenaRankListReq(ByteString reserved_buf, int rank_type, int game_id, int begin_idx, int num) {
        this.reserved_buf = reserved_buf;
        this.rank_type = rank_type;
        this.game_id = game_id;
        this.begin_idx = begin_idx;
        this.num = num;
    }

    private GetArenaRankListReq(Builder builder) {
        this(builder.reserved_buf, builder.rank_type, builder.game_id, builder.begin_idx, builder.num);
        // Runs after the fields are set and passes the builder to the Wire base class, so state
        // the base builder keeps moves into the message too.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // The instanceof test also rejects null. The field checks then run in declaration order
        // and stop at the first mismatch.
        if (!(other instanceof GetArenaRankListReq)) return false;
        GetArenaRankListReq o = (GetArenaRankListReq)other;
        return equals(reserved_buf, o.reserved_buf)
            && equals(rank_type, o.rank_type)
            && equals(game_id, o.game_id)
            && equals(begin_idx, o.begin_idx)
            && equals(num, o.num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetArenaRankListReq> {

        public ByteString reserved_buf;
        public int rank_type;
        public int game_id;
        public int begin_idx;
        public int num;

        public Builder() {
        }

        public Builder(GetArenaRankListReq message) {
            super(message);
            // A null message leaves the builder at Java defaults: null reserved_buf and zero ints.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.rank_type = message.rank_type;
            this.game_id = message.game_id;
            this.begin_idx = message.begin_idx;
            this.num = message.num;
        }

        /**
         * 保留字段
         */
        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
         * 排行榜类型
         */
        public Builder rank_type(int rank_type) {
            this.rank_type = rank_type;
            return this;
        }

        /**
         * 游戏号码
         */
        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        /**
         * 起始位置
         */
        public Builder begin_idx(int begin_idx) {
            this.begin_idx = begin_idx;
            return this;
        }

        /**
         * 获取个数
         */
        public Builder num(int num) {
            this.num = num;
            return this;
        }

        @Override
        public GetArenaRankListReq build() {
            // Each call makes a new message from the builder's current fields. The builder can be
            // changed and built again without touching messages it already built.
            return new GetArenaRankListReq(this);
        }
    }
}
