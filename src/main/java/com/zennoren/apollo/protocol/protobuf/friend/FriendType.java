/*
 * Gives six constants fixed integers 1 through 6, returned by getValue as their protobuf enum
 * numbers, so reordering the constants leaves their wire numbers unchanged.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.ProtoEnum;

public enum FriendType implements ProtoEnum {
    kTypeAdded(1),
    kTypeBeAdded(2),
    kTypeFriend(3),
    kTypeBlack(4),
    kTypeStranger(5),
    kTypeFansBlack(6);
    
    private final int value;

    FriendType(int value) {
        this.value = value;
    }

    @Override // com.squareup.wire.ProtoEnum
    public int getValue() {
        return this.value;
    }
}
