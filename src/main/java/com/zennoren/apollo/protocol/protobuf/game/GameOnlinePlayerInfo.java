/*
 * Defines a Wire protobuf message that pairs a player's 64-bit inner id and a game id with a
 * nested BaseUserInfo and an int rank, all held in public final fields. Values come either from
 * the public four-argument constructor or from the nested Builder, whose chained setters fill
 * public fields that build() passes through the private constructor. Builder(message) copies an
 * existing message back into settable form, so a caller can override one field and build a new
 * message.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;

public final class GameOnlinePlayerInfo extends Message {

    public static final  long   DEFAULT_INNER_ID  = 0L;
    public static final  int    DEFAULT_GAME_ID   = 0;
    public static final  int    DEFAULT_PLAYER_RANK  = 0;
    private static final long serialVersionUID = 0L;

    /**
     * Tag numbers, not field order, decide how each value is encoded, so renumbering a tag breaks
     * exchange with peers using the same schema. UINT64 sits in a signed long, so ids above
     * Long.MAX_VALUE read as negative here.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final long inner_id;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int game_id;

    @ProtoField(tag = 3)
    public final BaseUserInfo user_info;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final int player_rank;

    public GameOnlinePlayerInfo(long inner_id, int game_id, BaseUserInfo user_info, int player_rank) {
        this.inner_id = inner_id;
        this.game_id = game_id;
        this.user_info = user_info;
        this.player_rank = player_rank;
    }

    private GameOnlinePlayerInfo(Builder builder) {
        this(builder.inner_id, builder.game_id, builder.user_info, builder.player_rank);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GameOnlinePlayerInfo)) return false;
        GameOnlinePlayerInfo other = (GameOnlinePlayerInfo) o;
        // Primitive fields are boxed for the base class's equality helper. user_info compares
        // through its own equals, so two distinct but equal BaseUserInfo objects still match.
        return equals(this.inner_id, other.inner_id)
            && equals(this.game_id, other.game_id)
            && equals(this.user_info, other.user_info)
            && equals(this.player_rank, other.player_rank);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<GameOnlinePlayerInfo> {

        public long inner_id;
        public int game_id;
        public BaseUserInfo user_info;
        public int player_rank;

        public Builder() {
        }

        public Builder(GameOnlinePlayerInfo message) {
            super(message);
            // A null message leaves every builder field at Java's zero or null, the same as the
            // no-argument constructor.
            if (message == null) return;
            this.inner_id = message.inner_id;
            this.game_id = message.game_id;
            this.user_info = message.user_info;
            this.player_rank = message.player_rank;
        }

        public Builder inner_id(long inner_id) {
            this.inner_id = inner_id;
            return this;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder user_info(BaseUserInfo user_info) {
            this.user_info = user_info;
            return this;
        }

        public Builder player_rank(int player_rank) {
            this.player_rank = player_rank;
            return this;
        }

        @Override
        public GameOnlinePlayerInfo build() {
            return new GameOnlinePlayerInfo(this);
        }
    }

}
