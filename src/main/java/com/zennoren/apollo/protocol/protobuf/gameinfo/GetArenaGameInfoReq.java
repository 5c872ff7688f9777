/*
 * Immutable Wire request message with two fields, an opaque reserved_buf byte string and a
 * need_rank int. Values pass from the Builder through the private constructor into the public one;
 * Builder(GetArenaGameInfoReq) copies a request back into a builder, and equals compares both
 * fields.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;

public final class GetArenaGameInfoReq extends Message {

    /**
     * ByteString.EMPTY is the zero-length byte string declared as the default, but the builder
     * starts reserved_buf as null and build() does not replace it.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_NEED_RANK = 0;

    private static final long serialVersionUID = 0L;

    /**
     * BYTES maps to okio's ByteString, an immutable byte sequence, so a request holds its own
     * reference with no byte array for callers to alter later.
     */
    @ProtoField(tag = 1, type = BYTES)
    public final ByteString reserved_buf;

    /**
     * Signed INT32, so a missing or unset need_rank reads as zero, the same as DEFAULT_NEED_RANK.
     */
    @ProtoField(tag = 2, type = INT32)
    public final int need_rank;

    public GetArenaGameInfoReq(ByteString reserved_buf, int need_rank) {
        this.reserved_buf = reserved_buf;
        this.need_rank = need_rank;
    }

    private GetArenaGameInfoReq(Builder builder) {
        this(builder.reserved_buf, builder.need_rank);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetArenaGameInfoReq)) return false;
        GetArenaGameInfoReq o = (GetArenaGameInfoReq)other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(need_rank, o.need_rank);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetArenaGameInfoReq> {

        public ByteString reserved_buf;
        public int need_rank;

        public Builder() {
        }

        public Builder(GetArenaGameInfoReq message) {
            super(message);
            // A null source leaves both builder fields at their Java defaults, null and zero.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.need_rank = message.need_rank;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder need_rank(int need_rank) {
            this.need_rank = need_rank;
            return this;
        }

        @Override
        public GetArenaGameInfoReq build() {
            return new GetArenaGameInfoReq(this);
        }
    }

}
