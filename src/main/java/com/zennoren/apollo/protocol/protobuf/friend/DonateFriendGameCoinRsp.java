/*
 * Immutable Wire protobuf response to a coin donation, holding an opaque byte buffer and a signed
 * 32-bit donate_limit_num. It is created directly or through the nested Builder. equals compares
 * the two fields through the inherited helper.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class DonateFriendGameCoinRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_DONATE_LIMIT_NUM = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * Unlike friend_limit_num in the add-friend response, this limit is INT32, so negative values
     * are legal and keep their sign. A Java int covers its full range with no unsigned reading
     * needed.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int donate_limit_num;

    public DonateFriendGameCoinRsp(ByteString reserved_buf, int donate_limit_num) {
        this.reserved_buf = reserved_buf;
        this.donate_limit_num = donate_limit_num;
    }

    private DonateFriendGameCoinRsp(Builder builder) {
        this(builder.reserved_buf, builder.donate_limit_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DonateFriendGameCoinRsp)) return false;
        DonateFriendGameCoinRsp o = (DonateFriendGameCoinRsp) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(donate_limit_num, o.donate_limit_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DonateFriendGameCoinRsp> {

        public ByteString reserved_buf;
        public int donate_limit_num;

        public Builder() {
            super();
        }

        /**
         * Copies buffer and limit from an existing response. Passing null leaves reserved_buf null
         * and donate_limit_num 0, which matches DEFAULT_DONATE_LIMIT_NUM but not
         * DEFAULT_RESERVED_BUF.
         */
        public Builder(DonateFriendGameCoinRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.donate_limit_num = message.donate_limit_num;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder donate_limit_num(int donate_limit_num) {
            this.donate_limit_num = donate_limit_num;
            return this;
        }

        @Override
        public DonateFriendGameCoinRsp build() {
            return new DonateFriendGameCoinRsp(this);
        }
    }
}
