/*
 * Enumerates the two game message kinds and gives each one the fixed integer that represents it on
 * the wire through getValue.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.ProtoEnum;

public enum GameMessageType implements ProtoEnum {
    GAME_MESSAGE_TYPE_PK(1),
    GAME_MESSAGE_TYPE_PVP(2);

    private final int value;

    private GameMessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
