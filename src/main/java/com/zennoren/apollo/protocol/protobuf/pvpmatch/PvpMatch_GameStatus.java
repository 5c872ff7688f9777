/*
 * Protobuf enum whose getValue gives each constant's wire number: kGameBegin is 1 and kGameOVer is
 * 2.
 */
package com.zennoren.apollo.protocol.protobuf.pvpmatch;

import com.squareup.wire.ProtoEnum;

public enum PvpMatch_GameStatus implements ProtoEnum {
    kGameBegin(1), kGameOVer(2);

    private final int value;

    private PvpMatch_GameStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
