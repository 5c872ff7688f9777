/*
 * Drives one cell of the daily-login reward grid. updateData replaces the item, and the instance
 * getters delegate to static helpers that take the item and, for the title and icon, an isNewer
 * flag, so the same rules can be called without an instance. Title comes from the day number,
 * while icon and description follow a fixed priority of prop, then coupon, then coin. Status codes
 * 1 and 2 drive the have-got and today-waiting overlays.
 */
package com.zennoren.apollo.modules.dailylogin;

import com.syrenor.common.utils.Utils;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;
import org.robobinding.widget.view.ClickEvent;

public class DailyLoginGridItemBinderPM implements ItemPresentationModel<DailyRewardItem> {
    /*
    * 数据
    * */
    private DailyRewardItem mDailyItem;

    @Override
    public void updateData(DailyRewardItem dailyRewardItem, ItemContext itemContext) {
        // The ItemContext is ignored, and only the latest item is kept for the getters.
        mDailyItem = dailyRewardItem;
    }

    public boolean isTodayWaitingVisiable(){
        return isTodayWaitingVisiable(mDailyItem);
    }

    public boolean isHavegotVisiable(){
        return isHavegotVisiable(mDailyItem);
    }

    public boolean isCoinDescVisiable(){
        return (null != mDailyItem && mDailyItem.mDailyPrizeInfo != null && mDailyItem.mDailyPrizeInfo.coin_num>0);
    }

    public boolean isCouponDescVisiable(){
        // This is the exact complement of the coin check, so it is also true when the item or its
        // prize info is null.
        return !isCoinDescVisiable();
    }

    public String getIconUrl(){
        // The grid passes false, so the newer-player override of the coin icon never applies here.
        return getAwardIconUrl(false, mDailyItem);
    }

    public String getTitle(){
        return getAwardTitle(false, mDailyItem);
    }

    public String getDesc(){
        return getAwardDescTxt(mDailyItem);
    }

    /*
     *单项点击
     */
    public void clickSelf(ClickEvent clickEvent){
    }

    public static String getAwardTitle(boolean isNewer, DailyRewardItem daily){
        String strRet = "";
        if (null!=daily && daily.mDailyPrizeInfo != null){
            // A day_num outside 1..7 matches no case and leaves the empty string.
            switch (daily.mDailyPrizeInfo.day_num){
                case 1:
                    // isNewer changes only the day-1 title; every other day has a single label.
                    strRet =  isNewer?"首次登录礼包":"第一天";
                    break;
                case 2:
                    strRet = "第二天";
                    break;
                case 3:
                    strRet = "第三天";
                    break;
                case 4:
                    strRet = "第四天";
                    break;
                case 5:
                    strRet = "第五天";
                    break;
                case 6:
                    strRet = "第六天";
                    break;
                case 7:
                    strRet = "第七天";
                    break;
            }
        }
        return strRet;
    }

    public static String getAwardIconUrl(boolean isNewer, DailyRewardItem daily){
        String strRet = "";
        if (null!=daily && daily.mDailyPrizeInfo != null){
            // The order sets the priority; for example, prop_id 5 with 5000 coins still gets the
            // box icon.
            if (daily.mDailyPrizeInfo.prop_id > 0){
                strRet = "|daily_special_box";
            }else if (daily.mDailyPrizeInfo.coupon_num > 0){
                strRet = "|daily_icon_coupon";
            }else if (daily.mDailyPrizeInfo.coin_num > 3000 || isNewer){
                strRet = "|daily_icon_gamecoin_special";
            }else if (daily.mDailyPrizeInfo.coin_num > 0){
                strRet = "|daily_icon_gamecoin";
            }
        }
        return strRet;
    }

    public static String getAwardDescTxt(DailyRewardItem daily){
        String strRet = "";
        if (null!=daily && daily.mDailyPrizeInfo != null){
            // This uses the same prop, coupon, coin priority as the icon, but has no isNewer case,
            // so zero of everything yields "".
            if (daily.mDailyPrizeInfo.prop_id > 0){
                strRet = "豪华宝箱";
            }else if (daily.mDailyPrizeInfo.coupon_num > 0){
                strRet = Utils.addDot(daily.mDailyPrizeInfo.coupon_num) + "点券";
            }else if (daily.mDailyPrizeInfo.coin_num > 0){
                strRet = Utils.addDot(daily.mDailyPrizeInfo.coin_num) + "金币";
            }
        }
        return strRet;
    }

    public static boolean isTodayWaitingVisiable(DailyRewardItem daily){
        // Status 2 shows the waiting overlay and status 1 shows the have-got one; any other value
        // shows neither.
        return (null!=daily&&daily.mStatus==2);
    }

    public static boolean isHavegotVisiable(DailyRewardItem daily){
        return (null != daily&&daily.mStatus==1);
    }
}
