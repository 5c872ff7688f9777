/*
 * Maps a no-birthday value and twelve signs to fixed wire numbers 0 through 12, which getValue
 * returns for encoding.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.ProtoEnum;

public enum Constellation
    implements ProtoEnum
{
	kNoBirthday(0), kAquarius(1), kPisces(2), kAries(3), kTaurus(4), kGemini(5), kCancer(6), kLeo(7), kVirgo(8), kLibra(9), kScorpio(10), kSagittarius(11), kCapricorn(12);

    private Constellation(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    private final int value;
}
