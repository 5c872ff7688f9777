/*
 * Defines a Wire protobuf message carrying a game's outcome. It holds route info, the game name
 * and an English name, icon and jump URLs, policy and message-type numbers, the host's 64-bit
 * inner id, a nested GameResult, and a repeated list of GamePlayerData entries. Callers fill the
 * nested Builder and call build(), which passes every builder field to the ten-argument
 * constructor in declaration order. The list is the only field handled by a helper on each path:
 * immutableCopyOf in the constructor, checkForNulls in its setter, and copyOf when a builder is
 * made from an existing message.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GameResultMessage extends Message {

    public static final String DEFAULT_GAME_NAME = "";
    public static final String DEFAULT_ICON_URL = "";
    public static final int   DEFAULT_GAME_POLICY = 0;
    /**
     * This is the shared list from Collections.emptyList(), which rejects add and remove. Callers
     * must not use it as a starting list to fill.
     */
    public static final List<GamePlayerData>  DEFAULT_PLAYER_DATAS = Collections.emptyList();
    public static final String DEFAULT_GAME_JUMP_URL = "";
    public static final int   DEFAULT_MSG_TYPE = 0;
    public static final String DEFAULT_GAME_NAME_EN = "";
    public static final long    DEFAULT_HOST_INNER_ID = 0L;
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1)
    public final RouteInfo route_info;


    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String game_name;


    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String icon_url;


    @ProtoField(tag = 4, type = Datatype.INT32)
    public final int game_policy;


    /**
     * REPEATED with messageType marks each element as a separate GamePlayerData entry under tag 5.
     * An empty list writes no entries at all.
     */
    @ProtoField(label = Label.REPEATED, tag = 5, messageType = GamePlayerData.class)
    public final List<GamePlayerData> player_datas;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String game_jump_url;

    @ProtoField(tag = 7)
    public final GameResult game_result;

    @ProtoField(tag = 8, type = Datatype.INT32)
    public final int msg_type;

    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String game_name_en;

    @ProtoField(tag = 10, type = Datatype.UINT64)
    public final long host_inner_id;

    /**
     * All ten arguments are positional. game_name, icon_url, game_jump_url and game_name_en are
     * all Strings, so swapping two of them still compiles.
     */
    public GameResultMessage(RouteInfo route_info, String game_name, String icon_url, int game_policy, List<GamePlayerData> player_datas, String game_jump_url, GameResult game_result, int msg_type, String game_name_en, long host_inner_id) {
        this.route_info = route_info;
        this.game_name = game_name;
        this.icon_url = icon_url;
        this.game_policy = game_policy;
        // Only player_datas goes through immutableCopyOf; each other field keeps the reference it
        // was given.
        this.player_datas = immutableCopyOf(player_datas);
        this.game_jump_url = game_jump_url;
        this.game_result = game_result;
        this.msg_type = msg_type;
        this.game_name_en = game_name_en;
        this.host_inner_id = host_inner_id;
    }

    private GameResultMessage(Builder builder) {
        this(builder.route_info, builder.game_name, builder.icon_url, builder.game_policy, builder.player_datas, builder.game_jump_url, builder.game_result, builder.msg_type, builder.game_name_en, builder.host_inner_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GameResultMessage)) return false;
        GameResultMessage other = (GameResultMessage) o;
        // player_datas is compared as a whole ordered list, so the same elements in a different
        // order make the two messages unequal.
        return equals(this.route_info, other.route_info)
                && equals(this.game_name, other.game_name)
                && equals(this.icon_url, other.icon_url)
                && equals(this.game_policy, other.game_policy)
                && equals(this.player_datas, other.player_datas)
                && equals(this.game_jump_url, other.game_jump_url)
                && equals(this.game_result, other.game_result)
                && equals(this.msg_type, other.msg_type)
                && equals(this.game_name_en, other.game_name_en)
                && equals(this.host_inner_id, other.host_inner_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<GameResultMessage> {

        public RouteInfo route_info;
        public String game_name;
        public String icon_url;
        public int   game_policy;
        public List<GamePlayerData>  player_datas;
        public String game_jump_url;
        public GameResult game_result;
        public int msg_type;
        public String game_name_en;
        public long host_inner_id;

        public Builder() {
        }

        public Builder(GameResultMessage message) {
            super(message);
            if (message == null) return;
            this.route_info = message.route_info;
            this.game_name = message.game_name;
            this.icon_url = message.icon_url;
            this.game_policy = message.game_policy;
            // The list is taken through copyOf, while the other nine fields are assigned directly
            // from the message.
            this.player_datas = copyOf(message.player_datas);
            this.game_jump_url = message.game_jump_url;
            this.game_result = message.game_result;
            this.msg_type = message.msg_type;
            this.game_name_en = message.game_name_en;
            this.host_inner_id = message.host_inner_id;
        }

        public Builder route_info(RouteInfo route_info) {
            this.route_info = route_info;
            return this;
        }

        public Builder game_name(String game_name) {
            this.game_name = game_name;
            return this;
        }

        public Builder icon_url(String icon_url) {
            this.icon_url = icon_url;
            return this;
        }

        public Builder game_policy(int game_policy) {
            this.game_policy = game_policy;
            return this;
        }

        public Builder player_datas(List<GamePlayerData> player_datas) {
            // The list goes through checkForNulls before it is stored. build() then hands it to
            // the constructor's immutableCopyOf.
            this.player_datas = checkForNulls(player_datas);
            return this;
        }

        public Builder game_jump_url(String game_jump_url) {
            this.game_jump_url = game_jump_url;
            return this;
        }

        public Builder game_result(GameResult result) {
            this.game_result = result;
            return this;
        }

        public Builder msg_type(int msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        public Builder game_name_en(String game_name_en) {
            this.game_name_en = game_name_en;
            return this;
        }

        /**
         * Each setter returns this so calls can chain, and a later call to the same setter
         * replaces the earlier value.
         */
        public Builder host_inner_id(long host_inner_id) {
            this.host_inner_id = host_inner_id;
            return this;
        }

        @Override
        public GameResultMessage build() {
            // Each call makes a new message from the builder's current fields, so one builder can
            // produce several messages as its fields change between calls.
            return new GameResultMessage(this);
        }

    }

}
