/*
 * Requests a page of the coin ranking as a Wire protobuf message with three final fields on tags 1
 * to 3: reserved bytes, a start position and a count. Unlike the arena and BigWin requests, it
 * carries no rank type or game id. A message is made either by the public constructor or by a
 * Builder whose build() goes through the private constructor, and equals compares all three
 * fields.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 金币排行榜
 */
public final class GetCoinRankListReq extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * These are the defaults: empty bytes and zero for both ints. A new Builder matches the ints
     * but holds a null reserved_buf.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_BEGIN_IDX = 0;
    public static final int DEFAULT_NUM = 0;

    /**
     * 保留字段
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * 起始位置
     */
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int begin_idx;

    /**
     * 获取个数
     */
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final int num;

    /**
     * Stores the three values unchecked, so a negative start or count is kept as is.
     */
    public GetCoinRankListReq(ByteString reserved_buf, int begin_idx, int num) {
        this.reserved_buf = reserved_buf;
        this.begin_idx = begin_idx;
        this.num = num;
    }

    private GetCoinRankListReq(Builder builder) {
        this(builder.reserved_buf, builder.begin_idx, builder.num);
        // Hands the builder to the Wire base class once the fields are set, so the builder's
        // base-level state reaches the message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // The instanceof check covers null. The three fields are then compared in order until one
        // differs.
        if (!(other instanceof GetCoinRankListReq)) return false;
        GetCoinRankListReq o = (GetCoinRankListReq)other;
        return equals(reserved_buf, o.reserved_buf)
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

    public static final class Builder extends Message.Builder<GetCoinRankListReq> {

        public ByteString reserved_buf;
        public int begin_idx;
        public int num;

        public Builder() {
        }

        public Builder(GetCoinRankListReq message) {
            super(message);
            // With a null message, the builder keeps null bytes and zero ints.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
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
        public GetCoinRankListReq build() {
            // Produces a new message on each call from the builder's current values.
            return new GetCoinRankListReq(this);
        }
    }
}
