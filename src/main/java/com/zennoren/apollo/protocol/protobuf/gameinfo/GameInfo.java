package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GameInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final int DEFAULT_GAME_ID = 0;
    public static final ByteString DEFAULT_GAME_NAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_GAME_NAME_EN = ByteString.EMPTY;
    public static final ByteString DEFAULT_GAME_ICON_URL = ByteString.EMPTY;
    public static final ByteString DEFAULT_GAME_JUMP_URL = ByteString.EMPTY;
    public static final ByteString DEFAULT_GAME_TITLE = ByteString.EMPTY;
    public static final int DEFAULT_GAME_TYPE = 0;
    public static final ByteString DEFAULT_PIC_PREFIX = ByteString.EMPTY;
    public static final ByteString DEFAULT_GAME_ABSTRACT = ByteString.EMPTY;
    public static final ByteString DEFAULT_GAME_ABSTRACT_EN = ByteString.EMPTY;
    public static final ByteString DEFAULT_GAME_PROPERTY = ByteString.EMPTY;
    public static final int DEFAULT_PK_FLAG = 0;
    public static final int DEFAULT_RECOMMEND_FLAG = 0;
    public static final ByteString DEFAULT_ANDROID_APP_VERSION = ByteString.EMPTY;
    public static final int DEFAULT_ANDROID_OFF_SHELF = 0;
    public static final int DEFAULT_GAME_INFO_VERSION = 0;
    public static final ByteString DEFAULT_GAME_CLIENT_INFO = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final int game_id;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString game_name;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString game_name_en;

    @ProtoField(tag = 4, type = Message.Datatype.BYTES)
    public final ByteString game_icon_url;

    @ProtoField(tag = 5, type = Message.Datatype.BYTES)
    public final ByteString game_jump_url;

    @ProtoField(tag = 6, type = Message.Datatype.BYTES)
    public final ByteString game_title;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final int game_type;

    @ProtoField(tag = 8, type = Message.Datatype.BYTES)
    public final ByteString pic_prefix;

    @ProtoField(tag = 9, type = Message.Datatype.BYTES)
    public final ByteString game_abstract;

    @ProtoField(tag = 10, type = Message.Datatype.BYTES)
    public final ByteString game_abstract_en;

    @ProtoField(tag = 11, type = Message.Datatype.BYTES)
    public final ByteString game_property;

    @ProtoField(tag = 12)
    public final PolicyInfo policy_info;

    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public final int pk_flag;

    @ProtoField(tag = 14, type = Message.Datatype.INT32)
    public final int recommend_flag;

    @ProtoField(tag = 15, type = Message.Datatype.BYTES)
    public final ByteString android_app_version;

    @ProtoField(tag = 16, type = Message.Datatype.INT32)
    public final int android_off_shelf;

    @ProtoField(tag = 17, type = Message.Datatype.INT32)
    public final int game_info_version;

    @ProtoField(tag = 18, type = Message.Datatype.BYTES)
    public final ByteString game_client_info;

    public GameInfo(int game_id, ByteString game_name, ByteString game_name_en, ByteString game_icon_url, ByteString game_jump_url, ByteString game_title, int game_type, ByteString pic_prefix, ByteString game_abstract, ByteString game_abstract_en, ByteString game_property, PolicyInfo policy_info, int pk_flag, int recommend_flag, ByteString android_app_version, int android_off_shelf, int game_info_version, ByteString game_client_info) {
        this.game_id = game_id;
        this.game_name = game_name;
        this.game_name_en = game_name_en;
        this.game_icon_url = game_icon_url;
        this.game_jump_url = game_jump_url;
        this.game_title = game_title;
        this.game_type = game_type;
        this.pic_prefix = pic_prefix;
        this.game_abstract = game_abstract;
        this.game_abstract_en = game_abstract_en;
        this.game_property = game_property;
        this.policy_info = policy_info;
        this.pk_flag = pk_flag;
        this.recommend_flag = recommend_flag;
        this.android_app_version = android_app_version;
        this.android_off_shelf = android_off_shelf;
        this.game_info_version = game_info_version;
        this.game_client_info = game_client_info;
    }

    private GameInfo(Builder builder) {
        this(builder.game_id, builder.game_name, builder.game_name_en, builder.game_icon_url, builder.game_jump_url, builder.game_title, builder.game_type, builder.pic_prefix, builder.game_abstract, builder.game_abstract_en, builder.game_property, builder.policy_info, builder.pk_flag, builder.recommend_flag, builder.android_app_version, builder.android_off_shelf, builder.game_info_version, builder.game_client_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GameInfo)) return false;
        GameInfo o = (GameInfo) other;
        return equals(game_id, o.game_id)
            && equals(game_name, o.game_name)
            && equals(game_name_en, o.game_name_en)
            && equals(game_icon_url, o.game_icon_url)
            && equals(game_jump_url, o.game_jump_url)
            && equals(game_title, o.game_title)
            && equals(game_type, o.game_type)
            && equals(pic_prefix, o.pic_prefix)
            && equals(game_abstract, o.game_abstract)
            && equals(game_abstract_en, o.game_abstract_en)
            && equals(game_property, o.game_property)
            && equals(policy_info, o.policy_info)
            && equals(pk_flag, o.pk_flag)
            && equals(recommend_flag, o.recommend_flag)
            && equals(android_app_version, o.android_app_version)
            && equals(android_off_shelf, o.android_off_shelf)
            && equals(game_info_version, o.game_info_version)
            && equals(game_client_info, o.game_client_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = game_id;
            result = result * 37 + (game_name != null ? game_name.hashCode() : 0);
            result = result * 37 + (game_name_en != null ? game_name_en.hashCode() : 0);
            result = result * 37 + (game_icon_url != null ? game_icon_url.hashCode() : 0);
            result = result * 37 + (game_jump_url != null ? game_jump_url.hashCode() : 0);
            result = result * 37 + (game_title != null ? game_title.hashCode() : 0);
            result = result * 37 + game_type;
            result = result * 37 + (pic_prefix != null ? pic_prefix.hashCode() : 0);
            result = result * 37 + (game_abstract != null ? game_abstract.hashCode() : 0);
            result = result * 37 + (game_abstract_en != null ? game_abstract_en.hashCode() : 0);
            result = result * 37 + (game_property != null ? game_property.hashCode() : 0);
            result = result * 37 + (policy_info != null ? policy_info.hashCode() : 0);
            result = result * 37 + pk_flag;
            result = result * 37 + recommend_flag;
            result = result * 37 + (android_app_version != null ? android_app_version.hashCode() : 0);
            result = result * 37 + android_off_shelf;
            result = result * 37 + game_info_version;
            result = result * 37 + (game_client_info != null ? game_client_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GameInfo> {

        public int game_id;
        public ByteString game_name;
        public ByteString game_name_en;
        public ByteString game_icon_url;
        public ByteString game_jump_url;
        public ByteString game_title;
        public int game_type;
        public ByteString pic_prefix;
        public ByteString game_abstract;
        public ByteString game_abstract_en;
        public ByteString game_property;
        public PolicyInfo policy_info;
        public int pk_flag;
        public int recommend_flag;
        public ByteString android_app_version;
        public int android_off_shelf;
        public int game_info_version;
        public ByteString game_client_info;

        public Builder() {
        }

        public Builder(GameInfo message) {
            super(message);
            if (message == null) return;
            this.game_id = message.game_id;
            this.game_name = message.game_name;
            this.game_name_en = message.game_name_en;
            this.game_icon_url = message.game_icon_url;
            this.game_jump_url = message.game_jump_url;
            this.game_title = message.game_title;
            this.game_type = message.game_type;
            this.pic_prefix = message.pic_prefix;
            this.game_abstract = message.game_abstract;
            this.game_abstract_en = message.game_abstract_en;
            this.game_property = message.game_property;
            this.policy_info = message.policy_info;
            this.pk_flag = message.pk_flag;
            this.recommend_flag = message.recommend_flag;
            this.android_app_version = message.android_app_version;
            this.android_off_shelf = message.android_off_shelf;
            this.game_info_version = message.game_info_version;
            this.game_client_info = message.game_client_info;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder game_name(ByteString game_name) {
            this.game_name = game_name;
            return this;
        }

        public Builder game_name_en(ByteString game_name_en) {
            this.game_name_en = game_name_en;
            return this;
        }

        public Builder game_icon_url(ByteString game_icon_url) {
            this.game_icon_url = game_icon_url;
            return this;
        }

        public Builder game_jump_url(ByteString game_jump_url) {
            this.game_jump_url = game_jump_url;
            return this;
        }

        public Builder game_title(ByteString game_title) {
            this.game_title = game_title;
            return this;
        }

        public Builder game_type(int game_type) {
            this.game_type = game_type;
            return this;
        }

        public Builder pic_prefix(ByteString pic_prefix) {
            this.pic_prefix = pic_prefix;
            return this;
        }

        public Builder game_abstract(ByteString game_abstract) {
            this.game_abstract = game_abstract;
            return this;
        }

        public Builder game_abstract_en(ByteString game_abstract_en) {
            this.game_abstract_en = game_abstract_en;
            return this;
        }

        public Builder game_property(ByteString game_property) {
            this.game_property = game_property;
            return this;
        }

        public Builder policy_info(PolicyInfo policy_info) {
            this.policy_info = policy_info;
            return this;
        }

        public Builder pk_flag(int pk_flag) {
            this.pk_flag = pk_flag;
            return this;
        }

        public Builder recommend_flag(int recommend_flag) {
            this.recommend_flag = recommend_flag;
            return this;
        }

        public Builder android_app_version(ByteString android_app_version) {
            this.android_app_version = android_app_version;
            return this;
        }

        public Builder android_off_shelf(int android_off_shelf) {
            this.android_off_shelf = android_off_shelf;
            return this;
        }

        public Builder game_info_version(int game_info_version) {
            this.game_info_version = game_info_version;
            return this;
        }

        public Builder game_client_info(ByteString game_client_info) {
            this.game_client_info = game_client_info;
            return this;
        }

        @Override
        public GameInfo build() {
            return new GameInfo(this);
        }
    }
}
