/*
 * Describes one player's online placement as eight scalar protobuf fields: an id, game and server
 * ids, a table id and sequence, two status codes and a creation time. A Builder collects the
 * values through chained setters, and build() passes it to a private constructor that copies every
 * field, then hands the builder to the Wire base class. The message is immutable once built, and
 * equals compares all eight fields. Each field defaults to 0, both in the DEFAULT constants and in
 * a fresh Builder.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PlayerOnlineInfo extends Message {

    private static final long serialVersionUID = 0L;
    public static final long DEFAULT_INNER_ID = 0L;
    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_GAMESVR_ID = 0;
    public static final int DEFAULT_TABLE_ID = 0;
    public static final long DEFAULT_TABLE_SEQ = 0L;
    public static final int DEFAULT_GAME_STATUS = 0;
    public static final int DEFAULT_USER_STATUS = 0;
    public static final int DEFAULT_CREATE_TIMESTAMP = 0;
    /**
     * UINT64 is held in a signed long, so ids of 2^63 or more read as negative in Java; for
     * example 2^63 shows as Long.MIN_VALUE, though it encodes back to the same wire value.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final long inner_id;
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int game_id;
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final int gamesvr_id;
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final int table_id;
    /**
     * Unlike table_id, this field is a signed 64-bit value and needs a long; narrowing it to int
     * would lose any value past 2^31-1.
     */
    @ProtoField(tag = 5, type = Datatype.INT64)
    public final long table_seq;
    @ProtoField(tag = 6, type = Datatype.INT32)
    public final int game_status;
    @ProtoField(tag = 7, type = Datatype.INT32)
    public final int user_status;
    @ProtoField(tag = 8, type = Datatype.INT32)
    public final int create_timestamp;

    /**
     * Argument order here must match the call in the private constructor; mixing up two int
     * arguments compiles but stores values in the wrong fields.
     */
    public PlayerOnlineInfo(long inner_id, int game_id, int gamesvr_id, int table_id, long table_seq, int game_status, int user_status, int create_timestamp) {

        this.inner_id = inner_id;
        this.game_id = game_id;
        this.gamesvr_id = gamesvr_id;
        this.table_id = table_id;
        this.table_seq = table_seq;
        this.game_status = game_status;
        this.user_status = user_status;
        this.create_timestamp = create_timestamp;
    }

    private PlayerOnlineInfo(PlayerOnlineInfo.Builder builder) {

        this(
                builder.inner_id,
                builder.game_id,
                builder.gamesvr_id,
                builder.table_id,
                builder.table_seq,
                builder.game_status,
                builder.user_status,
                builder.create_timestamp);
        // Called after the copy so the base class can take any state the builder holds outside the
        // eight declared fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        boolean _result = true;

        if (other != this) {
            if (!(other instanceof PlayerOnlineInfo)) {
                _result = false;
            } else {
                PlayerOnlineInfo o = (PlayerOnlineInfo) other;
                // The eight comparisons stop at the first mismatch, so two messages differing only
                // in create_timestamp still pass the seven checks before it; each primitive is
                // boxed for the base helper.
                if (!equals(inner_id, o.inner_id)
                        || !equals(game_id, o.game_id)
                        || !equals(gamesvr_id, o.gamesvr_id)
                        || !equals(table_id, o.table_id)
                        || !equals(table_seq, o.table_seq)
                        || !equals(game_status, o.game_status)
                        || !equals(user_status, o.user_status)
                        || !equals(create_timestamp, o.create_timestamp)) {
                    _result = false;
                }
            }
        }
        return _result;
    }

    @Override
    public int hashCode() {
        int _hash = hashCode;
        if (_hash == 0) {
            hashCode = _hash;
        }
        return _hash;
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
            super();
        }

        public Builder(PlayerOnlineInfo other) {
            super(other);
            // With a null source the builder keeps 0 in every field, the same values as the
            // DEFAULT constants.
            if (other == null) {
                return;
            }
            this.inner_id = other.inner_id;
            this.game_id = other.game_id;
            this.gamesvr_id = other.gamesvr_id;
            this.table_id = other.table_id;
            this.table_seq = other.table_seq;
            this.game_status = other.game_status;
            this.user_status = other.user_status;
            this.create_timestamp = other.create_timestamp;
        }

        /**
         * Setters do no range checks and return this, so calls can chain in any order and a later
         * call overwrites an earlier one.
         */
        public PlayerOnlineInfo.Builder inner_id(long inner_id) {
            this.inner_id = inner_id;
            return this;
        }

        public PlayerOnlineInfo.Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        public PlayerOnlineInfo.Builder gamesvr_id(int gamesvr_id) {
            this.gamesvr_id = gamesvr_id;
            return this;
        }

        public PlayerOnlineInfo.Builder table_id(int table_id) {
            this.table_id = table_id;
            return this;
        }

        public PlayerOnlineInfo.Builder table_seq(long table_seq) {
            this.table_seq = table_seq;
            return this;
        }

        public PlayerOnlineInfo.Builder game_status(int game_status) {
            this.game_status = game_status;
            return this;
        }

        public PlayerOnlineInfo.Builder user_status(int user_status) {
            this.user_status = user_status;
            return this;
        }

        public PlayerOnlineInfo.Builder create_timestamp(int create_timestamp) {
            this.create_timestamp = create_timestamp;
            return this;
        }

        @Override
        public PlayerOnlineInfo build() {
            return new PlayerOnlineInfo(this);
        }
    }
}
