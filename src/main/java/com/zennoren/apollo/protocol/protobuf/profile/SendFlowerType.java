/*
 * Protobuf enum whose five constants map to wire numbers 1 through 5, which getValue returns; no
 * constant has the value 0.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.ProtoEnum;

public enum SendFlowerType  implements ProtoEnum {
    kSendFlowerSendQq(1),
    kSendFLowerSendWeixin(2),
    kSendFlowerShareFriend(3),
    kSendFlowerReview(4),
    kSendFlowerContinueLogin(5);

    private final int value;
    private SendFlowerType(int value) { this.value = value; }
    @Override public int getValue() { return value; }
}
