/*
 * Protobuf message holding two optional strings at tags 1 and 2, used as the nested mobile_info
 * field of LoginId. Values are set on the Builder and fixed at build, and because the message
 * fields are final a built instance does not change. Equality compares both strings, so two
 * instances match only when each pair is equal or both null.
 */
package com.zennoren.apollo.protocol.protobuf.login;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Mobile extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Neither default is applied by the constructors, and unset fields stay null, so "" and null
     * differ here: a Mobile built with country_code("") does not equal one built without that
     * call.
     */
    public static final String DEFAULT_COUNTRY_CODE = "";
    public static final String DEFAULT_MOBILE_NUM = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String country_code;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String mobile_num;

    public Mobile(String country_code, String mobile_num) {
        this.country_code = country_code;
        this.mobile_num = mobile_num;
    }

    /**
     * The fields are taken from the builder first through the public constructor, and setBuilder
     * then hands the builder to the Wire base class.
     */
    private Mobile(Builder builder) {
        this(builder.country_code, builder.mobile_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof Mobile)) return false;
        Mobile o = (Mobile)obj;
        return equals(country_code, o.country_code)
                && equals(mobile_num, o.mobile_num);
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<Mobile> {

        public String country_code;
        public String mobile_num;

        public Builder() {
        }

        /**
         * With a null message the builder starts empty, like the no-argument one. Otherwise it
         * takes both current values, so a caller can change one field and rebuild.
         */
        public Builder(Mobile message) {
            super(message);
            if (message == null) return;
            this.country_code = message.country_code;
            this.mobile_num = message.mobile_num;
        }

        public Builder country_code(String country_code) {
            this.country_code = country_code;
            return this;
        }

        public Builder mobile_num(String mobile_num) {
            this.mobile_num = mobile_num;
            return this;
        }

        @Override
        public Mobile build() {
            return new Mobile(this);
        }
    }
}
