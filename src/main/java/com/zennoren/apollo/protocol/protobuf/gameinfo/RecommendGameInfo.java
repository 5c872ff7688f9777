/*
 * Immutable Wire message with six tagged fields: the int32 values game_id, player_num and flag,
 * nested GameInfo and PlayerRank messages, and a repeated list of AllUserInfo messages. Values are
 * collected in the nested Builder, and build() routes them through the private constructor to the
 * public six-argument one, after which setBuilder hands the builder to the Message base. The list
 * goes through immutableCopyOf when a message is made and through copyOf when a builder is seeded,
 * while the nested messages are stored by reference.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.game.PlayerRank;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;

import java.util.Collections;
import java.util.List;

public final class RecommendGameInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final int DEFAULT_GAME_ID = 0;
    public static final List<AllUserInfo> DEFAULT_ALL_USER_INFO = Collections.emptyList();
    public static final int DEFAULT_PLAYER_NUM = 0;
    public static final int DEFAULT_FLAG = 0;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final int game_id;

    @ProtoField(tag = 2)
    public final GameInfo game_info;

    /**
     * A repeated message field names its element class in messageType, because the List's generic
     * type is erased at runtime.
     */
    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = AllUserInfo.class)
    public final List<AllUserInfo> all_user_info;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int player_num;

    @ProtoField(tag = 5)
    public final PlayerRank rank;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final int flag;

    private RecommendGameInfo(Builder builder) {
        this(builder.game_id, builder.game_info, builder.all_user_info, builder.player_num, builder.rank, builder.flag);
        setBuilder(builder);
    }

    /**
     * Arguments follow tags 1 to 6; game_info and rank may be null when they were never set on the
     * builder.
     */
    public RecommendGameInfo(int game_id, GameInfo game_info, List<AllUserInfo> all_user_info, int player_num, PlayerRank rank, int flag) {
        this.game_id = game_id;
        this.game_info = game_info;
        this.all_user_info = immutableCopyOf(all_user_info);
        this.player_num = player_num;
        this.rank = rank;
        this.flag = flag;
    }

    /**
     * Equal only when all six fields match, the AllUserInfo list included; the checks stop at the
     * first mismatch.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof RecommendGameInfo)) return false;
        RecommendGameInfo o = (RecommendGameInfo) obj;
        return equals(game_id, o.game_id)
            && equals(game_info, o.game_info)
            && equals(all_user_info, o.all_user_info)
            && equals(player_num, o.player_num)
            && equals(rank, o.rank)
            && equals(flag, o.flag);
    }

    @Override
    public int hashCode() {
        // Only the cached value is returned; it is never computed, so it stays 0.
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RecommendGameInfo> {

        public int game_id;
        public GameInfo game_info;
        public List<AllUserInfo> all_user_info;
        public int player_num;
        public PlayerRank rank;
        public int flag;

        public Builder() {
            super();
        }

        /**
         * A null message leaves every field at 0 or null. Otherwise all_user_info goes through
         * copyOf, and the other references are shared.
         */
        public Builder(RecommendGameInfo message) {
            super(message);
            if (message == null) return;
            this.game_id = message.game_id;
            this.game_info = message.game_info;
            this.all_user_info = RecommendGameInfo.copyOf(message.all_user_info);
            this.player_num = message.player_num;
            this.rank = message.rank;
            this.flag = message.flag;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder game_info(GameInfo game_info) {
            this.game_info = game_info;
            return this;
        }

        /**
         * Stores the list returned by checkForNulls; an unset list stays null until build() hands
         * it to immutableCopyOf.
         */
        public Builder all_user_info(List<AllUserInfo> all_user_info) {
            this.all_user_info = checkForNulls(all_user_info);
            return this;
        }

        public Builder player_num(int player_num) {
            this.player_num = player_num;
            return this;
        }

        public Builder rank(PlayerRank rank) {
            this.rank = rank;
            return this;
        }

        public Builder flag(int flag) {
            this.flag = flag;
            return this;
        }

        /**
         * Each call makes a new message from the current fields; for example, game_id 7 and
         * player_num 3 with everything else at 0 or null.
         */
        @Override
        public RecommendGameInfo build() {
            return new RecommendGameInfo(this);
        }
    }
}
