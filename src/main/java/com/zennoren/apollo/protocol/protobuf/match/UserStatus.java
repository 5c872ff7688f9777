/*
 * Maps user states to wire numbers 1 to 4; getValue returns ordinal plus one, so
 * kUserStatusPlaying, ordinal 2, sends 3.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.ProtoEnum;

public enum UserStatus implements ProtoEnum {

    kUserStatusPredistribution(1),
    kUserStatusIdle(2),
    kUserStatusPlaying(3),
    kUserStatusMatching(4);
    private final int value;

    private UserStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
