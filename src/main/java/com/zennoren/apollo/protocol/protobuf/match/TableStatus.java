/*
 * Maps table states to wire numbers 1 to 4; getValue returns ordinal plus one, so
 * kTableStatusIdle, ordinal 2, sends 3.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.ProtoEnum;

public enum TableStatus implements ProtoEnum {

    kTableStatusBetOn(1),
    kTableStatusPlaying(2),
    kTableStatusIdle(3),
    kTableStatusPredistribution(4);
    private final int value;

    private TableStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
