/*
 * Protobuf enum of eight constants with explicit wire values 1 through 8, so reordering the
 * declarations leaves the encoded numbers unchanged.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.ProtoEnum;

public enum DisplayFields implements ProtoEnum {
    kHistoryPrize(1),
    kAllPrize(2),
    kWinnedGameNum(3),
    kWinRatio(4),
    kWeekScore(5),
    kHistoryScore(6),
    kWeekPrize(7),
    kWeekWinnedGame(8);
    private final int value;

    private DisplayFields(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
