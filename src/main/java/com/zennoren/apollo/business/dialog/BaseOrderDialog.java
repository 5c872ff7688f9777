/*
 * Dialog base class that sends every show request through an OrderDialogManager, so that one
 * dialog is on screen at a time, chosen by priority. show() drops most dialogs while a tutorial
 * runs. When no manager has been set, show() looks one up from the hosting BaseActivity, then
 * either hands the dialog to that manager or shows it at once. The constructors install internal
 * show and dismiss listeners. The public setters only store caller callbacks, which those internal
 * listeners call after the manager has been told. Subclasses give their priority through
 * getDialogOrder().
 */
package com.zennoren.apollo.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import com.zennoren.apollo.modules.common.BaseActivity;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;

public abstract class BaseOrderDialog extends Dialog {

    //数字越高，优先级越高
    public static final int ORDER_ARENA_LOTTERY = 10050; //绝地之战推送开奖
    /**
     * The manager compares these values numerically. For example, ORDER_RELIEFTIPS (10100) wins
     * over ORDER_ARENA_LOTTERY (10050), so declaration order does not matter.
     */
    public static final int ORDER_BIG_WIN_RESULT = 10051; //大师赛请求开奖结果
    public static final int ORDER_CRAFT_RESULT = 10052; //合成成装备结果
    public static final int ORDER_REACT_RESULT = 10053; //反应成装备结果

    /**
     * These two are lower than every other order here, so any other queued dialog is shown first.
     */
    public static final int ORDER_LIMITED_ARENA_FORECAST = 10030; //有钱赛预测是否开奖结果
    public static final int ORDER_LIMITED_ARENA_RESULT = 10040; //有钱赛请求开奖结果
    public static final int ORDER_DAILY_GETAWARD = 10060; //登录奖励
    public static final int ORDER_DAILY_SPECIALBOX = 10070; //特殊宝箱
    public static final int ORDER_DAILY_LOGIN = 10080; //每日登陆
    public static final int ORDER_FIRSTLAUNCH = 10090; //首次启动
    public static final int ORDER_RELIEFTIPS = 10100; //破产提示

    /**
     * Caller-supplied callbacks are kept in fields because the public setters are overridden and
     * never replace the internal listeners registered in init().
     */
    private DialogInterface.OnDismissListener mDismissCallback;
    private DialogInterface.OnShowListener mShowCallback;
    /**
     * Stays null until it is set explicitly or found in show(). While it is null, dialogs show
     * immediately without queuing.
     */
    private OrderDialogManager mOrderDialogManager;

    public BaseOrderDialog(Context context) {
        super (context);
        init();
    }

    public BaseOrderDialog(Context context, int themeResId) {
        super (context, themeResId);
        init();
    }

    protected BaseOrderDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super (context, cancelable, cancelListener);
        init();
    }

    /**
     * Registers through super so the overridden setters cannot replace these listeners. On dismiss
     * the manager is notified first, and it may show the next queued dialog before the caller's
     * dismiss callback runs.
     */
    private void init() {
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOrderDialogManager != null) {
                    mOrderDialogManager.setDialogDismissed(BaseOrderDialog.this);
                }

                if (mDismissCallback != null) {
                    mDismissCallback.onDismiss(dialog);
                }
            }
        });

        super.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (mShowCallback != null) {
                    mShowCallback.onShow(dialog);
                }
            }
        });
    }

    /**
     * A null argument is ignored, so once a manager is attached it cannot be cleared through this
     * method.
     */
    public void setOrderDialogManager(OrderDialogManager orderDialogManager) {
        if (null != orderDialogManager) {
            mOrderDialogManager = orderDialogManager;
        }
    }

    public abstract int getDialogOrder();

    /**
     * Shows without asking the queue. Exceptions from Dialog.show are printed and swallowed. The
     * manager is then told this dialog is showing, which removes it from the manager's pending
     * lists.
     */
    public void showImmediately() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mOrderDialogManager != null) {
            mOrderDialogManager.setDialogShown(this);
        }
    }


    @Override
    public void show() {
        // During a tutorial, only the daily award, daily login, special box and first-launch
        // dialogs get through. Any other dialog returns here without being shown or queued.
        if(TutorialPlayer.isTutorial()
                && getDialogOrder() != ORDER_DAILY_GETAWARD
                && getDialogOrder() != ORDER_DAILY_LOGIN
                && getDialogOrder() != ORDER_DAILY_SPECIALBOX
                && getDialogOrder() != ORDER_FIRSTLAUNCH
                )
            return;

        // Unwraps one ContextWrapper level with getBaseContext. The manager is taken only if the
        // result is a BaseActivity.
        if (mOrderDialogManager == null) {
            Context context = getContext();
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            BaseActivity baseActivity = null;
            if (context != null && context instanceof BaseActivity) {
                baseActivity = (BaseActivity) context;
            }
            if (baseActivity != null) {
                setOrderDialogManager(baseActivity.getOrderDialogManager());
            }
        }
        // With a manager, the manager decides whether to show now or keep the dialog pending.
        // Without one, the dialog shows at once.
        if (mOrderDialogManager != null) {
            mOrderDialogManager.showDialog(this);
        } else {
            showImmediately();
        }
    }

    /**
     * Replaces rather than chains: only the latest caller listener is kept, and the manager
     * notification in init() still runs first.
     */
    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        mDismissCallback = listener;
    }

    @Override
    public void setOnShowListener(OnShowListener listener) {
        mShowCallback = listener;
    }
}
