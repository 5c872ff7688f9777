/*
 * Immutable Wire request message with the same two fields and tags as GetArenaGameInfoReq,
 * reserved_buf bytes and a need_rank int, declared as a separate type. The Builder collects the
 * values, build() passes them through the private constructor into the public one, and
 * Builder(GetBigWinGameInfoReq) copies a request back for editing.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;

public final class GetBigWinGameInfoReq extends Message {

    /**
     * The declared default is an empty ByteString, but an unset builder field is null and build()
     * keeps it null.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_NEED_RANK = 0;

    private static final long serialVersionUID = 0L;

    /**
     * okio's ByteString is immutable, so holding the caller's reference cannot let its bytes
     * change later.
     */
    @ProtoField(tag = 1, type = BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = INT32)
    public final int need_rank;

    public GetBigWinGameInfoReq(ByteString reserved_buf, int need_rank) {
        this.reserved_buf = reserved_buf;
        this.need_rank = need_rank;
    }

    private GetBigWinGameInfoReq(Builder builder) {
        this(builder.reserved_buf, builder.need_rank);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // Because of this type check, a GetArenaGameInfoReq with identical field values is never
        // equal to this request.
        if (!(other instanceof GetBigWinGameInfoReq)) return false;
        GetBigWinGameInfoReq o = (GetBigWinGameInfoReq)other;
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

    public static final class Builder extends Message.Builder<GetBigWinGameInfoReq> {

        public ByteString reserved_buf;
        public int need_rank;

        public Builder() {
        }

        public Builder(GetBigWinGameInfoReq message) {
            super(message);
            // A null source leaves reserved_buf null and need_rank zero.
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
        public GetBigWinGameInfoReq build() {
            return new GetBigWinGameInfoReq(this);
        }
    }

}
