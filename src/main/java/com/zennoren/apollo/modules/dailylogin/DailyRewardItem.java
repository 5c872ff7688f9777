/*
 * Pairs one of the three status constants below with a day's prize info; the constructor sets both
 * public fields, which can also be changed directly.
 */
package com.zennoren.apollo.modules.dailylogin;

import com.zennoren.apollo.protocol.protobuf.profile.LoginPrizePerDay;

public class DailyRewardItem {
    public static final int STATUS_HAVEGOT = 1;
    public static final int STATUS_TODAY_WAITING = 2;
    public static final int STATUS_FUTURE_NORMAL = 3;
    public int mStatus;
    public LoginPrizePerDay mDailyPrizeInfo;
    public DailyRewardItem(int mStatus, LoginPrizePerDay mDailyPrizeInfo) {
        this.mStatus = mStatus;
        this.mDailyPrizeInfo = mDailyPrizeInfo;
    }

}
