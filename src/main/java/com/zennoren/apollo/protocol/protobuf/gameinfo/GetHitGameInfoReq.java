/*
 * Protobuf request message, built on the Wire library, with two final fields: the opaque reserved
 * buffer at tag 1 and an INT32 need_lottery_info at tag 2. The nested Builder collects both, and
 * build() routes through the private constructor, which hands the builder to the Message base.
 * equals compares both fields.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetHitGameInfoReq extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    /**
     * need_lottery_info is a plain int, not a boolean, and its default 0 is also what an unset
     * Builder field holds, so leaving it unset sends 0.
     */
    public static final int DEFAULT_NEED_LOTTERY_INFO = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int need_lottery_info;

    public GetHitGameInfoReq(ByteString reserved_buf, int need_lottery_info) {
        this.reserved_buf = reserved_buf;
        this.need_lottery_info = need_lottery_info;
    }

    private GetHitGameInfoReq(Builder builder) {
        this(builder.reserved_buf, builder.need_lottery_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetHitGameInfoReq)) return false;
        GetHitGameInfoReq o = (GetHitGameInfoReq) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(need_lottery_info, o.need_lottery_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetHitGameInfoReq> {

        public ByteString reserved_buf;
        public int need_lottery_info;

        public Builder() {
        }

        /**
         * super(message) runs before the null check, and a null message leaves need_lottery_info
         * at 0 and reserved_buf at null.
         */
        public Builder(GetHitGameInfoReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.need_lottery_info = message.need_lottery_info;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
         * Any int is stored unchanged, since no range is enforced.
         */
        public Builder need_lottery_info(int need_lottery_info) {
            this.need_lottery_info = need_lottery_info;
            return this;
        }

        @Override
        public GetHitGameInfoReq build() {
            return new GetHitGameInfoReq(this);
        }
    }
}
