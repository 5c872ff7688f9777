/*
 * Defines a Wire protobuf message wrapping a nested GamePlayerInfo with a group id and a status
 * code; it is the element type of GameResultMessage's repeated player_datas field. It is created
 * through its three-argument constructor or through the nested Builder, whose build() reads the
 * builder's current field values into a new message.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GamePlayerData extends Message {

    public static final  int  DEFAULT_GROUP_ID    = 0;
    public static final  int  DEFAULT_STATUS      = 0;
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1)
    public final GamePlayerInfo player_info;	// 玩家信息

    /**
     * Tags here go 1, 7, 8 with nothing in between. The numbers, not the declaration order, decide
     * how each value is encoded.
     */
    @ProtoField(tag = 7, type = Datatype.INT32)
    public final int group_id;

    @ProtoField(tag = 8, type = Datatype.INT32)
    public final int status;

    public GamePlayerData(GamePlayerInfo player_info, int group_id, int status) {
        this.player_info = player_info;
        this.group_id = group_id;
        this.status = status;
    }

    private GamePlayerData(Builder builder) {
        this(builder.player_info, builder.group_id, builder.status);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GamePlayerData)) return false;
        GamePlayerData other = (GamePlayerData) o;
        // Equality needs an instance of this class with equal values in all three fields.
        // player_info compares through GamePlayerInfo.equals, so two distinct nested messages with
        // the same eight fields still count as equal.
        return equals(this.player_info, other.player_info)
            && equals(this.group_id, other.group_id)
            && equals(this.status, other.status);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<GamePlayerData> {

        public GamePlayerInfo player_info;
        public int group_id;
        public int status;

        public Builder() {
        }

        public Builder(GamePlayerData message) {
            super(message);
            // With a null message the builder keeps its zero and null starting values.
            if (message == null) return;
            this.player_info = message.player_info;
            this.group_id = message.group_id;
            this.status = message.status;
        }

        public Builder player_info(GamePlayerInfo player_info) {
            this.player_info = player_info;
            return this;
        }

        public Builder group_id(int group_id) {
            this.group_id = group_id;
            return this;
        }

        public Builder status(int status) {
            this.status = status;
            return this;
        }

        @Override
        public GamePlayerData build() {
            return new GamePlayerData(this);
        }
    }

}
