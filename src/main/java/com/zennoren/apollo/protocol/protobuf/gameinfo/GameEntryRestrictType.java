/*
 * Protobuf enum with two constants whose getValue() returns 1 and 2, the numbers used on the wire.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.ProtoEnum;

public enum GameEntryRestrictType implements ProtoEnum {

    kGameEntryRankRestrict(1),
    kGameEntryUserCoinRestrict(2);

    private final int value;

    private GameEntryRestrictType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

}
