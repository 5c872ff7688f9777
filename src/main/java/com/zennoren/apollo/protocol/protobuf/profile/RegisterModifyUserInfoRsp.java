package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class RegisterModifyUserInfoRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_RECIEVE_DIAMOND_NUM = 0;
    public static final int DEFAULT_RECIEVE_GAME_COIN_NUM = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int recieve_diamond_num;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int recieve_game_coin_num;

    public RegisterModifyUserInfoRsp(ByteString reserved_buf, int recieve_diamond_num, int recieve_game_coin_num) {
        this.reserved_buf = reserved_buf;
        this.recieve_diamond_num = recieve_diamond_num;
        this.recieve_game_coin_num = recieve_game_coin_num;
    }

    private RegisterModifyUserInfoRsp(Builder builder) {
        this(builder.reserved_buf, builder.recieve_diamond_num, builder.recieve_game_coin_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RegisterModifyUserInfoRsp)) return false;
        RegisterModifyUserInfoRsp o = (RegisterModifyUserInfoRsp) other;
        return equals(reserved_buf, o.reserved_buf)
            && equals(recieve_diamond_num, o.recieve_diamond_num)
            && equals(recieve_game_coin_num, o.recieve_game_coin_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (reserved_buf != null ? reserved_buf.hashCode() : 0);
            result = result * 37 + recieve_diamond_num;
            result = result * 37 + recieve_game_coin_num;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RegisterModifyUserInfoRsp> {

        public ByteString reserved_buf;
        public int recieve_diamond_num;
        public int recieve_game_coin_num;

        public Builder() {
        }

        public Builder(RegisterModifyUserInfoRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.recieve_diamond_num = message.recieve_diamond_num;
            this.recieve_game_coin_num = message.recieve_game_coin_num;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder recieve_diamond_num(int recieve_diamond_num) {
            this.recieve_diamond_num = recieve_diamond_num;
            return this;
        }

        public Builder recieve_game_coin_num(int recieve_game_coin_num) {
            this.recieve_game_coin_num = recieve_game_coin_num;
            return this;
        }

        @Override
        public RegisterModifyUserInfoRsp build() {
            return new RegisterModifyUserInfoRsp(this);
        }
    }
}
