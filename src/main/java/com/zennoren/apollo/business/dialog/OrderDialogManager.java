/*
 * Keeps requested BaseOrderDialog instances pending and shows at most one at a time, picking the
 * highest getDialogOrder. prepareDialog reserves a priority expected to arrive soon, and while
 * reservations exist a lower dialog is held back. A Handler check every 5000 ms drops the current
 * highest reservation and, if nothing is showing, displays the best pending dialog. The dialogs
 * themselves call showDialog, setDialogShown and setDialogDismissed, so shown and dismissed state
 * comes from their listeners. The Handler is bound to the constructing thread's Looper, and the
 * lists have no synchronization.
 */
package com.zennoren.apollo.business.dialog;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class OrderDialogManager {

    //等待更高优先级弹框的时长(毫秒)
    private static final long WAITING_HIGHER_ORDER_DELTA = 5000;
    /**
     * Dialogs that asked to show but have not been shown yet.
     */
    private List<BaseOrderDialog> mDialogList = new ArrayList<>();
    /**
     * Reserved priorities. The same value can appear more than once, and each remove drops one
     * occurrence.
     */
    private List<Integer> mWaitingDialogOrderList = new ArrayList<>();
    private BaseOrderDialog mShowingDialog;
    /**
     * Keeps at most one delayed check posted at a time.
     */
    private boolean mIsWaiting = false;
    private Handler mHandler = new Handler();

    /**
     * 预备一个dailog为后面的弹框做优先级准备
     */
    public void prepareDialog(int diaLogOrder) {
        mWaitingDialogOrderList.add(diaLogOrder);
        postDelayedCheck();
    }

    /**
     * Captures the highest reservation when the check is posted. After 5 s it removes one
     * occurrence of that value, reposts if reservations remain, and shows a dialog if idle.
     * Example: with reservations [10060, 10090], 10090 is removed after 5 s and a new check for
     * 10060 is posted.
     */
    private void postDelayedCheck() {
        if (!mIsWaiting) {
            mIsWaiting = true;
            final Integer diaLogOrder = getHighestWatingDialogOrder();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsWaiting = false;
                    // The captured value is -1 when no reservation existed, so nothing is removed.
                    if (diaLogOrder>0) {
                        mWaitingDialogOrderList.remove(diaLogOrder);
                    }
                    if (getHighestWatingDialogOrder() > 0) {
                        postDelayedCheck();
                    }
                    if (mShowingDialog==null) {
                        doWhenIdle(true);
                    }
                }
            }, WAITING_HIGHER_ORDER_DELTA);
        }
    }

    /**
     * Ignores reservations: whenever nothing is showing, the highest pending dialog is displayed.
     */
    private void doWhenIdle(boolean isForceShowOne) {
        if (mShowingDialog == null) {
            BaseOrderDialog targetDialog = getHighestDialog();
            if (targetDialog != null) {
                targetDialog.showImmediately();
            }
        }
    }

    /**
     * A strict greater-than means that on a tie the earliest-added dialog wins. Dialogs with order
     * zero or below are never picked.
     */
    private BaseOrderDialog getHighestDialog() {
        BaseOrderDialog targetDialog = null;
        int highestDialogOrder = 0;
        for (BaseOrderDialog dialog : mDialogList) {
            if (dialog.getDialogOrder() > highestDialogOrder) {
                highestDialogOrder = dialog.getDialogOrder();
                targetDialog = dialog;
            }
        }

        return targetDialog;
    }

    /**
     * Returns -1 for an empty list, which callers read as no reservation.
     */
    private int getHighestWatingDialogOrder() {
        int highestDialogOrder = -1;
        for (Integer diaLogOrder : mWaitingDialogOrderList) {
            if (diaLogOrder > highestDialogOrder) {
                highestDialogOrder = diaLogOrder;
            }
        }

        return highestDialogOrder;
    }
    /**
     * The Integer cast makes List.remove drop the value rather than an index. The dialog shows now
     * only if nothing is showing and its order is at least every reservation. Example: with 10080
     * reserved, a 10060 dialog stays pending, while a 10090 dialog shows.
     */
    protected void showDialog(BaseOrderDialog baseOrderDialog) {
        mWaitingDialogOrderList.remove((Integer)baseOrderDialog.getDialogOrder());
        mDialogList.add(baseOrderDialog);

        if (mShowingDialog == null) {
            if(mWaitingDialogOrderList == null || mWaitingDialogOrderList.size() == 0){
                baseOrderDialog.showImmediately();
            } else if (baseOrderDialog.getDialogOrder() >= getHighestWatingDialogOrder()) {
                baseOrderDialog.showImmediately();
            }
        }
    }

    /**
     * Reacts only when the current dialog is the one dismissed, then shows the next pending
     * dialog.
     */
    protected void setDialogDismissed(BaseOrderDialog dialog) {
        if (mShowingDialog == dialog) {
            mShowingDialog = null;
            doWhenIdle(false);
        }
    }

    /**
     * Called after Dialog.show, so the shown dialog leaves both the pending list and the
     * reservations.
     */
    protected void setDialogShown(BaseOrderDialog dialog) {
        mShowingDialog = dialog;
        mWaitingDialogOrderList.remove((Integer)dialog.getDialogOrder());
        mDialogList.remove(dialog);
    }

    public BaseOrderDialog getShowingDialog() {
        return mShowingDialog;
    }
}
