/*
 * Backs the reward dialog for a daily login. setContent stores the dialog and that day's prize,
 * then fires changes for all nine bound properties so the view rereads them. Each of the three
 * prize kinds, coin, coupon and special, has a visibility flag, a label and an icon. The label and
 * icon getters go through that flag, so they return an empty string while it is false, including
 * before setContent. doAction dismisses the stored dialog and plays a sound.
 */
package com.zennoren.apollo.modules.dailylogin;

import android.app.Dialog;

import com.syrenor.common.utils.SoundPoolUtils;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.common.BasePresentationModel;
import com.zennoren.apollo.protocol.protobuf.profile.LoginPrizePerDay;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.widget.view.ClickEvent;

@PresentationModel
public class DailyLoginGetRewardDialogBinderPM extends BasePresentationModel {
    /**
     * 弹出框
     */
    private Dialog mDialog;

    /**
     * 奖品数据
     */
    private LoginPrizePerDay mPrizeInfo;

    public void setContent(Dialog dialog, LoginPrizePerDay prizeInfo) {
        mDialog = dialog;
        mPrizeInfo = prizeInfo;
        // Fired after both fields are assigned so the getters see the new prize; these names must
        // match the adapter's propertyNames list.
        firePropertyChange("coinLayoutVisiable", "coinName", "coinIcon", "couponLayoutVisiable", "couponName", "couponIcon", "specialLayoutVisiable", "specialName" , "specialIcon");
    }

    public boolean isCoinLayoutVisiable(){
        // A null prize gives false, and the other coin getters rely on this check before they
        // dereference mPrizeInfo.
        return mPrizeInfo != null && mPrizeInfo.coin_num > 0;
    }

    public boolean isCouponLayoutVisiable(){
        return mPrizeInfo != null && mPrizeInfo.coupon_num > 0;
    }

    public boolean isSpecialLayoutVisiable(){
        // The special row appears only for one exact prop id, not for any positive id.
        return mPrizeInfo != null && mPrizeInfo.prop_id == DailyLoginDialog.PROP_ID_GAMECOIN_PRIVILEGE;
    }

    public String getCoinName() {
        String strRet = "";
        if (isCoinLayoutVisiable()){
            strRet = Utils.addDot(mPrizeInfo.coin_num) + "金币";
        }
        return strRet;
    }

    public String getCouponName() {
        String strRet = "";
        if (isCouponLayoutVisiable()){
            strRet = Utils.addDot(mPrizeInfo.coupon_num) + "点券";
        }
        return strRet;
    }

    public String getSpecialName(){
        String strRet = "";
        if (isSpecialLayoutVisiable()){
            strRet = "金币兑换特惠";
        }
        return strRet;
    }

    public String getCoinIcon(){
        String strRet = "";
        if (isCoinLayoutVisiable()){
            // Example: 3000 coins gives the plain icon and 3001 gives the special one.
            if (mPrizeInfo.coin_num > 3000){
                strRet = "|daily_icon_gamecoin_special";
            }else {
                strRet = "|daily_icon_gamecoin";
            }
        }
        return strRet;
    }

    public String getCouponIcon(){
        String strRet = "";
        if (isCouponLayoutVisiable()){
            strRet = "|daily_icon_coupon";
        }
        return strRet;
    }

    public String getSpecialIcon(){
        String strRet = "";
        if (isSpecialLayoutVisiable()){
            strRet = "|daily_icon_privilegel";
        }
        return strRet;
    }

    public void doAction(ClickEvent clickEvent) {
        clickEvent.getView().getContext();
        // The dialog is null until setContent has run, and in that case nothing is dismissed but
        // the sound still plays.
        if (mDialog != null){
            mDialog.dismiss();
        }
        SoundPoolUtils.play(BaseApp.getContext(), R.raw.getgold_02);
    }
}
