/*
 * Protobuf enum whose getValue returns each constant's wire number, 1 to 5 in declared order, from
 * kPlaying to kPlayInit.
 */
package com.zennoren.apollo.protocol.protobuf.pvpmatch;

import com.squareup.wire.ProtoEnum;

public enum PvpMatch_UserStatus implements ProtoEnum {
    kPlaying(1), kPlayOver(2), kPlayQuit(3), kPlayMatching(4), kPlayInit(5);

    private final int value;

    private PvpMatch_UserStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
