/*
 * Protobuf enum of operation kinds whose wire numbers run from 1 through 8 in declaration order;
 * each number is kept in value and returned by getValue.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.ProtoEnum;

/**
 * 运营活动的类型
 */
public enum OperationType implements ProtoEnum {
    /**
     * 通告排行榜，20人点赞活动专用，红包特效活动专用
     */
    kOperationTypeHit(1),

    /**
     * 擂台大厅排行榜
     */
    kOperationTypeArena(2),

    /**
     * 热点推荐活动专用
     */
    kOperationTypeRecommend(3),

    /**
     * 周年庆活动，
     */
    kOperationTypeGift(4),

    /**
     * 首页滚动运营位置，
     */
    kOperationTypeOperation(5),

    /**
     * 大奖公示
     */
    kOperationTypeBigWin(6),

    /**
     * 首页功能入口
     */
    kOperationTypeSpecial(7),

    /**
     * 制霸大厅入口
     */
    kOperationTypeCraft(8);

    private final int value;
    private OperationType(int value) {
        this.value = value;
    }

    /**
     * Wire reads this number when it encodes a field of this enum type, so renumbering a constant
     * changes its encoded form.
     */
    @Override public int getValue() {
        return value;
    }
}
