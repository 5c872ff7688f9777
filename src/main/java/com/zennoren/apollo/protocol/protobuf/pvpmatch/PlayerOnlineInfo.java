/*
 * Wire message with eight scalar fields at tags 1 to 8; it is the entry type collected by
 * AllOnlineInfo's repeated field. You can create one with the eight-argument constructor, or set
 * Builder fields and call build(), which feeds each field into that constructor and then calls
 * setBuilder. The message fields are final, so the Builder copy constructor is the way to start
 * from an existing message, change a few fields and build a new one.
 */
package com.zennoren.apollo.protocol.protobuf.pvpmatch;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PlayerOnlineInfo extends Message {

    private static final long serialVersionUID = 0L;
	
  /*
  message PlayerOnlineInfo
  {
    optional uint64 inner_id = 1;
    optional int32 game_id = 2;
    optional int32 gamesvr_id = 3;
    optional int32 table_id = 4;
    optional int64 table_seq = 5;
    optional int32 game_status = 6;
    optional int32 user_status = 7;
    optional int32 create_timestamp = 8;
  }
     */

    public static final long DEFAULT_INNER_ID = 0L;
    /**
     * Every default here is zero, the same value a Builder field holds before its setter is
     * called, so unset fields build as 0.
     */
    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_GAMESVR_ID = 0;
    public static final int DEFAULT_TABLE_ID = 0;
    public static final long DEFAULT_TABLE_SEQ = 0L;
    public static final int DEFAULT_GAME_STATUS = 0;
    public static final int DEFAULT_USER_STATUS = 0;
    public static final int DEFAULT_CREATE_TIMESTAMP = 0;

    /**
     * uint64 is held in a signed long, so values from 2^63 upward show as negative. For example,
     * 2^64 - 1 reads as -1.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final long inner_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int game_id;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int gamesvr_id;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int table_id;

    /**
     * table_seq is a signed int64, unlike inner_id, so its Java long range matches the wire range.
     */
    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final long table_seq;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final int game_status;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final int user_status;

    /**
     * This field is stored as a 32-bit int, matching its int32 tag type. Nothing here converts or
     * checks it.
     */
    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final int create_timestamp;

    /**
     * Arguments must follow the parameter order exactly. Several adjacent parameters are all int,
     * so swapping two of them, such as game_id and gamesvr_id, still compiles without error.
     */
    public PlayerOnlineInfo(long inner_id, int game_id, int gamesvr_id,
                            int table_id, long table_seq, int game_status,
                            int user_status, int create_timestamp) {
        this.inner_id = inner_id;
        this.game_id = game_id;
        this.gamesvr_id = gamesvr_id;
        this.table_id = table_id;
        this.table_seq = table_seq;
        this.game_status = game_status;
        this.user_status = user_status;
        this.create_timestamp = create_timestamp;
    }

    private PlayerOnlineInfo(Builder builder) {
        // Builder fields are passed in the same order as the public parameters. Adding a field
        // means updating the public constructor, this call, the builder copy constructor and
        // equals together.
        this(builder.inner_id, builder.game_id,
                builder.gamesvr_id, builder.table_id,
                builder.table_seq, builder.game_status,
                builder.user_status, builder.create_timestamp);

        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PlayerOnlineInfo)) return false;
        PlayerOnlineInfo o = (PlayerOnlineInfo) other;
        // All eight fields must match, each boxed for the base class helper. The instanceof check
        // also makes equals(null) return false.
        return equals(inner_id, o.inner_id) && equals(game_id, o.game_id) && equals(gamesvr_id, o.gamesvr_id)
                && equals(table_id, o.table_id) && equals(table_seq, o.table_seq) && equals(game_status, o.game_status)
                && equals(user_status, o.user_status) && equals(create_timestamp, o.create_timestamp);
    }

    // Returns the cached value only; it is never computed here.
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PlayerOnlineInfo> {

        public long inner_id;
        public int game_id;
        public int gamesvr_id;
        public int table_id;
        public long table_seq;
        public int game_status;
        public int user_status;
        public int create_timestamp;

        public Builder() {
        }

        public Builder(PlayerOnlineInfo message) {
            super(message);
            // A null source keeps all eight builder fields at 0.
            if (message == null) return;
            this.inner_id = message.inner_id;
            this.game_id = message.game_id;
            this.gamesvr_id = message.gamesvr_id;
            this.table_id = message.table_id;
            this.table_seq = message.table_seq;
            this.game_status = message.game_status;
            this.user_status = message.user_status;
            this.create_timestamp = message.create_timestamp;
        }

        public Builder inner_id(long inner_id) {
            this.inner_id = inner_id;
            return this;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder gamesvr_id(int gamesvr_id) {
            this.gamesvr_id = gamesvr_id;
            return this;
        }

        public Builder table_id(int table_id) {
            this.table_id = table_id;
            return this;
        }

        public Builder table_seq(long table_seq) {
            this.table_seq = table_seq;
            return this;
        }

        public Builder game_status(int game_status) {
            this.game_status = game_status;
            return this;
        }

        public Builder user_status(int user_status) {
            this.user_status = user_status;
            return this;
        }

        public Builder create_timestamp(int create_timestamp) {
            this.create_timestamp = create_timestamp;
            return this;
        }

        @Override
        public PlayerOnlineInfo build() {
            return new PlayerOnlineInfo(this);
        }
    }
}
