package com.zennoren.apollo.protocol.protobuf.login;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class LoginEncryptedMsg extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_LOGIN_ID = "";
    public static final ByteString DEFAULT_ACCESS_TOKEN = ByteString.EMPTY;
    public static final int DEFAULT_TIMESTAMP = 0;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String login_id;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString access_token;

    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final int timestamp;

    public LoginEncryptedMsg(String login_id, ByteString access_token, int timestamp) {
        this.login_id = login_id;
        this.access_token = access_token;
        this.timestamp = timestamp;
    }

    private LoginEncryptedMsg(Builder builder) {
        this(builder.login_id, builder.access_token, builder.timestamp);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LoginEncryptedMsg)) return false;
        LoginEncryptedMsg o = (LoginEncryptedMsg) other;
        return equals(login_id, o.login_id)
            && equals(access_token, o.access_token)
            && equals(timestamp, o.timestamp);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (login_id != null ? login_id.hashCode() : 0);
            result = result * 37 + (access_token != null ? access_token.hashCode() : 0);
            result = result * 37 + timestamp;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<LoginEncryptedMsg> {

        public String login_id;
        public ByteString access_token;
        public int timestamp;

        public Builder() {
        }

        public Builder(LoginEncryptedMsg message) {
            super(message);
            if (message == null) return;
            this.login_id = message.login_id;
            this.access_token = message.access_token;
            this.timestamp = message.timestamp;
        }

        public Builder login_id(String login_id) {
            this.login_id = login_id;
            return this;
        }

        public Builder access_token(ByteString access_token) {
            this.access_token = access_token;
            return this;
        }

        public Builder timestamp(int timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public LoginEncryptedMsg build() {
            return new LoginEncryptedMsg(this);
        }
    }
}
