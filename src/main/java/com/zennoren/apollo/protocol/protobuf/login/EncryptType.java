/*
 * A protobuf enum of two constants whose wire numbers, 1 and 2, are returned by getValue().
 */
package com.zennoren.apollo.protocol.protobuf.login;

import com.squareup.wire.ProtoEnum;

/**
 * 加密类型
 */
public enum EncryptType
        implements ProtoEnum {
    kEncryptByNone(1),
    kEncryptByAES(2);

    private final int value;

    private EncryptType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
