/*
 * Protobuf message with four optional strings and one int32 at tags 1 to 5, assembled field by
 * field on the Builder and frozen by build. The private constructor forwards all five builder
 * values positionally to the public one, so the argument order there must match the parameter
 * list; swapping two string arguments would still compile. Equality compares all five fields, with
 * the int compared after autoboxing.
 */
package com.zennoren.apollo.protocol.protobuf.login;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RegisterEncryptedMsg extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_LOGIN_ID = "";
    public static final String DEFAULT_MD5_PASSWD = "";
    public static final String DEFAULT_VERIFY_CODE = "";
    /**
     * This default is not applied. A builder whose oper_type was never set holds Java's int
     * default 0, so build produces oper_type 0, not 1, unless the caller sets it.
     */
    public static final int DEFAULT_OPER_TYPE = 1;
    public static final String DEFAULT_ACCESS_TOKEN = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String login_id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String md5_passwd;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String verify_code;

    /**
     * This is a plain int, not an Integer, so the field can never be null in the object, and an
     * unset value looks the same as an explicit 0.
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int oper_type;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String access_token;

    public RegisterEncryptedMsg(String login_id, String md5_passwd, String verify_code, int oper_type, String access_token) {
        this.login_id = login_id;
        this.md5_passwd = md5_passwd;
        this.verify_code = verify_code;
        this.oper_type = oper_type;
        this.access_token = access_token;
    }

    private RegisterEncryptedMsg(Builder builder) {
        this(builder.login_id, builder.md5_passwd, builder.verify_code, builder.oper_type, builder.access_token);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof RegisterEncryptedMsg)) return false;
        RegisterEncryptedMsg o = (RegisterEncryptedMsg)obj;
        // The oper_type comparison boxes both ints before comparing. For example, 1 and 1 box to
        // equal Integers and match, while 0 against 1 fails.
        return equals(login_id, o.login_id)
                && equals(md5_passwd, o.md5_passwd)
                && equals(verify_code, o.verify_code)
                && equals(oper_type, o.oper_type)
                && equals(access_token, o.access_token);
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<RegisterEncryptedMsg> {

        public String login_id;
        public String md5_passwd;
        public String verify_code;
        public int oper_type;
        public String access_token;

        public Builder() {
        }

        /**
         * A null message leaves the four strings null and oper_type at 0.
         */
        public Builder(RegisterEncryptedMsg message) {
            super(message);
            if (message == null) return;
            this.login_id = message.login_id;
            this.md5_passwd = message.md5_passwd;
            this.verify_code = message.verify_code;
            this.oper_type = message.oper_type;
            this.access_token = message.access_token;
        }

        public Builder login_id(String login_id) {
            this.login_id = login_id;
            return this;
        }

        public Builder md5_passwd(String md5_passwd) {
            this.md5_passwd = md5_passwd;
            return this;
        }

        public Builder verify_code(String verify_code) {
            this.verify_code = verify_code;
            return this;
        }

        /**
         * Any int is accepted, because no range or value check is made here.
         */
        public Builder oper_type(int oper_type) {
            this.oper_type = oper_type;
            return this;
        }

        public Builder access_token(String access_token) {
            this.access_token = access_token;
            return this;
        }

        @Override
        public RegisterEncryptedMsg build() {
            return new RegisterEncryptedMsg(this);
        }
    }
}
