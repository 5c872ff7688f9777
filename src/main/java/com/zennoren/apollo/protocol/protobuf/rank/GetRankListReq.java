package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetRankListReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_BEGIN_IDX = 0;
    public static final int DEFAULT_NUM = 0;
    public static final int DEFAULT_TYPE = 0;
    public static final int DEFAULT_IS_HISTORY = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int game_id;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int begin_idx;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int num;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final int type;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final int is_history;

    public GetRankListReq(ByteString reserved_buf, int game_id, int begin_idx, int num, int type, int is_history) {
        this.reserved_buf = reserved_buf;
        this.game_id = game_id;
        this.begin_idx = begin_idx;
        this.num = num;
        this.type = type;
        this.is_history = is_history;
    }

    private GetRankListReq(Builder builder) {
        this(builder.reserved_buf, builder.game_id, builder.begin_idx, builder.num, builder.type, builder.is_history);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetRankListReq)) return false;
        GetRankListReq o = (GetRankListReq) other;
        return equals(reserved_buf, o.reserved_buf)
            && equals(game_id, o.game_id)
            && equals(begin_idx, o.begin_idx)
            && equals(num, o.num)
            && equals(type, o.type)
            && equals(is_history, o.is_history);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (reserved_buf != null ? reserved_buf.hashCode() : 0);
            result = result * 37 + game_id;
            result = result * 37 + begin_idx;
            result = result * 37 + num;
            result = result * 37 + type;
            result = result * 37 + is_history;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetRankListReq> {

        public ByteString reserved_buf;
        public int game_id;
        public int begin_idx;
        public int num;
        public int type;
        public int is_history;

        public Builder() {
        }

        public Builder(GetRankListReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.game_id = message.game_id;
            this.begin_idx = message.begin_idx;
            this.num = message.num;
            this.type = message.type;
            this.is_history = message.is_history;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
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

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder is_history(int is_history) {
            this.is_history = is_history;
            return this;
        }

        @Override
        public GetRankListReq build() {
            return new GetRankListReq(this);
        }
    }
}
