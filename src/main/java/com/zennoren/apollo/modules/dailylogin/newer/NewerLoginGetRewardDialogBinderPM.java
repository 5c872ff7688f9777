/*
 * Backs a login reward dialog. setContent stores the dialog and the prize, then fires change
 * events so bound views re-read which reward layout shows, its icon and its label. A click
 * dismisses the dialog and plays a sound. Coins take priority over coupons when both counts are
 * positive.
 */
package com.zennoren.apollo.modules.dailylogin.newer;

import android.app.Dialog;

import com.syrenor.common.utils.SoundPoolUtils;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.common.BasePresentationModel;
import com.zennoren.apollo.protocol.protobuf.profile.LoginPrizePerDay;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.widget.view.ClickEvent;

/**
 * 连续登录送金币对话框控制器
 */
@PresentationModel
public class NewerLoginGetRewardDialogBinderPM extends BasePresentationModel {

    private LoginPrizePerDay mPrizeInfo;
    /** 弹出的对话框，需要此变量进行对话框的关闭和消失 */
    private Dialog mDialog;

    /**
     * 设置对话框及奖励信息，并刷新绑定的属性
     * 
     * @param dialog 当前对话框
     * @param prizeInfo 奖励信息
     */
    public void setContent(Dialog dialog, LoginPrizePerDay prizeInfo) {
        mDialog = dialog;
        mPrizeInfo = prizeInfo;
        // Fired only after both fields are set, because every getter below reads mPrizeInfo.
        firePropertyChange(new String[] { 
                "coinLayoutVisiable",
                "couponLayoutVisiable",
                "rewardName",
                "rewardIcon" });
    }

    public boolean isCoinLayoutVisiable() {
        return mPrizeInfo != null && mPrizeInfo.coin_num>0;
    }
    
    public boolean isCouponLayoutVisiable() {
        return mPrizeInfo != null && mPrizeInfo.coupon_num>0;
    }
    
    /**
     * Coins win over coupons: with coin_num 0 and coupon_num 5 the label is built from
     * Utils.addDot(5); with both counts zero or no prize the result is empty.
     */
    public String getRewardName() {
        return isCoinLayoutVisiable()
                ? Utils.addDot(mPrizeInfo.coin_num) + "金币"
                : isCouponLayoutVisiable()
                ? Utils.addDot(mPrizeInfo.coupon_num) + "点券" 
                : "";
    }
    
    public String getRewardIcon() {
        return isCoinLayoutVisiable()
                ? "|daily_icon_gamecoin_special"
                : isCouponLayoutVisiable()
                ? "|daily_icon_coupon" 
                : "";
    }

    /**
     * 点击后关闭对话框并播放音效
     * 
     * @param clickEvent 点击事件
     */
    public void doAction(ClickEvent clickEvent) {
        clickEvent.getView().getContext();
        // mDialog stays null until setContent runs, so a click before that only plays the sound.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        SoundPoolUtils.play(BaseApp.getContext(), R.raw.getgold_02);
    }
}
