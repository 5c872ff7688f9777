/*
 * Defines a protobuf enum with one content kind, kGlobalMsgText, sent on the wire as 1.
 */
package com.zennoren.apollo.protocol.protobuf.globalmsg;

import com.squareup.wire.ProtoEnum;

public enum GlobalMessageContentType implements ProtoEnum {

    kGlobalMsgText(1);

    private final int value;

    private GlobalMessageContentType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() { return value; }
}
