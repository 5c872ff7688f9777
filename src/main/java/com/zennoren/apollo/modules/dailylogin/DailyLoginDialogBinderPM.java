/*
 * Turns a login response into the state that the daily-login dialog binds to. setContent splits
 * the prize list into up to six day slots plus one special final-day item, and marks each as past,
 * today or future from the cumulative day count. It then fires change events for every bound name.
 * The getters derive the special item's text, icon and flags through DailyLoginGridItemBinderPM
 * helpers, while closeSelf and doAction dismiss the stored dialog, with doAction first opening a
 * reward dialog for the item marked as today.
 */
package com.zennoren.apollo.modules.dailylogin;

import android.app.Dialog;
import android.content.Context;

import com.zennoren.apollo.modules.common.BasePresentationModel;
import com.zennoren.apollo.protocol.protobuf.profile.LoginPrizePerDay;
import com.zennoren.apollo.protocol.request.user.LaunchLoginResponseInfo;
import com.zennoren.apollo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.widget.view.ClickEvent;

@PresentationModel
public class DailyLoginDialogBinderPM extends BasePresentationModel{
    /**
     * Day number that goes to the special slot; lower days go into the list and higher days are
     * dropped.
     */
    public static final int TOTAL_DAYS = 7;

    private List<DailyRewardItem> mDailyItemList = new ArrayList<DailyRewardItem>();
    private DailyRewardItem mSpecialRewardItem;
    private LaunchLoginResponseInfo mRsp;
    private Dialog mDialog;

    public DailyLoginDialogBinderPM() {
    }

    public void setContent(Dialog dlg, LaunchLoginResponseInfo rsp) {
        mDialog = dlg;
        mRsp = rsp;

        mDailyItemList.clear();
        final int today = mRsp != null ? mRsp.getCumulativedays() : 0;
        if (mRsp != null && mRsp.getCumulativePrize() != null
                && mRsp.getCumulativePrize().prize != null
                && mRsp.getCumulativePrize().prize.size() > 0) {
            List<LoginPrizePerDay> list = mRsp.getCumulativePrize().prize;
            for (int i = 0; i < list.size(); i++) {
                LoginPrizePerDay info = list.get(i);
                DailyRewardItem item;
                // status: 1 = already received, 2 = today's reward, 3 = future day
                if (info.day_num < today) {
                    item = new DailyRewardItem(1, info);
                } else if (info.day_num == today) {
                    item = new DailyRewardItem(2, info);
                } else {
                    item = new DailyRewardItem(3, info);
                }

                if (info.day_num < TOTAL_DAYS) {
                    // Day n goes to index n - 1, so days 1 to 6 fill indices 0 to 5; add at an
                    // index succeeds only when that index is not past the current size, which
                    // holds when entries arrive in ascending day order starting at 1.
                    mDailyItemList.add(info.day_num - 1, item);
                } else if (info.day_num == TOTAL_DAYS) {
                    mSpecialRewardItem = item;
                }
            }
        }
        // Every bound name is fired here because propertyDependencies declares none.
        firePropertyChange(new String[]{"timeDescTxt",
                "dailyAwardList",
                "specialAwardTitle",
                "specialAwardIcon",
                "specialAwardDesc",
                "specialTodayBgUrl",
                "specialHaveGotVisiable"});
    }

    public String getTimeDescTxt() {
        String result = "活动时间：周一至周日";
        if (mRsp != null && mRsp.getCumulativePrize() != null
                && mRsp.getCumulativePrize().day_beg > 0
                && mRsp.getCumulativePrize().day_end > 0) {
            // day_beg and day_end are in seconds and are multiplied by 1000 to get milliseconds
            // for the formatter; if either is not positive, the fixed default text is returned.
            final long beginTm = (mRsp.getCumulativePrize().day_beg * 1000L);
            final long endTm = (mRsp.getCumulativePrize().day_end * 1000L);
            String desc = "yyyy.MM.dd";
            result = "活动时间："
                    + TimeUtil.formatDate(beginTm, desc)
                    + " - "
                    + TimeUtil.formatDate(endTm, desc);
        }

        return result;
    }

    public String getSpecialAwardTitle() {
        return DailyLoginGridItemBinderPM.getAwardTitle(false, mSpecialRewardItem);
    }

    public String getSpecialAwardIcon() {
        return DailyLoginGridItemBinderPM.getAwardIconUrl(false, mSpecialRewardItem);
    }

    public String getSpecialAwardDesc() {
        return DailyLoginGridItemBinderPM.getAwardDescTxt(mSpecialRewardItem);
    }

    public String getSpecialTodayBgUrl() {
        // The special box uses the highlight background only when the helper reports it as today's
        // waiting reward.
        return DailyLoginGridItemBinderPM.isTodayWaitingVisiable(mSpecialRewardItem) ?
                "|daily_special_box_bg_highlight" : "|daily_special_box_bg_normal";
    }

    public boolean isSpecialHaveGotVisiable() {
        return DailyLoginGridItemBinderPM.isHavegotVisiable(mSpecialRewardItem);
    }

    @ItemPresentationModel(DailyLoginGridItemBinderPM.class)
    public List<DailyRewardItem> getDailyAwardList() {
        return mDailyItemList;
    }

    public void closeSelf(ClickEvent event) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void doAction(ClickEvent event) {
        Context context = event.getView().getContext();
        DailyRewardItem todayReward = null;
        if (mRsp != null) {
            // The special item is null if the prize list had no entry for day TOTAL_DAYS.
            if (mSpecialRewardItem != null && mSpecialRewardItem.mStatus == 2) {
                todayReward = mSpecialRewardItem;
            } else {
                for (DailyRewardItem item : mDailyItemList) {
                    if (item.mStatus == 2) {
                        todayReward = item;
                        break;
                    }
                }
            }

            if (todayReward != null) {
                DailyLoginGetRewardDialog dlg = new DailyLoginGetRewardDialog.Builder(context)
                        .create(todayReward.mDailyPrizeInfo);
                dlg.show();
            }
        }

        // Dismissed whether or not a reward dialog was shown, including when no response was set
        // or no item has status 2.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private LoginPrizePerDay createTestInfo(int day, int coin, int coupon, long proid) {
        LoginPrizePerDay.Builder builder = new LoginPrizePerDay.Builder();
        builder.day_num(day);
        builder.coin_num(coin);
        builder.coupon_num(coupon);
        builder.prop_id(proid);
        return builder.build();
    }
}
