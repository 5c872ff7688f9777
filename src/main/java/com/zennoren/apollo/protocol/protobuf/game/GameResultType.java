/*
 * Protobuf enum of three result kinds: PK, PvP and score. getValue returns the wire numbers 1 to
 * 3, one above each constant's ordinal.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.ProtoEnum;

public enum GameResultType implements ProtoEnum {

    GAME_RESULT_TYPE_PK(1),

    GAME_RESULT_TYPE_PVP(2),

    GAME_RESULT_TYPE_SCORE(3);

    private final int value;

    private GameResultType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

}
