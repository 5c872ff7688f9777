/*
 * Holds the state behind the newcomer login reward dialog. setContent sorts a NewerPrize's per-day
 * prizes into three fixed slots for days 1 to 3 and a list for all other days. Each prize is
 * tagged with a status from comparing its day with the total login days, and then a change event
 * is fired for every bound property. The slot getters pass the slot item, which is null when the
 * data lacks that day, to static helpers of DailyLoginGridItemBinderPM. doAction finds the item
 * marked for today, opens the reward dialog for it and then dismisses the host dialog. closeSelf
 * only dismisses the host dialog.
 */
package com.zennoren.apollo.modules.dailylogin.newer;

import android.app.Dialog;
import android.content.Context;

import com.zennoren.apollo.modules.common.BasePresentationModel;
import com.zennoren.apollo.modules.dailylogin.DailyLoginGridItemBinderPM;
import com.zennoren.apollo.modules.dailylogin.DailyRewardItem;
import com.zennoren.apollo.protocol.protobuf.profile.LoginPrizePerDay;
import com.zennoren.apollo.protocol.protobuf.profile.NewerPrize;

import java.util.ArrayList;
import java.util.List;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.widget.view.ClickEvent;

@PresentationModel
public class NewerLoginDialogBinderPM extends BasePresentationModel {
    /**
     * This is set by setContent. Until then both handlers skip the dismiss.
     */
    private Dialog mDialog;
    private DailyRewardItem mRewardItem1;
    private DailyRewardItem mRewardItem2;
    private DailyRewardItem mRewardItem3;
    /**
     * Holds the items for every day other than 1, 2 and 3, in prize-list order. It is exposed to
     * the view as dailyAwardList.
     */
    private List<DailyRewardItem> mDailyItemList = new ArrayList<DailyRewardItem>();
    private NewerPrize mNewerPrizeInfo;

    public void setContent(Dialog dlg, NewerPrize newerPrizeInfo) {
        mDialog = dlg;
        mNewerPrizeInfo = newerPrizeInfo;
        // Only the list is cleared. The three slot fields keep their previous item when new data
        // lacks that day.
        mDailyItemList.clear();

        // With null or empty prize data nothing is sorted, but all properties are still refreshed
        // below.
        if (newerPrizeInfo != null && newerPrizeInfo.prize != null && newerPrizeInfo.prize.size() > 0) {
            int totalDay = newerPrizeInfo.total_login_day;
            List<LoginPrizePerDay> prizelist = newerPrizeInfo.prize;

            // status: 1 = already collected, 2 = today, 3 = upcoming
            for (int i=0; i<prizelist.size(); ++i) {
                LoginPrizePerDay data = prizelist.get(i);
                DailyRewardItem targetItem = null;
                // With total_login_day 5, day 3 gets status 1, day 5 gets status 2 and day 6 gets
                // status 3.
                if (data.day_num < totalDay) {
                    targetItem = new DailyRewardItem(1, data);
                } else if (data.day_num == totalDay) {
                    targetItem = new DailyRewardItem(2, data);
                } else {
                    targetItem = new DailyRewardItem(3, data);
                }

                // A repeated day_num of 1, 2 or 3 overwrites the slot, so the later entry wins.
                // Day 0, negative days and days above 3 go to the list.
                if (data.day_num == 1) {
                    mRewardItem1 = targetItem;
                } else if (data.day_num == 2) {
                    mRewardItem2 = targetItem;
                } else if (data.day_num == 3) {
                    mRewardItem3 = targetItem;
                } else {
                    mDailyItemList.add(targetItem);
                }
            }
        }

        // These names must match those that the binding wrapper advertises. No dependencies are
        // declared there, so every bound name is listed here.
        firePropertyChange(new String[] { "todayWaitingVisiable1", "awardIcon1", "awardTitle1", "awardDesc1", "haveGotVisiable1",
                                          "todayWaitingVisiable2", "awardIcon2", "awardTitle2", "awardDesc2", "haveGotVisiable2",
                                          "todayWaitingVisiable3", "awardIcon3", "awardTitle3", "awardDesc3", "haveGotVisiable3",
                                          "dailyAwardList"});
    }

    // --------------- gen test function start
    private LoginPrizePerDay createTestInfo(int daynum, int coin, int coupon, long propid) {
        LoginPrizePerDay.Builder dailyinfo = new LoginPrizePerDay.Builder();

        dailyinfo.day_num(daynum);
        dailyinfo.coin_num(coin);
        dailyinfo.coupon_num(coupon);
        dailyinfo.prop_id(propid);

        return dailyinfo.build();
    }
    // --------------- gen test function end

    public String getAwardTitle1() {
        // All fifteen slot getters pass their slot item on as it is, which may be null, and rely
        // on the shared helpers to handle that.
        return DailyLoginGridItemBinderPM.getAwardTitle(true, mRewardItem1);
    }

    public String getAwardDesc1() {
        return DailyLoginGridItemBinderPM.getAwardDescTxt(mRewardItem1);
    }

    public String getAwardIcon1() {
        return DailyLoginGridItemBinderPM.getAwardIconUrl(true, mRewardItem1);
    }

    public boolean isTodayWaitingVisiable1() {
        return DailyLoginGridItemBinderPM.isTodayWaitingVisiable(mRewardItem1);
    }

    public boolean isHaveGotVisiable1() {
        return DailyLoginGridItemBinderPM.isHavegotVisiable(mRewardItem1);
    }

    public String getAwardTitle2() {
        return DailyLoginGridItemBinderPM.getAwardTitle(true, mRewardItem2);
    }

    public String getAwardDesc2() {
        return DailyLoginGridItemBinderPM.getAwardDescTxt(mRewardItem2);
    }

    public String getAwardIcon2() {
        return DailyLoginGridItemBinderPM.getAwardIconUrl(true, mRewardItem2);
    }

    public boolean isTodayWaitingVisiable2() {
        return DailyLoginGridItemBinderPM.isTodayWaitingVisiable(mRewardItem2);
    }

    public boolean isHaveGotVisiable2() {
        return DailyLoginGridItemBinderPM.isHavegotVisiable(mRewardItem2);
    }

    public String getAwardTitle3() {
        return DailyLoginGridItemBinderPM.getAwardTitle(true, mRewardItem3);
    }

    public String getAwardDesc3() {
        return DailyLoginGridItemBinderPM.getAwardDescTxt(mRewardItem3);
    }

    public String getAwardIcon3() {
        return DailyLoginGridItemBinderPM.getAwardIconUrl(true, mRewardItem3);
    }

    public boolean isTodayWaitingVisiable3() {
        return DailyLoginGridItemBinderPM.isTodayWaitingVisiable(mRewardItem3);
    }

    public boolean isHaveGotVisiable3() {
        return DailyLoginGridItemBinderPM.isHavegotVisiable(mRewardItem3);
    }

    @ItemPresentationModel(DailyLoginGridItemBinderPM.class)
    public List<DailyRewardItem> getDailyAwardList() {
        // This returns the live list rather than a copy. It is refilled in place by setContent.
        return mDailyItemList;
    }

    public void closeSelf(ClickEvent ev) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void doAction(ClickEvent ev) {
        // The context of the clicked view is used to build the reward dialog.
        Context context = ev.getView().getContext();

        if (mNewerPrizeInfo != null) {
            DailyRewardItem todayItem = null;

            // A slot with no item, because the prize data lacks that day, is skipped.
            if (mRewardItem1 != null && mRewardItem1.mStatus == 2) {
                todayItem = mRewardItem1;
            } else if (mRewardItem2 != null && mRewardItem2.mStatus == 2) {
                todayItem = mRewardItem2;
            } else if (mRewardItem3 != null && mRewardItem3.mStatus == 2) {
                todayItem = mRewardItem3;
            } else {
                for (DailyRewardItem item : mDailyItemList) {
                    if (item.mStatus == 2) {
                        todayItem = item;
                        break;
                    }
                }
            }

            if (todayItem != null) {
                // The reward dialog receives the raw per-day prize, and it is shown before this
                // dialog is dismissed.
                Dialog rewardDlg = new NewerLoginGetRewardDialog.Builder(context).create(todayItem.mDailyPrizeInfo);
                rewardDlg.show();
            }
        }

        // The dismiss runs whether or not a today item was found, including when no prize data was
        // set.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
