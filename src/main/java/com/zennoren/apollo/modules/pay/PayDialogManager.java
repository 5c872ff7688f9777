/*
 * Tracks the pay dialogs of one Activity by type, with at most one dialog per type.
 * showDialogByType reuses or creates the requested dialog and closes all others. The manager
 * destroys itself when its map empties and no follow-up type is kept. After destroy, getInstance
 * returns null until a new dialog's constructor calls buildInstance again.
 */
package com.zennoren.apollo.modules.pay;

import android.app.Activity;

import com.zennoren.apollo.business.event.PayDialogEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PayDialogManager {
    private static Activity mActivity;
    private static PayDialogManager sInstance;
    private HashMap<Integer, PayBaseDialog> mDialogMap;

    /**
     * The dialog type to keep in view after the others close. A value of zero or less means
     * nothing is kept, and -1 is the reset value.
     */
    private int mKeepForDialogType = -1;

    private PayDialogManager(Activity activity) {
        mActivity = activity;
        mDialogMap = new HashMap<Integer, PayBaseDialog>();
    }

    public static PayDialogManager getInstance() {
        return sInstance;
    }

    public static void buildInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new PayDialogManager(activity);
        } else {
            // A new Activity gets a fresh instance. The old map is dropped without dismissing the
            // dialogs it held.
            if (mActivity != activity) {
                sInstance = new PayDialogManager(activity);
            }
        }
    }



    /**
     * @param dialogShowParam dialog展示时所需要的参数
     * @param dialogKeepParams dialog展示时的非必要参数，比如dialog关闭时需要显示保留的弹窗类型等配置
     */
    public void showDialogByType(int dialogType, Object dialogShowParam, Object dialogKeepParams){
        // param1 becomes -1 unless the show parameter is an Integer, and only the no-money case
        // uses it.
        int param1=-1;
        if(dialogShowParam!=null && dialogShowParam instanceof Integer){
            param1 = (Integer)dialogShowParam;
        }

        if(dialogKeepParams!=null && dialogKeepParams instanceof Integer){
            mKeepForDialogType = (Integer)dialogKeepParams;
        }

        // Showing the kept type clears the keep. For example, keep=2 followed by showing type 2
        // resets the keep to -1.
        if(dialogType == mKeepForDialogType){
            mKeepForDialogType = -1;
        }

        PayBaseDialog dialog = mDialogMap.get(dialogType);
        if(dialog!=null){
            dialog.show();
        } else {
            switch (dialogType){
                case PayBaseDialog.DIALOG_BUY_DIAMOND:
                    // The buy-diamond dialog also receives the current keep type.
                    PayUtil.showBuyDiamondDialog(mActivity,mKeepForDialogType);
                    break;

                case PayBaseDialog.DIALOG_EXCHANGE_GAMECOIN:
                    PayUtil.showExchangeGameCoinDialog(mActivity);
                    break;

                case PayBaseDialog.DIALOG_NO_MONEY:
                    PayUtil.showNoMoneyDialog(mActivity,param1);
                    break;

                default:
                    break;
            }

        }

        //dismiss other dialogs
        Iterator<Map.Entry<Integer, PayBaseDialog>> iterator = mDialogMap.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<Integer, PayBaseDialog> next = iterator.next();
            // The Integer key is unboxed, so this compares values. The requested type stays in the
            // map, and every other entry is closed with dismissOnly and removed.
            if(next.getKey()!=dialogType){
                next.getValue().dismissOnly();
                iterator.remove();
                if(mDialogMap.size()==0 && mKeepForDialogType<=0){
                    //所有弹窗都dismiss掉了，并且没有保留的弹窗，可以销毁这个类了
                    destroy();
                }
            }
        }


    }

    public void buildNewDialog(int dialogType, PayBaseDialog dialog){
        mDialogMap.put( dialogType, dialog);
    }

    /**
     * Does nothing when the type is not mapped. Otherwise it removes the entry and destroys the
     * manager if the map is now empty with no kept type.
     */
    public void destroyDialogWhenDismiss(int dialogType){
        PayBaseDialog dialog = mDialogMap.get(dialogType);
        if(dialog != null){
            mDialogMap.remove(dialogType);
            if(mDialogMap.size()==0 && mKeepForDialogType<=0){
                //所有弹窗都dismiss掉了，并且没有保留的弹窗，可以销毁这个类了
                destroy();
            }
        }
    }

    public void dismissDialogByType(int dialogType){
        PayBaseDialog dialog = mDialogMap.get(dialogType);
        if(dialog!=null) {
            // A showing dialog runs its own dismiss, which calls back into
            // destroyDialogWhenDismiss. A hidden one is unregistered directly.
            if(dialog.isShowing()){
                // note: dismiss之后，dialog会自动destroy
                dialog.dismiss();
            }
            else{
                //如果不处于showing状态，在这里销毁
                destroyDialogWhenDismiss(dialogType);
            }
        }
    }

    /**
     *
     * 只在有弹窗需要dismiss并且已经dismiss完成之后销毁PayDialogManager（sInstance）
     */
    public void destroy() {

        mActivity = null;

        mDialogMap.clear();
        mDialogMap = null;

        sInstance = null;

        // Posts PayDialogEvent on the default EventBus so that subscribers learn the manager was
        // torn down.
        EventBus.getDefault().post(new PayDialogEvent());
    }
}
