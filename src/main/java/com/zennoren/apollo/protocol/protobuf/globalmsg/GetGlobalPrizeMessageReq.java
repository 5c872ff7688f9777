/*
 * Builds and carries an immutable Wire protobuf request for fetching global prize messages. It
 * holds the highest seq_id the client already has and how many messages to fetch, with no game id
 * or type. Callers use the public constructor or fill a Builder and call build(), which forwards
 * the builder fields to that constructor and then calls setBuilder. equals compares all three
 * fields.
 */
package com.zennoren.apollo.protocol.protobuf.globalmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetGlobalPrizeMessageReq extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Per-field defaults that no constructor here applies, so an unset reserved_buf stays null.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final long DEFAULT_LAST_SEQ_ID = 0L;
    public static final int DEFAULT_MESSAGE_NUM = 0;

    /**
     * 保留字段
     */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * 客户端上报的最大的seq_id
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final long last_seq_id;

    /**
     * 本次拉取消息条数
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int message_num;

    /**
     * Stores arguments as given. last_seq_id is UINT64 kept in a signed long, so the unsigned
     * value 2^63 shows up as Long.MIN_VALUE.
     */
    public GetGlobalPrizeMessageReq(ByteString reserved_buf, long last_seq_id, int message_num) {
        this.reserved_buf = reserved_buf;
        this.last_seq_id = last_seq_id;
        this.message_num = message_num;
    }

    private GetGlobalPrizeMessageReq(Builder builder) {
        this(builder.reserved_buf, builder.last_seq_id, builder.message_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // instanceof also rejects null and the game request type, which has overlapping field
        // names.
        if (!(other instanceof GetGlobalPrizeMessageReq)) return false;
        GetGlobalPrizeMessageReq o = (GetGlobalPrizeMessageReq) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(last_seq_id, o.last_seq_id)
                && equals(message_num, o.message_num);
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
     * Mutable builder whose fields start at null and zero.
     */
    public static final class Builder extends Message.Builder<GetGlobalPrizeMessageReq> {

        public ByteString reserved_buf;
        public long last_seq_id;
        public int message_num;

        public Builder() {
        }

        public Builder(GetGlobalPrizeMessageReq message) {
            super(message);
            // A null source leaves all fields at their Java defaults.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.last_seq_id = message.last_seq_id;
            this.message_num = message.message_num;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
         * Chaining example: new Builder().last_seq_id(100).message_num(10).build() asks for
         * messages after seq 100, with reserved_buf null.
         */
        public Builder last_seq_id(long last_seq_id) {
            this.last_seq_id = last_seq_id;
            return this;
        }

        public Builder message_num(int message_num) {
            this.message_num = message_num;
            return this;
        }

        @Override
        public GetGlobalPrizeMessageReq build() {
            // Each call makes a new message from the builder's current values.
            return new GetGlobalPrizeMessageReq(this);
        }
    }
}
