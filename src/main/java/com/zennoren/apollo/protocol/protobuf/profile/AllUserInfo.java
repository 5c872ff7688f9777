package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class AllUserInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final long DEFAULT_INNER_ID = 0L;
    public static final List<HeadUrlInfo> DEFAULT_HEAD_URLINFO = Collections.emptyList();
    public static final int DEFAULT_FRIEND_TYPE = 0;
    public static final int DEFAULT_ONLINE_STATUS = 0;
    public static final int DEFAULT_GAME_COIN_NUM = 0;
    public static final int DEFAULT_DIAMOND_NUM = 0;
    public static final int DEFAULT_USER_RIGHT = 0;
    public static final int DEFAULT_IS_NEW_REGISTER = 0;

    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final long inner_id;

    @ProtoField(tag = 2)
    public final BaseUserInfo base_user_info;

    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = HeadUrlInfo.class)
    public final List<HeadUrlInfo> head_urlinfo;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int friend_type;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final int online_status;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final int game_coin_num;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final int diamond_num;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final int user_right;

    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final int is_new_register;

    public AllUserInfo(long inner_id, BaseUserInfo base_user_info, List<HeadUrlInfo> head_urlinfo, int friend_type, int online_status, int game_coin_num, int diamond_num, int user_right, int is_new_register) {
        this.inner_id = inner_id;
        this.base_user_info = base_user_info;
        this.head_urlinfo = immutableCopyOf(head_urlinfo);
        this.friend_type = friend_type;
        this.online_status = online_status;
        this.game_coin_num = game_coin_num;
        this.diamond_num = diamond_num;
        this.user_right = user_right;
        this.is_new_register = is_new_register;
    }

    private AllUserInfo(Builder builder) {
        this(builder.inner_id, builder.base_user_info, builder.head_urlinfo, builder.friend_type, builder.online_status, builder.game_coin_num, builder.diamond_num, builder.user_right, builder.is_new_register);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AllUserInfo)) return false;
        AllUserInfo o = (AllUserInfo) other;
        return equals(inner_id, o.inner_id)
            && equals(base_user_info, o.base_user_info)
            && equals(head_urlinfo, o.head_urlinfo)
            && equals(friend_type, o.friend_type)
            && equals(online_status, o.online_status)
            && equals(game_coin_num, o.game_coin_num)
            && equals(diamond_num, o.diamond_num)
            && equals(user_right, o.user_right)
            && equals(is_new_register, o.is_new_register);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (int) (inner_id ^ (inner_id >>> 32));
            result = result * 37 + (base_user_info != null ? base_user_info.hashCode() : 0);
            result = result * 37 + (head_urlinfo != null ? head_urlinfo.hashCode() : 1);
            result = result * 37 + friend_type;
            result = result * 37 + online_status;
            result = result * 37 + game_coin_num;
            result = result * 37 + diamond_num;
            result = result * 37 + user_right;
            result = result * 37 + is_new_register;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<AllUserInfo> {

        public long inner_id;
        public BaseUserInfo base_user_info;
        public List<HeadUrlInfo> head_urlinfo;
        public int friend_type;
        public int online_status;
        public int game_coin_num;
        public int diamond_num;
        public int user_right;
        public int is_new_register;

        public Builder() {
        }

        public Builder(AllUserInfo message) {
            super(message);
            if (message == null) return;
            this.inner_id = message.inner_id;
            this.base_user_info = message.base_user_info;
            this.head_urlinfo = copyOf(message.head_urlinfo);
            this.friend_type = message.friend_type;
            this.online_status = message.online_status;
            this.game_coin_num = message.game_coin_num;
            this.diamond_num = message.diamond_num;
            this.user_right = message.user_right;
            this.is_new_register = message.is_new_register;
        }

        public Builder inner_id(long inner_id) {
            this.inner_id = inner_id;
            return this;
        }

        public Builder base_user_info(BaseUserInfo base_user_info) {
            this.base_user_info = base_user_info;
            return this;
        }

        public Builder head_urlinfo(List<HeadUrlInfo> head_urlinfo) {
            this.head_urlinfo = checkForNulls(head_urlinfo);
            return this;
        }

        public Builder friend_type(int friend_type) {
            this.friend_type = friend_type;
            return this;
        }

        public Builder online_status(int online_status) {
            this.online_status = online_status;
            return this;
        }

        public Builder game_coin_num(int game_coin_num) {
            this.game_coin_num = game_coin_num;
            return this;
        }

        public Builder diamond_num(int diamond_num) {
            this.diamond_num = diamond_num;
            return this;
        }

        public Builder user_right(int user_right) {
            this.user_right = user_right;
            return this;
        }

        public Builder is_new_register(int is_new_register) {
            this.is_new_register = is_new_register;
            return this;
        }

        @Override
        public AllUserInfo build() {
            return new AllUserInfo(this);
        }
    }
}
