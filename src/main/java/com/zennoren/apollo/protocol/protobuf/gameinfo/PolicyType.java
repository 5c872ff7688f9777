package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.ProtoEnum;

public enum PolicyType implements ProtoEnum {
    kPkType(1),
    kMultiType(2),
    k1V1Type(3),
    k2V2Type(4),
    k1V1CodeType(5),
    kHitType(6);

    private final int value;

    private PolicyType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
