/*
 * Defines a protobuf enum of global message kinds: normal is 0 and competition is 3. Numbers 1 and
 * 2 have no constant here.
 */
package com.zennoren.apollo.protocol.protobuf.globalmsg;

import com.squareup.wire.ProtoEnum;

public enum GlobalMessageType implements ProtoEnum {

    kGlobalMsgNormal(0),
    kGlobalMsgCompetition(3);

    private final int value;

    private GlobalMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() { return value; }
}
