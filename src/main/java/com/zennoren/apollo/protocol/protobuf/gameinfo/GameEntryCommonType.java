/*
 * Protobuf enum with four constants whose wire numbers 1 to 4 come from the value field rather
 * than ordinal(), so reordering constants keeps their numbers.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.ProtoEnum;

public enum GameEntryCommonType implements ProtoEnum {

    kGameEntryCommonType1(1),
    kGameEntryCommonType2(2),
    kGameEntryCommonType3(3),
    kGameEntryCommonType4(4);

    private final int value;

    private GameEntryCommonType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

}
