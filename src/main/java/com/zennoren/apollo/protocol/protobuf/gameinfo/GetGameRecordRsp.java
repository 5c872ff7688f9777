/*
 * Protobuf response message, built on the Wire library, with final fields that pair the opaque
 * reserved buffer at tag 1 with a nested GameRecord message at tag 2. A Builder collects both
 * values, and build() passes through the private constructor, which hands the builder to the
 * Message base. equals compares both fields in tag order.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetGameRecordRsp extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * Tag 2 holds an embedded message that stays null when the builder never set it, so readers
     * must check it before use.
     */
    @ProtoField(tag = 2)
    public final GameRecord game_record;

    public GetGameRecordRsp(ByteString reserved_buf, GameRecord game_record) {
        this.reserved_buf = reserved_buf;
        this.game_record = game_record;
    }

    private GetGameRecordRsp(Builder builder) {
        this(builder.reserved_buf, builder.game_record);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetGameRecordRsp)) return false;
        GetGameRecordRsp o = (GetGameRecordRsp) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(game_record, o.game_record);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetGameRecordRsp> {

        public ByteString reserved_buf;
        public GameRecord game_record;

        public Builder() {
        }

        /**
         * Copies the reference to the existing GameRecord, so the builder and the source message
         * share that nested object.
         */
        public Builder(GetGameRecordRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.game_record = message.game_record;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder game_record(GameRecord game_record) {
            this.game_record = game_record;
            return this;
        }

        @Override
        public GetGameRecordRsp build() {
            return new GetGameRecordRsp(this);
        }
    }
}
