/*
 * Immutable Wire protobuf message for one operational entry. It holds a game id, picture, jump
 * link and button images, Chinese and English texts with display positions, a client version and
 * per-platform support flags. Texts and links travel as raw ByteString bytes, not decoded strings,
 * so callers choose the character encoding when writing or reading them. The mutable Builder
 * gathers values, and build() passes them through the private constructor into the public one
 * before attaching the builder's unknown fields. Int fields left unset arrive as 0, and ByteString
 * fields arrive as null.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 运营信息的数据结构
 */
public final class OperationInfo extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The int defaults are 0, the same as an untouched int builder field, but unset ByteString
     * builder fields start null, and build() never substitutes these ByteString constants for
     * them.
     */
    public static final int DEFAULT_GAME_ID            = 0;
    public static final ByteString DEFAULT_PIC_URL              = ByteString.EMPTY;
    public static final ByteString DEFAULT_JUMP_URL             = ByteString.EMPTY;
    public static final ByteString DEFAULT_WORDS                = ByteString.EMPTY;
    public static final int DEFAULT_OPERATION_TYPE     = 0;
    public static final ByteString DEFAULT_BUTTON_PIC           = ByteString.EMPTY;
    public static final ByteString DEFAULT_WORDS_EN             = ByteString.EMPTY;
    public static final ByteString DEFAULT_BUTTON_PIC_EN        = ByteString.EMPTY;
    public static final int DEFAULT_OPERATION_POS      = 0;
    public static final int DEFAULT_OPERATION_POS_EN   = 0;
    public static final ByteString DEFAULT_APP_VERSION          = ByteString.EMPTY;
    public static final int DEFAULT_ANDROID_SUPPORT    = 0;
    public static final int DEFAULT_IOS_SUPPORT        = 0;

    /**
     * 使用的游戏id
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final int game_id;

    /**
     * 图片的URL
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString pic_url;

    /**
     * 跳转链接
     */
    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString jump_url;

    /**
     * 描述
     */
    @ProtoField(tag = 4, type = Message.Datatype.BYTES)
    public final ByteString words;

    /**
     * 运营类型
     */
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final int operation_type;

    /**
     * 点击的按钮
     */
    @ProtoField(tag = 6, type = Message.Datatype.BYTES)
    public final ByteString button_pic;

    /**
     * 英文的文案
     */
    @ProtoField(tag = 7, type = Message.Datatype.BYTES)
    public final ByteString words_en;

    /**
     * 英文的图片
     */
    @ProtoField(tag = 8, type = Message.Datatype.BYTES)
    public final ByteString button_pic_en;

    /**
     * 中文区显示的顺序
     */
    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final int operation_pos;

    /**
     * 英文区显示的顺序
     */
    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public final int operation_pos_en;

    /**
     * 支持客户端的版本
     */
    @ProtoField(tag = 11, type = Message.Datatype.BYTES)
    public final ByteString app_version;

    /**
     * Android客户端是否支持
     */
    @ProtoField(tag = 12, type = Message.Datatype.INT32)
    public final int android_support;

    /**
     * ios客户端是否支持
     */
    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public final int ios_support;

    /**
     * Stores all thirteen arguments as given; ByteString arguments may be null, and no range check
     * runs on any int, including android_support and ios_support.
     */
    public OperationInfo(int game_id, ByteString pic_url, ByteString jump_url, ByteString words, int operation_type, ByteString button_pic, ByteString words_en, ByteString button_pic_en, int operation_pos, int operation_pos_en, ByteString app_version, int android_support, int ios_support) {
        this.game_id = game_id;
        this.pic_url = pic_url;
        this.jump_url = jump_url;
        this.words = words;
        this.operation_type = operation_type;
        this.button_pic = button_pic;
        this.words_en = words_en;
        this.button_pic_en = button_pic_en;
        this.operation_pos = operation_pos;
        this.operation_pos_en = operation_pos_en;
        this.app_version = app_version;
        this.android_support = android_support;
        this.ios_support = ios_support;
    }

    private OperationInfo(Builder builder) {
        this(builder.game_id, builder.pic_url, builder.jump_url, builder.words, builder.operation_type, builder.button_pic, builder.words_en, builder.button_pic_en, builder.operation_pos, builder.operation_pos_en, builder.app_version, builder.android_support, builder.ios_support);
        // setBuilder runs after the field copy and hands the builder's unknown fields to the base
        // Message, so they remain on the built message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OperationInfo)) return false;
        OperationInfo o = (OperationInfo) other;
        // All thirteen fields take part. ByteString values compare by byte content through their
        // own equals, and a null field equals only another null, so a null pic_url and a
        // zero-length pic_url count as different.
        return equals(game_id, o.game_id)
                && equals(pic_url, o.pic_url)
                && equals(jump_url, o.jump_url)
                && equals(words, o.words)
                && equals(operation_type, o.operation_type)
                && equals(button_pic, o.button_pic)
                && equals(words_en, o.words_en)
                && equals(button_pic_en, o.button_pic_en)
                && equals(operation_pos, o.operation_pos)
                && equals(operation_pos_en, o.operation_pos_en)
                && equals(app_version, o.app_version)
                && equals(android_support, o.android_support)
                && equals(ios_support, o.ios_support);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    /**
     * Builder fields are public, so they can be set directly or through the chaining setters;
     * either way build() reads them as they stand at that moment.
     */
    public static final class Builder extends Message.Builder<OperationInfo> {

        public int game_id;
        /**
         * Reference fields start null, so a ByteString setter that is never called leaves null in
         * the built message.
         */
        public ByteString pic_url;
        public ByteString jump_url;
        public ByteString words;
        public int operation_type;
        public ByteString button_pic;
        public ByteString words_en;
        public ByteString button_pic_en;
        public int operation_pos;
        public int operation_pos_en;
        public ByteString app_version;
        public int android_support;
        public int ios_support;

        public Builder() {
        }

        /**
         * Copy constructor for editing an existing message: ByteString values are shared rather
         * than copied, and a null message leaves the builder as if newly created.
         */
        public Builder(OperationInfo message) {
            super(message);
            if (message == null) return;
            this.game_id = message.game_id;
            this.pic_url = message.pic_url;
            this.jump_url = message.jump_url;
            this.words = message.words;
            this.operation_type = message.operation_type;
            this.button_pic = message.button_pic;
            this.words_en = message.words_en;
            this.button_pic_en = message.button_pic_en;
            this.operation_pos = message.operation_pos;
            this.operation_pos_en = message.operation_pos_en;
            this.app_version = message.app_version;
            this.android_support = message.android_support;
            this.ios_support = message.ios_support;
        }

        /**
         * 使用的游戏id
         */
        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }
        /**
         * 图片的URL
         */
        public Builder pic_url(ByteString pic_url) {
            // Takes the URL as bytes, so a String must be encoded first, for example with
            // ByteString.encodeUtf8.
            this.pic_url = pic_url;
            return this;
        }
        /**
         * 跳转链接
         */
        public Builder jump_url(ByteString jump_url) {
            this.jump_url = jump_url;
            return this;
        }
        /**
         * 描述
         */
        public Builder words(ByteString words) {
            this.words = words;
            return this;
        }
        /**
         * 运营类型
         */
        public Builder operation_type(int operation_type) {
            // Stored as a plain int; nothing in this message converts it to the OperationType
            // enum.
            this.operation_type = operation_type;
            return this;
        }
        /**
         * 点击的按钮
         */
        public Builder button_pic(ByteString button_pic) {
            this.button_pic = button_pic;
            return this;
        }
        /**
         * 英文的文案
         */
        public Builder words_en(ByteString words_en) {
            this.words_en = words_en;
            return this;
        }
        /**
         * 英文的图片
         */
        public Builder button_pic_en(ByteString button_pic_en) {
            this.button_pic_en = button_pic_en;
            return this;
        }
        /**
         * 中文区显示的顺序
         */
        public Builder operation_pos(int operation_pos) {
            // Stored independently of operation_pos_en, so one entry can sit at 1 in one listing
            // and at 3 in the other.
            this.operation_pos = operation_pos;
            return this;
        }
        /**
         * 英文区显示的顺序
         */
        public Builder operation_pos_en(int operation_pos_en) {
            this.operation_pos_en = operation_pos_en;
            return this;
        }
        /**
         * 支持客户端的版本
         */
        public Builder app_version(ByteString app_version) {
            // The version arrives as raw bytes; no parsing or comparison of versions happens in
            // this class.
            this.app_version = app_version;
            return this;
        }
        /**
         * Android客户端是否支持
         */
        public Builder android_support(int android_support) {
            // Any int is stored; nothing here restricts the flag to 0 or 1.
            this.android_support = android_support;
            return this;
        }
        /**
         * ios客户端是否支持
         */
        public Builder ios_support(int ios_support) {
            this.ios_support = ios_support;
            return this;
        }

        @Override
        public OperationInfo build() {
            // Creates a new message on each call, so one builder can produce several messages,
            // each reflecting the field values at the time of its call.
            return new OperationInfo(this);
        }
    }
}
