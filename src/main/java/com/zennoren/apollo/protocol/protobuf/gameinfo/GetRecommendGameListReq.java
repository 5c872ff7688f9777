package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetRecommendGameListReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_BEGIN_IDX = 0;
    public static final int DEFAULT_NUM = 0;
    public static final int DEFAULT_NEED_RANK = 0;
    public static final int DEFAULT_NEED_HIT = 0;
    public static final int DEFAULT_NEED_FRIEND_CHALLENGE = 0;
    public static final int DEFAULT_NEED_FILTER = 0;
    public static final float DEFAULT_LATITUDE = 0F;
    public static final float DEFAULT_LONGITUDE = 0F;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int begin_idx;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int num;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int need_rank;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final int need_hit;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final int need_friend_challenge;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final int need_filter;

    @ProtoField(tag = 8, type = Message.Datatype.FLOAT)
    public final float latitude;

    @ProtoField(tag = 9, type = Message.Datatype.FLOAT)
    public final float longitude;

    public GetRecommendGameListReq(ByteString reserved_buf, int begin_idx, int num, int need_rank, int need_hit, int need_friend_challenge, int need_filter, float latitude, float longitude) {
        this.reserved_buf = reserved_buf;
        this.begin_idx = begin_idx;
        this.num = num;
        this.need_rank = need_rank;
        this.need_hit = need_hit;
        this.need_friend_challenge = need_friend_challenge;
        this.need_filter = need_filter;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    private GetRecommendGameListReq(Builder builder) {
        this(builder.reserved_buf, builder.begin_idx, builder.num, builder.need_rank, builder.need_hit, builder.need_friend_challenge, builder.need_filter, builder.latitude, builder.longitude);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetRecommendGameListReq)) return false;
        GetRecommendGameListReq o = (GetRecommendGameListReq) other;
        return equals(reserved_buf, o.reserved_buf)
            && equals(begin_idx, o.begin_idx)
            && equals(num, o.num)
            && equals(need_rank, o.need_rank)
            && equals(need_hit, o.need_hit)
            && equals(need_friend_challenge, o.need_friend_challenge)
            && equals(need_filter, o.need_filter)
            && equals(latitude, o.latitude)
            && equals(longitude, o.longitude);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (reserved_buf != null ? reserved_buf.hashCode() : 0);
            result = result * 37 + begin_idx;
            result = result * 37 + num;
            result = result * 37 + need_rank;
            result = result * 37 + need_hit;
            result = result * 37 + need_friend_challenge;
            result = result * 37 + need_filter;
            result = result * 37 + Float.floatToIntBits(latitude);
            result = result * 37 + Float.floatToIntBits(longitude);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetRecommendGameListReq> {

        public ByteString reserved_buf;
        public int begin_idx;
        public int num;
        public int need_rank;
        public int need_hit;
        public int need_friend_challenge;
        public int need_filter;
        public float latitude;
        public float longitude;

        public Builder() {
        }

        public Builder(GetRecommendGameListReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.begin_idx = message.begin_idx;
            this.num = message.num;
            this.need_rank = message.need_rank;
            this.need_hit = message.need_hit;
            this.need_friend_challenge = message.need_friend_challenge;
            this.need_filter = message.need_filter;
            this.latitude = message.latitude;
            this.longitude = message.longitude;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder begin_idx(int begin_idx) {
            this.begin_idx = begin_idx;
            return this;
        }

        public Builder num(int num) {
            this.num = num;
            return this;
        }

        public Builder need_rank(int need_rank) {
            this.need_rank = need_rank;
            return this;
        }

        public Builder need_hit(int need_hit) {
            this.need_hit = need_hit;
            return this;
        }

        public Builder need_friend_challenge(int need_friend_challenge) {
            this.need_friend_challenge = need_friend_challenge;
            return this;
        }

        public Builder need_filter(int need_filter) {
            this.need_filter = need_filter;
            return this;
        }

        public Builder latitude(float latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(float longitude) {
            this.longitude = longitude;
            return this;
        }

        @Override
        public GetRecommendGameListReq build() {
            return new GetRecommendGameListReq(this);
        }
    }
}
