/*
 * Holds a game id and a game-info version as an immutable Wire protobuf message. Callers either
 * pass both values to the public constructor or fill a Builder through its chained setters and
 * call build(), which goes through the private constructor. Builder(message) copies an existing
 * instance so that one field can be changed before rebuilding. equals compares the two fields by
 * value.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GameInfoVersion extends Message {

    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_GAME_INFO_VERSION = 0;
    /**
     * Tag numbers are the field numbers on the wire, so renumbering makes previously encoded
     * messages decode into the wrong fields.
     */
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final int game_id;
    /**
     * UINT32 is held in a signed Java int, so encoded values above 2147483647 read back as
     * negative numbers; for example, 4294967295 becomes -1.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final int game_info_version;
    private static final long serialVersionUID = 0L;

    public GameInfoVersion(int game_id, int game_info_version) {
        this.game_id = game_id;
        this.game_info_version = game_info_version;
    }

    private GameInfoVersion(Builder builder) {
        this(builder.game_id, builder.game_info_version);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GameInfoVersion)) {
            return false;
        }
        GameInfoVersion o = (GameInfoVersion) other;
        return equals(game_id, o.game_id)
                && equals(game_info_version, o.game_info_version);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GameInfoVersion> {

        public int game_id;
        public int game_info_version;

        public Builder() {
        }

        /**
         * A null message leaves both fields at 0, the same as the no-argument builder.
         */
        public Builder(GameInfoVersion message) {
            super(message);
            if (message == null) {
                return;
            }
            this.game_id = message.game_id;
            this.game_info_version = message.game_info_version;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder game_info_version(int game_info_version) {
            this.game_info_version = game_info_version;
            return this;
        }

        @Override
        public GameInfoVersion build() {
            return new GameInfoVersion(this);
        }
    }
}
