/*
 * Enumerates game types with the protobuf number each one uses on the wire; getValue returns that
 * explicit number, so reordering constants leaves the encoding unchanged.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.ProtoEnum;

public enum GameType implements ProtoEnum {
    kGameTypeNone(0),
    kGameTypeGameMini(1),
    kGameTypeGame21(2),
    kGameTypeGameGobang(3),
    kGameTypeGameMiddle(4),
    kGameTypeGameBoen(5),
    kGameTypeGameH5(6),
    kGameTypeGameOlo(7);

    private final int value;

    private GameType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
