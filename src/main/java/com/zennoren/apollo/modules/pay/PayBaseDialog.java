/*
 * Base for the pay dialogs. Creating one sets up PayDialogManager for the owning Activity, and
 * show and dismiss register and unregister the dialog in the manager under the key returned by
 * getDialogType.
 */
package com.zennoren.apollo.modules.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * 支付相关弹窗的基类
 */
public abstract class PayBaseDialog extends Dialog {
    protected static final int DIALOG_BUY_DIAMOND = 1;
    protected static final int DIALOG_EXCHANGE_GAMECOIN = 2;
    protected static final int DIALOG_NO_MONEY = 3;
    protected static final int DIALOG_FIRSTLOGIN_GIFT = 4;



    public PayBaseDialog(Context context) {
        super(context);
        // The cast throws ClassCastException unless the context is an Activity. A different
        // Activity replaces the manager instance.
        PayDialogManager.buildInstance((Activity)context);
    }

    public PayBaseDialog(Context context, int theme) {
        super(context, theme);
        PayDialogManager.buildInstance((Activity)context);
    }

    @Override
    public void show() {
        super.show();
        if(PayDialogManager.getInstance()!=null){
            // Registration comes after super.show, so the manager only maps dialogs that have been
            // shown. Showing the same type again replaces the entry.
            PayDialogManager.getInstance().buildNewDialog(this.getDialogType(),this);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(PayDialogManager.getInstance()!=null){
            // Unregistering may destroy the manager once no dialogs remain and none is kept.
            PayDialogManager.getInstance().destroyDialogWhenDismiss(this.getDialogType());
        }
    }

    /**
     * Closes the window without telling the manager. The manager uses this when it removes the map
     * entry itself.
     */
    public void dismissOnly(){
        super.dismiss();
    }

    public abstract int getDialogType();
}
