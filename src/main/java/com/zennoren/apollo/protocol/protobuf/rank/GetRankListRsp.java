package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetRankListRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final List<RankRecord> DEFAULT_RANK_LIST = Collections.emptyList();
    public static final int DEFAULT_TOTAL_NUM = 0;
    public static final ByteString DEFAULT_RANK_TYPE = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = RankRecord.class)
    public final List<RankRecord> rank_list;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int total_num;

    @ProtoField(tag = 4)
    public final RankRecord my_rank;

    @ProtoField(tag = 5, type = Message.Datatype.BYTES)
    public final ByteString rank_type;

    public GetRankListRsp(ByteString reserved_buf, List<RankRecord> rank_list, int total_num, RankRecord my_rank, ByteString rank_type) {
        this.reserved_buf = reserved_buf;
        this.rank_list = immutableCopyOf(rank_list);
        this.total_num = total_num;
        this.my_rank = my_rank;
        this.rank_type = rank_type;
    }

    private GetRankListRsp(Builder builder) {
        this(builder.reserved_buf, builder.rank_list, builder.total_num, builder.my_rank, builder.rank_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetRankListRsp)) return false;
        GetRankListRsp o = (GetRankListRsp) other;
        return equals(reserved_buf, o.reserved_buf)
            && equals(rank_list, o.rank_list)
            && equals(total_num, o.total_num)
            && equals(my_rank, o.my_rank)
            && equals(rank_type, o.rank_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (reserved_buf != null ? reserved_buf.hashCode() : 0);
            result = result * 37 + (rank_list != null ? rank_list.hashCode() : 1);
            result = result * 37 + total_num;
            result = result * 37 + (my_rank != null ? my_rank.hashCode() : 0);
            result = result * 37 + (rank_type != null ? rank_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetRankListRsp> {

        public ByteString reserved_buf;
        public List<RankRecord> rank_list;
        public int total_num;
        public RankRecord my_rank;
        public ByteString rank_type;

        public Builder() {
        }

        public Builder(GetRankListRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.rank_list = copyOf(message.rank_list);
            this.total_num = message.total_num;
            this.my_rank = message.my_rank;
            this.rank_type = message.rank_type;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder rank_list(List<RankRecord> rank_list) {
            this.rank_list = checkForNulls(rank_list);
            return this;
        }

        public Builder total_num(int total_num) {
            this.total_num = total_num;
            return this;
        }

        public Builder my_rank(RankRecord my_rank) {
            this.my_rank = my_rank;
            return this;
        }

        public Builder rank_type(ByteString rank_type) {
            this.rank_type = rank_type;
            return this;
        }

        @Override
        public GetRankListRsp build() {
            return new GetRankListRsp(this);
        }
    }
}
