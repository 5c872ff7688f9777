/*
 * Protobuf request message, built on the Wire library, with final fields: an opaque reserved byte
 * buffer, an INT32 game_id and a UINT64 visitor_inner_id at tags 1 to 3. Callers fill the nested
 * Builder through its chained setters and then call build(). build() goes through the private
 * constructor, which hands the builder to the Message base; the public constructor skips that
 * step. equals compares all three fields in tag order.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetGameRecordReq extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_GAME_ID = 0;
    /**
     * These defaults only describe proto values, and nothing here applies them, so a Builder left
     * untouched yields reserved_buf null, game_id 0 and visitor_inner_id 0.
     */
    public static final long DEFAULT_VISITOR_INNER_ID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int game_id;

    /**
     * UINT64 is held in a signed long, so a wire value above Long.MAX_VALUE, such as 2^63, reads
     * back as a negative number.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final long visitor_inner_id;

    public GetGameRecordReq(ByteString reserved_buf, int game_id, long visitor_inner_id) {
        this.reserved_buf = reserved_buf;
        this.game_id = game_id;
        this.visitor_inner_id = visitor_inner_id;
    }

    /**
     * Java requires the this(...) delegation to come first, so setBuilder can only run after every
     * field is assigned.
     */
    private GetGameRecordReq(Builder builder) {
        this(builder.reserved_buf, builder.game_id, builder.visitor_inner_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetGameRecordReq)) return false;
        GetGameRecordReq o = (GetGameRecordReq) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(game_id, o.game_id)
                && equals(visitor_inner_id, o.visitor_inner_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetGameRecordReq> {

        public ByteString reserved_buf;
        public int game_id;
        public long visitor_inner_id;

        public Builder() {
        }

        /**
         * super(message) runs before the null check, and a null message then leaves every field at
         * its Java default, giving an empty builder instead of failing.
         */
        public Builder(GetGameRecordReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.game_id = message.game_id;
            this.visitor_inner_id = message.visitor_inner_id;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder visitor_inner_id(long visitor_inner_id) {
            this.visitor_inner_id = visitor_inner_id;
            return this;
        }

        @Override
        public GetGameRecordReq build() {
            return new GetGameRecordReq(this);
        }
    }
}
