/*
 * Protobuf enum whose getValue returns the wire number, 1 to 3 in declared order, for each of its
 * three constants.
 */
package com.zennoren.apollo.protocol.protobuf.pvpmatch;

import com.squareup.wire.ProtoEnum;

public enum PvpMatch_MatchResult implements ProtoEnum {
    kMatchAcceptOk(1), kMatchAcceptFail(2), kMatchAlreadyMathing(3);

    private final int value;

    private PvpMatch_MatchResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
