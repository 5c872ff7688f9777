/*
 * Lists the kinds of rank deletion as a Wire protobuf enum, where each constant carries the
 * integer returned by getValue.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.ProtoEnum;

public enum DeleteRankOperationType implements ProtoEnum {
    /**
     * These numbers are the encoded values, so renumbering a constant breaks decoding by peers.
     */
    kDeleteAll(0),
    kDeleteGameRank(1),
    kDeleteHitRank(2),
    kDeleteArenaRank(3),
    kDeleteBigWinnerRank(4),
    kDeleteWeekWinnerRank(5),
    kDeleteWinRank(6),
    kDeleteCoinRank(7);

    private final int value;

    private DeleteRankOperationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
