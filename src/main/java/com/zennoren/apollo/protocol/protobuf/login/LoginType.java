package com.zennoren.apollo.protocol.protobuf.login;

import com.squareup.wire.ProtoEnum;

/**
 * Login methods sent as protobuf enum numbers.
 */
public enum LoginType implements ProtoEnum {

    kLoginByGuest(0),
    kLoginByQQ(1),
    kLoginByMobile(2),
    kLoginByWeChat(3),
    kLoginByQQOpenid(4),
    /**
     * Its wire value is 6 while its ordinal is 5, and no constant uses 5. Always serialize through
     * getValue, never ordinal().
     */
    kLoginByUserId(6);

    private final int value;

    LoginType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
