/*
 * Holds a BigWinInfo and an integer user rank in public fields, both set by the only constructor.
 */
package com.zennoren.apollo.business.event.competition;

import com.zennoren.apollo.protocol.protobuf.gameinfo.BigWinInfo;

public class BigWinEvent {
    public BigWinInfo bigWinInfo;
    public int userRank;

    public BigWinEvent(BigWinInfo bigWinInfo, int userRank) {
        this.bigWinInfo = bigWinInfo;
        this.userRank = userRank;
    }

}
