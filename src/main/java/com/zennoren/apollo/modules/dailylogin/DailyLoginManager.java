/*
 * Decides whether a login reward dialog should be shown, and which one. showDialog prefers the
 * newer-player prize over the cumulative prize, shows one dialog, and records the show time under
 * key_dailylogin_show_time. isNeedShowDailyLoginDialog compares that stored time with the current
 * time using a same-day test. isNeedLoginNewDay applies the same test to key_login_cmd_time.
 */
package com.zennoren.apollo.modules.dailylogin;

import android.app.Activity;

import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.dailylogin.newer.NewerLoginDialog;
import com.zennoren.apollo.protocol.request.user.LaunchLoginResponseInfo;
import com.zennoren.apollo.util.Utils;

public class DailyLoginManager {
    public static boolean showDialog(Activity activity, LaunchLoginResponseInfo launchLoginResponseInfo){
        boolean bRet = true;
        // A null argument or a finishing activity returns false before any dialog is built.
        if (null == launchLoginResponseInfo || null==activity || activity.isFinishing()){
            return false;
        }

        try {
            // Each prize list must be non-null and non-empty; when both are present, the newer
            // prize wins.
            if (null!= launchLoginResponseInfo.getNewerPrize()
                    && launchLoginResponseInfo.getNewerPrize().prize != null
                    && launchLoginResponseInfo.getNewerPrize().prize.size()>0){ //新手登录
                NewerLoginDialog.Builder builder = new NewerLoginDialog.Builder(activity);
                NewerLoginDialog dialog = builder.create(launchLoginResponseInfo.getNewerPrize());
                dialog.show();
                // The time is stored only after show() returns without throwing.
                SharedPreferenceManager.getInstance().setLong("key_dailylogin_show_time", System.currentTimeMillis());
            }else if (null != launchLoginResponseInfo.getCumulativePrize()
                    && launchLoginResponseInfo.getCumulativePrize().prize != null
                    && launchLoginResponseInfo.getCumulativePrize().prize.size()>0){//七日登录
                DailyLoginDialog.Builder builder = new DailyLoginDialog.Builder(activity);
                DailyLoginDialog dialog =  builder.create(launchLoginResponseInfo);
                dialog.show();
                SharedPreferenceManager.getInstance().setLong("key_dailylogin_show_time", System.currentTimeMillis());
            }else {//啥都没有
                bRet = false;
            }
        }catch (Exception e){
            bRet = false;
            Logger.e("wjy_dailylogin", "show dailylogin dialog error = " + e.getMessage());
        }

        return bRet;
    }

    /*
    * 是否需要展现每日登录框
    * */
    public static boolean isNeedShowDailyLoginDialog() {
        boolean bRet = false;
        // 0 is the default when no time has been stored yet.
        long lastTime = SharedPreferenceManager.getInstance().getLong("key_dailylogin_show_time", 0);
        long curTime = System.currentTimeMillis();
        // A show earlier the same day suppresses the dialog; otherwise true is returned.
        if (Utils.isSameDay(lastTime, curTime)){
            bRet = false;
        }else {
            bRet = true;
        }
        return bRet;
    }

    public static boolean isNeedLoginNewDay(){
        boolean bRet = false;
        // Same rule as the daily-login check, but applied to the stored login command time.
        long lastTime = SharedPreferenceManager.getInstance().getLong("key_login_cmd_time", 0);
        long curTime = System.currentTimeMillis();
        if (Utils.isSameDay(lastTime, curTime)){
            bRet = false;
        }else {
            bRet = true;
        }
        return bRet;
    }
}
