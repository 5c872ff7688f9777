/*
 * Holds the data for one entry of the PK history list and orders entries newest first.
 */
package com.zennoren.apollo.modules.pk;

import com.zennoren.apollo.io.database.model.PKGameRecordModel;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import java.io.Serializable;

/**
 * 历史结果列表一个item所需要的信息
 */
public class PKResultItemInfo implements Serializable, Comparable {

    private static final long serialVersionUID = 1L;

    /**
     * 参加时间
     */
    public long mTime;

    /**
     * 获得金币
     */
    public int mCoins;

    /**
     * 所参加游戏信息
     */
    public GameInfo mGameInfo;

    /**
     * 该局比赛中，自己的的最大排名
     */
    public int mMaxRank;

    public PKResultItemInfo() {
    }

    /**
     * Descending by mTime, so later records sort first, and equal times compare as 0.
     */
    @Override
    public int compareTo(Object o) {
        PKResultItemInfo target = (PKResultItemInfo) o;

        return mTime > target.mTime ? -1 : (mTime == target.mTime ? 0 : 1);
    }

    /**
     * Copies only timeStamp into mTime. Coins, game info and rank keep their defaults.
     */
    public static PKResultItemInfo parseFrom(PKGameRecordModel pkGameRecordModel) {
        PKResultItemInfo pkResultItemInfo = new PKResultItemInfo();
        pkResultItemInfo.mTime = pkGameRecordModel.timeStamp;
        return pkResultItemInfo;
    }
}
