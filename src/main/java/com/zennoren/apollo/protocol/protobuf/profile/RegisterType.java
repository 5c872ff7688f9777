/*
 * Defines four register states as a protobuf enum, and getValue returns the wire numbers 0 to 3.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.ProtoEnum;

public enum RegisterType implements ProtoEnum {
    kRegisterNo(0),
    kRegisterPart(1),
    kRegisterAll(2),
	kForbidden(3);

    private final int value;

    private RegisterType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
