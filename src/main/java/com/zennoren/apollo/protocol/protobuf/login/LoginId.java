/*
 * Protobuf message pairing a nested Mobile message at tag 1 with a string at tag 2, and either
 * field may be null. Callers fill it through the Builder's chained setters, and build freezes the
 * values through the private constructor. Equality checks both fields in order, and the Mobile
 * field is compared through Mobile's own equals.
 */
package com.zennoren.apollo.protocol.protobuf.login;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LoginId extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The constructors do not use this default, so an openid that is never set stays null rather
     * than becoming this empty string.
     */
    public static final String DEFAULT_OPENID = "";

    @ProtoField(tag = 1)
    public final Mobile mobile_info;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String openid;

    public LoginId(Mobile mobile_info, String openid) {
        this.mobile_info = mobile_info;
        this.openid = openid;
    }

    private LoginId(Builder builder) {
        this(builder.mobile_info, builder.openid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof LoginId)) return false;
        // Both fields must match. Two nulls count as equal through the base class helper, so a
        // LoginId built with no setters equals another empty one.
        LoginId o = (LoginId)obj;
        return equals(mobile_info, o.mobile_info)
                && equals(openid, o.openid);
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<LoginId> {

        public Mobile mobile_info;
        public String openid;

        public Builder() {
        }

        /**
         * Only references are copied, so the new builder shares the same Mobile instance, which
         * cannot change because its fields are final. A null message leaves both fields null.
         */
        public Builder(LoginId message) {
            super(message);
            if (message == null) return;
            this.mobile_info = message.mobile_info;
            this.openid = message.openid;
        }

        public Builder mobile_info(Mobile mobile_info) {
            this.mobile_info = mobile_info;
            return this;
        }

        public Builder openid(String openid) {
            this.openid = openid;
            return this;
        }

        @Override
        public LoginId build() {
            return new LoginId(this);
        }
    }
}
