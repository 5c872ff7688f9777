/*
 * Protobuf enum with one constant whose wire value, returned by getValue, is the constructor
 * argument 100 rather than the ordinal 0.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.ProtoEnum;

public enum SpecialPolicy implements ProtoEnum {

    kBigWinPolicy(100);

    private SpecialPolicy(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    private final int value;
}
