package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ModifyUserInfoRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2)
    public final UserVersion user_version;

    public ModifyUserInfoRsp(ByteString reserved_buf, UserVersion user_version) {
        this.reserved_buf = reserved_buf;
        this.user_version = user_version;
    }

    private ModifyUserInfoRsp(Builder builder) {
        this(builder.reserved_buf, builder.user_version);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ModifyUserInfoRsp)) return false;
        ModifyUserInfoRsp o = (ModifyUserInfoRsp) other;
        return equals(reserved_buf, o.reserved_buf)
            && equals(user_version, o.user_version);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (reserved_buf != null ? reserved_buf.hashCode() : 0);
            result = result * 37 + (user_version != null ? user_version.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ModifyUserInfoRsp> {

        public ByteString reserved_buf;
        public UserVersion user_version;

        public Builder() {
        }

        public Builder(ModifyUserInfoRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.user_version = message.user_version;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder user_version(UserVersion user_version) {
            this.user_version = user_version;
            return this;
        }

        @Override
        public ModifyUserInfoRsp build() {
            return new ModifyUserInfoRsp(this);
        }
    }
}
