/*
 * Wire reply to a friend search, describing one user: inner id, nickname, country, province and
 * city codes, sex, age, avatar URL and the friend_type relation, plus an opaque reserved buffer.
 * Builder has one setter per field. build() passes all ten values, in declaration order, to the
 * public constructor and then calls setBuilder. Builder(SearchFriendRsp) copies every field, so a
 * caller can change one value and build a new reply. Equality compares all ten fields.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SearchFriendRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final long DEFAULT_INNER_ID = 0L;
    /**
     * The string defaults are empty strings and the numeric ones are 0. The Builder never applies
     * them, so an unset nick or head_url remains null in the built message.
     */
    public static final String DEFAULT_NICK = "";
    public static final int DEFAULT_COUNTRY = 0;
    public static final int DEFAULT_PROVINCE = 0;
    public static final int DEFAULT_CITY = 0;
    public static final int DEFAULT_SEX = 0;
    public static final int DEFAULT_AGE = 0;
    public static final String DEFAULT_HEAD_URL = "";
    public static final int DEFAULT_FRIEND_TYPE = 0;

    /**
     * 保留buf，默认为空
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * 用户的内部id
     */
    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final long inner_id;

    /**
     * 昵称
     */
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String nick;

    /**
     * 国家代码
     */
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final int country;

    /**
     * 省份代码
     */
    @ProtoField(tag = 5, type = Datatype.INT32)
    public final int province;

    /**
     * 城市代码
     */
    @ProtoField(tag = 6, type = Datatype.INT32)
    public final int city;

    /**
     * 性别
     */
    @ProtoField(tag = 7, type = Datatype.INT32)
    public final int sex;

    /**
     * 年龄
     */
    @ProtoField(tag = 8, type = Datatype.INT32)
    public final int age;

    /**
     * 头像链接地址
     */
    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String head_url;

    /**
     * 返回的好友类型
     */
    @ProtoField(tag = 10, type = Datatype.INT32)
    public final int friend_type;

    /**
     * country, province, city, sex and age are five adjacent int parameters, so a swapped pair
     * still compiles. The Builder's named setters avoid that ordering mistake.
     */
    public SearchFriendRsp(ByteString reserved_buf, long inner_id, String nick, int country, int province, int city, int sex, int age, String head_url, int friend_type) {
        this.reserved_buf = reserved_buf;
        // inner_id is a uint64 in a signed long, so ids at or above 2^63 read as negative; for
        // example, 2^64 - 1 becomes -1L.
        this.inner_id = inner_id;
        this.nick = nick;
        this.country = country;
        this.province = province;
        this.city = city;
        this.sex = sex;
        this.age = age;
        this.head_url = head_url;
        this.friend_type = friend_type;
    }

    private SearchFriendRsp(Builder builder) {
        // Argument order here must match the constructor's parameter order exactly. Adding a field
        // means updating the constructor, this call, equals and Builder(SearchFriendRsp) together.
        this(builder.reserved_buf, builder.inner_id, builder.nick, builder.country, builder.province, builder.city, builder.sex, builder.age, builder.head_url, builder.friend_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SearchFriendRsp)) return false;
        SearchFriendRsp o = (SearchFriendRsp) other;
        // Strings and ByteStrings compare by content, so two replies with the same nick text held
        // in different String instances are equal. A null nick equals only another null nick.
        return equals(reserved_buf, o.reserved_buf)
                && equals(inner_id, o.inner_id)
                && equals(nick, o.nick)
                && equals(country, o.country)
                && equals(province, o.province)
                && equals(city, o.city)
                && equals(sex, o.sex)
                && equals(age, o.age)
                && equals(head_url, o.head_url)
                && equals(friend_type, o.friend_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SearchFriendRsp> {

        public ByteString reserved_buf;
        public long inner_id;
        public String nick;
        public int country;
        public int province;
        public int city;
        public int sex;
        public int age;
        public String head_url;
        public int friend_type;

        public Builder() {
        }

        public Builder(SearchFriendRsp message) {
            super(message);
            // A null source returns after super(message), leaving the strings and the ByteString
            // null and every number 0.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.inner_id = message.inner_id;
            this.nick = message.nick;
            this.country = message.country;
            this.province = message.province;
            this.city = message.city;
            this.sex = message.sex;
            this.age = message.age;
            this.head_url = message.head_url;
            this.friend_type = message.friend_type;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder inner_id(long inner_id) {
            this.inner_id = inner_id;
            return this;
        }

        /**
         * nick and head_url are stored without checks; null is accepted here and passes straight
         * into the built reply.
         */
        public Builder nick(String nick) {
            this.nick = nick;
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

        public Builder sex(int sex) {
            this.sex = sex;
            return this;
        }

        public Builder age(int age) {
            this.age = age;
            return this;
        }

        public Builder head_url(String head_url) {
            this.head_url = head_url;
            return this;
        }

        public Builder friend_type(int friend_type) {
            this.friend_type = friend_type;
            return this;
        }

        @Override
        public SearchFriendRsp build() {
            // Each call builds a fresh message from the builder's current values, so the builder
            // can be reused and built again after more setter calls.
            return new SearchFriendRsp(this);
        }
    }
}
