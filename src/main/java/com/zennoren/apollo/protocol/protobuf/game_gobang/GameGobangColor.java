/*
 * Wire enum of two colors, black encoded as 1 and white as 2; getValue returns that number.
 */
package com.zennoren.apollo.protocol.protobuf.game_gobang;

import com.squareup.wire.ProtoEnum;

public enum GameGobangColor implements ProtoEnum {
    GAME_GOBANG_COLOR_BLACK(1),
    GAME_GOBANG_COLOR_WHITE(2);

    private final int value;

    GameGobangColor(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
