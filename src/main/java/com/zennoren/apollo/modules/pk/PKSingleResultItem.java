/*
 * Holds one player's row data for a PK result list, and is serializable with a fixed version id.
 */
package com.zennoren.apollo.modules.pk;

import com.zennoren.apollo.protocol.protobuf.game.PlayerRank;

import java.io.Serializable;

public class PKSingleResultItem implements Serializable {

    private static final long serialVersionUID = 1L;
    public long innerId;
    public String mImageUrl;
    public int mSex;
    public String mName;
    /**
     * Score, coins and rank start at -1 as unset markers, which the result list adapter treats as
     * nothing to show.
     */
    public int mScore = -1;
    public int mCoins = -1;
    public int mRank = -1;
    public int mHistoryScore = -1;
    /**
     * -2 matches neither win (1) nor loss (-1), so an unset result reads as a draw wherever
     * results are shown.
     */
    public int mResult = -2; // 比赛结果
    public PlayerRank playerRank; // 段位信息
    public int mUserState;
    public boolean hasFinish = false;
    public int mGroupId;
}
