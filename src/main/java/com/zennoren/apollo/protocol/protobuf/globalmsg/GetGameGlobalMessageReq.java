/*
 * Builds and carries an immutable Wire protobuf request for fetching one game's global messages.
 * The request holds a game id, the highest seq_id the client already has, a fetch count and a
 * message type. Callers either use the public constructor directly or fill a Builder and call
 * build(). build() passes the builder's fields to that constructor and then calls setBuilder with
 * the same builder. equals compares all five fields.
 */
package com.zennoren.apollo.protocol.protobuf.globalmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetGameGlobalMessageReq extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Per-field defaults. No constructor in this class substitutes them, so a reserved_buf never
     * set on the Builder stays null in the built message.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_GAME_ID = 0;
    public static final long DEFAULT_LAST_SEQ_ID = 0L;
    public static final int DEFAULT_MESSAGE_NUM = 0;
    public static final int DEFAULT_TYPE = 0;

    /**
     * 保留字段
     */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * 应用号
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int game_id;

    /**
     * 客户端上报的最大的seq_id
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final long last_seq_id;

    /**
     * 本次拉取消息条数
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int message_num;

    /**
     * 拉取的消息类型
     */
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final int type;

    /**
     * Stores each argument as given, with no checks. last_seq_id is UINT64 on the wire but held in
     * a signed long, so the unsigned value 2^63 appears here as Long.MIN_VALUE.
     */
    public GetGameGlobalMessageReq(ByteString reserved_buf, int game_id, long last_seq_id, int message_num, int type) {
        this.reserved_buf = reserved_buf;
        this.game_id = game_id;
        this.last_seq_id = last_seq_id;
        this.message_num = message_num;
        this.type = type;
    }

    /**
     * Reached only from build(). All final fields are assigned through the public constructor
     * before setBuilder receives the builder.
     */
    private GetGameGlobalMessageReq(Builder builder) {
        this(builder.reserved_buf, builder.game_id, builder.last_seq_id, builder.message_num, builder.type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // The instanceof test also rejects null, so equals(null) returns false without touching
        // any field.
        if (!(other instanceof GetGameGlobalMessageReq)) return false;
        GetGameGlobalMessageReq o = (GetGameGlobalMessageReq) other;
        // Compares fields in declaration order and stops at the first mismatch; two requests
        // differing only in type are unequal.
        return equals(reserved_buf, o.reserved_buf)
                && equals(game_id, o.game_id)
                && equals(last_seq_id, o.last_seq_id)
                && equals(message_num, o.message_num)
                && equals(type, o.type);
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
     * Mutable builder with no synchronization. Its public fields start as null and zeros rather
     * than the DEFAULT_ constants.
     */
    public static final class Builder extends Message.Builder<GetGameGlobalMessageReq> {

        public ByteString reserved_buf;
        public int game_id;
        public long last_seq_id;
        public int message_num;
        public int type;

        public Builder() {
        }

        public Builder(GetGameGlobalMessageReq message) {
            super(message);
            // A null source leaves every field at its Java default, which is the same state the
            // no-argument constructor gives.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.game_id = message.game_id;
            this.last_seq_id = message.last_seq_id;
            this.message_num = message.message_num;
            this.type = message.type;
        }

        /**
         * Each setter returns this, so calls chain. For example, new
         * Builder().game_id(7).message_num(20).build() gives a request with last_seq_id 0, type 0
         * and a null reserved_buf.
         */
        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder last_seq_id(long last_seq_id) {
            this.last_seq_id = last_seq_id;
            return this;
        }

        public Builder message_num(int message_num) {
            this.message_num = message_num;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        @Override
        public GetGameGlobalMessageReq build() {
            // Each call makes a fresh message from the current field values, so setter calls made
            // afterwards do not change messages already built.
            return new GetGameGlobalMessageReq(this);
        }
    }
}
