/*
 * Wire enum of ten command type codes, numbered 1 through 10, for the int cmd_type carried by
 * GameGobangCmd; getValue returns the number used on the wire.
 */
package com.zennoren.apollo.protocol.protobuf.game_gobang;

import com.squareup.wire.ProtoEnum;

public enum GameGobangCmdType implements ProtoEnum {
    GAME_GOBANG_CMD_TYPE_PUT_CHESS(1),
    GAME_GOBANG_CMD_TYPE_DRAW(2),
    GAME_GOBANG_CMD_TYPE_GIVE_UP(3),
    GAME_GOBANG_CMD_TYPE_CONFIRM_DRAW(4),
    GAME_GOBANG_CMD_TYPE_REFUSE_DRAW(5),
    GAME_GOBANG_CMD_TYPE_AI_ACTION(6),
    GAME_GOBANG_CMD_TYPE_TAKE_BACK(7),
    GAME_GOBANG_CMD_TYPE_CONFIRM_TAKE_BACK(8),
    GAME_GOBANG_CMD_TYPE_REFUSE_TAKE_BACK(9),
    GAME_GOBANG_CMD_TYPE_REMOVE_CHESS(10);

    private final int value;

    /**
     * Each constant carries an explicit number, so reordering the constants does not change what
     * is encoded.
     */
    GameGobangCmdType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
