/*
 * Protobuf enum with the single wire value 50, which Wire encodes through getValue.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.ProtoEnum;

public enum CraftElement implements ProtoEnum {
    kUplimit(50);
    private final int value;

    private CraftElement(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
