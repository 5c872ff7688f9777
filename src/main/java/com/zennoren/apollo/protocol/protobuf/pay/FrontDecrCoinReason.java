/*
 * Protobuf enum with a single constant, whose wire value returned by getValue() is 1.
 */
package com.zennoren.apollo.protocol.protobuf.pay;

import com.squareup.wire.ProtoEnum;

public enum FrontDecrCoinReason implements ProtoEnum {

    FRONT_DECR_COIN_MIX_RELIVE(1);

    private final int value;

    private FrontDecrCoinReason(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
