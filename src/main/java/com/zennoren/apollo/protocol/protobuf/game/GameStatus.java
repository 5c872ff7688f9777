/*
 * Protobuf enum of five game statuses, from GAME_STATUS_NONE (1) through GAME_STATUS_GAME_OVER
 * (5). getValue returns these wire numbers, so no constant encodes as 0.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.ProtoEnum;

public enum GameStatus implements ProtoEnum {

    GAME_STATUS_NONE(1),

    /**
     * 房间空闲状态
     */
    GAME_STATUS_IDLE(2),

    /**
     * 准备阶段
     */
    GAME_STATUS_PREPARE(3),

    /**
     * 游戏中
     */
    GAME_STATUS_PLAYING(4),

    /**
     * 结束
     */
    GAME_STATUS_GAME_OVER(5),

    ;

    private final int value;

    private GameStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

}
