/*
 * Protobuf enum of four ids numbered 97 to 100; getValue returns the constructor argument, so
 * reordering the constants leaves the wire values unchanged.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.ProtoEnum;

public enum SpecialPolicyId implements ProtoEnum {

    kArenaPolicy(97), // 竞技场策略id
    kHitPolicy(98),
    kCraftPolicy(99), // 手工作品策略id
    kBigWinPolicy(100);

    private SpecialPolicyId(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    private final int value;
}
