/*
 * Protobuf enum of three PvP kinds. getValue gives the wire number starting at 1, so
 * PVP_TYPE_NORMAL, ordinal 0, encodes as 1.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.ProtoEnum;

public enum GamePvPType implements ProtoEnum {

    PVP_TYPE_NORMAL(1),

    PVP_TYPE_IN_PLATFORM(2),

    PVP_TYPE_OUT_PLATFORM(3);

    private final int value;

    private GamePvPType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

}
