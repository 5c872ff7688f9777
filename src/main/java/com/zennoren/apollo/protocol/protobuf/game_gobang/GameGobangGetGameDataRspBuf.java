/*
 * Wire protobuf response that bundles game state: a list of GameGobangCmd commands, two uint64
 * timestamps, a GameResult, a list of GamePlayerInfo entries and a GobangPosition. The public
 * constructor stores immutable copies of both lists but keeps the nested messages exactly as
 * given, so game_result and position stay null when never set. The nested Builder collects the
 * same six fields. Its list setters reject null elements, and its copy constructor copies the
 * lists while sharing the nested message references.
 */
package com.zennoren.apollo.protocol.protobuf.game_gobang;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.game.GamePlayerInfo;
import com.zennoren.apollo.protocol.protobuf.game.GameResult;

import java.util.Collections;
import java.util.List;

public final class GameGobangGetGameDataRspBuf extends Message {

    private static final long serialVersionUID = 0L;

    public static final long DEFAULT_SERVER_TIMESTAMP = 0L;
    public static final long DEFAULT_NEXT_CMD_TIMESTAMP = 0L;

    /**
     * Empty-list defaults for the two repeated fields, used when a field is absent.
     */
    public static final List<GameGobangCmd> DEFAULT_CMD_LIST = Collections.emptyList();
    public static final List<GamePlayerInfo> DEFAULT_PLAYER_INFO = Collections.emptyList();

    /**
     * messageType names the element class because the List's generic type is erased at runtime, so
     * Wire could not otherwise tell which message to decode each element as.
     */
    @ProtoField(label = Message.Label.REPEATED, messageType = GameGobangCmd.class, tag = 1)
    public final List<GameGobangCmd> cmd_list;

    /**
     * Both timestamps are protobuf uint64 stored in Java longs; values above Long.MAX_VALUE would
     * read back as negative.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final long server_timestamp;

    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final long next_cmd_timestamp;

    /**
     * No type attribute, so this tag holds a nested message of the field's declared class.
     */
    @ProtoField(tag = 4)
    public final GameResult game_result;

    @ProtoField(label = Message.Label.REPEATED, messageType = GamePlayerInfo.class, tag = 5)
    public final List<GamePlayerInfo> player_info;

    @ProtoField(tag = 6)
    public final GobangPosition position;

    public GameGobangGetGameDataRspBuf(List<GameGobangCmd> cmd_list, long server_timestamp, long next_cmd_timestamp,
                                       GameResult game_result, List<GamePlayerInfo> player_info,
                                       GobangPosition position) {
        // Both lists are stored as unmodifiable copies, so the caller's lists can change
        // afterwards without affecting this message.
        this.cmd_list = immutableCopyOf(cmd_list);
        this.server_timestamp = server_timestamp;
        this.next_cmd_timestamp = next_cmd_timestamp;
        // Nested messages are stored as given and may be null.
        this.game_result = game_result;
        this.player_info = immutableCopyOf(player_info);
        this.position = position;
    }

    private GameGobangGetGameDataRspBuf(GameGobangGetGameDataRspBuf.Builder builder) {
        this(builder.cmd_list, builder.server_timestamp, builder.next_cmd_timestamp,
                builder.game_result, builder.player_info, builder.position);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GameGobangGetGameDataRspBuf)) return false;
        GameGobangGetGameDataRspBuf o = (GameGobangGetGameDataRspBuf)other;
        // Nested messages compare through their own equals and the lists compare element by
        // element, so two responses are equal only when every command, player entry and position
        // matches in order.
        return equals(cmd_list, o.cmd_list)
                && equals(server_timestamp, o.server_timestamp)
                && equals(next_cmd_timestamp, o.next_cmd_timestamp)
                && equals(game_result, o.game_result)
                && equals(player_info, o.player_info)
                && equals(position, o.position);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GameGobangGetGameDataRspBuf> {

        public List<GameGobangCmd> cmd_list;
        public long server_timestamp;
        public long next_cmd_timestamp;
        public GameResult game_result;
        public List<GamePlayerInfo> player_info;
        public GobangPosition position;

        public Builder() {
        }

        public Builder(GameGobangGetGameDataRspBuf message) {
            super(message);
            if (message != null) {
                // Lists get fresh copies the builder can modify, while game_result and position
                // below are shared by reference.
                this.cmd_list = copyOf(message.cmd_list);
                this.server_timestamp = message.server_timestamp;
                this.next_cmd_timestamp = message.next_cmd_timestamp;
                this.game_result = message.game_result;
                this.player_info = copyOf(message.player_info);
                this.position = message.position;
            }
        }

        public Builder cmd_list(List<GameGobangCmd> cmd_list) {
            // A list containing a null element is rejected here, when the field is set.
            this.cmd_list = checkForNulls(cmd_list);
            return this;
        }

        public Builder server_timestamp(long server_timestamp) {
            this.server_timestamp = server_timestamp;
            return this;
        }

        public Builder next_cmd_timestamp(long next_cmd_timestamp) {
            this.next_cmd_timestamp = next_cmd_timestamp;
            return this;
        }

        public Builder game_result(GameResult game_result) {
            this.game_result = game_result;
            return this;
        }

        public Builder player_info(List<GamePlayerInfo> player_info) {
            this.player_info = checkForNulls(player_info);
            return this;
        }

        public Builder position(GobangPosition position) {
            this.position = position;
            return this;
        }

        @Override
        public GameGobangGetGameDataRspBuf build() {
            return new GameGobangGetGameDataRspBuf(this);
        }
    }
}
