package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class BaseUserInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_NICK = "";
    public static final int DEFAULT_SEX = 0;
    public static final String DEFAULT_BIRTHDAY = "";
    public static final int DEFAULT_COUNTRY = 0;
    public static final int DEFAULT_PROVINCE = 0;
    public static final int DEFAULT_CITY = 0;
    public static final int DEFAULT_HOME_COUNTRY = 0;
    public static final int DEFAULT_HOME_PROVINCE = 0;
    public static final int DEFAULT_HOME_CITY = 0;
    public static final int DEFAULT_AGE = 0;
    public static final int DEFAULT_CONSTELLATION = 0;
    public static final String DEFAULT_HEAD_URL = "";
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String nick;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int sex;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String birthday;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int country;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final int province;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final int city;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final int home_country;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final int home_province;

    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final int home_city;

    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public final int age;

    @ProtoField(tag = 11, type = Message.Datatype.INT32)
    public final int constellation;

    @ProtoField(tag = 12, type = Message.Datatype.STRING)
    public final String head_url;

    @ProtoField(tag = 13, type = Message.Datatype.BYTES)
    public final ByteString user_id;

    @ProtoField(tag = 14, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    public BaseUserInfo(String nick, int sex, String birthday, int country, int province, int city, int home_country, int home_province, int home_city, int age, int constellation, String head_url, ByteString user_id, ByteString reserved_buf) {
        this.nick = nick;
        this.sex = sex;
        this.birthday = birthday;
        this.country = country;
        this.province = province;
        this.city = city;
        this.home_country = home_country;
        this.home_province = home_province;
        this.home_city = home_city;
        this.age = age;
        this.constellation = constellation;
        this.head_url = head_url;
        this.user_id = user_id;
        this.reserved_buf = reserved_buf;
    }

    private BaseUserInfo(Builder builder) {
        this(builder.nick, builder.sex, builder.birthday, builder.country, builder.province, builder.city, builder.home_country, builder.home_province, builder.home_city, builder.age, builder.constellation, builder.head_url, builder.user_id, builder.reserved_buf);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BaseUserInfo)) return false;
        BaseUserInfo o = (BaseUserInfo) other;
        return equals(nick, o.nick)
            && equals(sex, o.sex)
            && equals(birthday, o.birthday)
            && equals(country, o.country)
            && equals(province, o.province)
            && equals(city, o.city)
            && equals(home_country, o.home_country)
            && equals(home_province, o.home_province)
            && equals(home_city, o.home_city)
            && equals(age, o.age)
            && equals(constellation, o.constellation)
            && equals(head_url, o.head_url)
            && equals(user_id, o.user_id)
            && equals(reserved_buf, o.reserved_buf);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (nick != null ? nick.hashCode() : 0);
            result = result * 37 + sex;
            result = result * 37 + (birthday != null ? birthday.hashCode() : 0);
            result = result * 37 + country;
            result = result * 37 + province;
            result = result * 37 + city;
            result = result * 37 + home_country;
            result = result * 37 + home_province;
            result = result * 37 + home_city;
            result = result * 37 + age;
            result = result * 37 + constellation;
            result = result * 37 + (head_url != null ? head_url.hashCode() : 0);
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (reserved_buf != null ? reserved_buf.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BaseUserInfo> {

        public String nick;
        public int sex;
        public String birthday;
        public int country;
        public int province;
        public int city;
        public int home_country;
        public int home_province;
        public int home_city;
        public int age;
        public int constellation;
        public String head_url;
        public ByteString user_id;
        public ByteString reserved_buf;

        public Builder() {
        }

        public Builder(BaseUserInfo message) {
            super(message);
            if (message == null) return;
            this.nick = message.nick;
            this.sex = message.sex;
            this.birthday = message.birthday;
            this.country = message.country;
            this.province = message.province;
            this.city = message.city;
            this.home_country = message.home_country;
            this.home_province = message.home_province;
            this.home_city = message.home_city;
            this.age = message.age;
            this.constellation = message.constellation;
            this.head_url = message.head_url;
            this.user_id = message.user_id;
            this.reserved_buf = message.reserved_buf;
        }

        public Builder nick(String nick) {
            this.nick = nick;
            return this;
        }

        public Builder sex(int sex) {
            this.sex = sex;
            return this;
        }

        public Builder birthday(String birthday) {
            this.birthday = birthday;
            return this;
        }

        public Builder country(int country) {
            this.country = country;
            return this;
        }

        public Builder province(int province) {
            this.province = province;
            return this;
        }

        public Builder city(int city) {
            this.city = city;
            return this;
        }

        public Builder home_country(int home_country) {
            this.home_country = home_country;
            return this;
        }

        public Builder home_province(int home_province) {
            this.home_province = home_province;
            return this;
        }

        public Builder home_city(int home_city) {
            this.home_city = home_city;
            return this;
        }

        public Builder age(int age) {
            this.age = age;
            return this;
        }

        public Builder constellation(int constellation) {
            this.constellation = constellation;
            return this;
        }

        public Builder head_url(String head_url) {
            this.head_url = head_url;
            return this;
        }

        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public BaseUserInfo build() {
            return new BaseUserInfo(this);
        }
    }
}
