/*
 * Presentation model behind the relief-tips dialog. setContent stores the dialog and the relief
 * query response and fires change for both text properties. The getters format texts, with
 * fallbacks when there is no response. doAction is the claim button handler: it calls
 * PayManager.takeRelief and dismisses the dialog on both success and error. On success it may
 * update the cached balance and post a PayEvent; on error it shows a toast chosen by error code.
 */
package com.zennoren.apollo.modules.pay;

import android.app.Dialog;
import android.widget.Toast;

import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.business.event.PayEvent;
import com.zennoren.apollo.business.pay.PayDataManager;
import com.zennoren.apollo.business.pay.PayManager;
import com.zennoren.apollo.business.pay.PersonalMoney;
import com.zennoren.apollo.common.socket.RequestCode;
import com.zennoren.apollo.modules.common.BasePresentationModel;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.pay.QueryReliefRequest;
import com.zennoren.apollo.protocol.request.pay.TakeReliefRequest;

import de.greenrobot.event.EventBus;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.widget.view.ClickEvent;

@PresentationModel
public class ReliefTipsDialogBinderPM extends BasePresentationModel {

    private Dialog mDialog;
    private QueryReliefRequest.ResponseInfo mReliefRsp;

    /**
     * set content
     */
    public void setContent(Dialog dialog, QueryReliefRequest.ResponseInfo reliefRsp)
    {
        mDialog = dialog;
        mReliefRsp = reliefRsp;
        // Both names must match the properties that ReliefTipsDialogBinderPM$$PM declares, or the
        // bound text views will not refresh.
        firePropertyChange(new String[]{"coinNumTxt", "retainCountTxt"});
    }

    public String getCoinNumTxt()
    {
        // Null response gives the fixed fallback text; otherwise the coin count goes through
        // Utils.addDot with 金币 appended.
        return (mReliefRsp != null ? Utils.addDot(mReliefRsp.getGameCoinNum()) + "金币" : "神秘金币");
    }

    public String getRetainCountTxt()
    {
        // Shows one less than getRestTime, so a restTime of 3 displays 2. With no response the
        // text is fixed at 1.
        return (mReliefRsp != null ? "今天还剩" + (mReliefRsp.getRestTime()-1) + "次机会" : "今天还剩1次机会");
    }

    /**
     * 领取按钮被点击
     */
    public void doAction(final ClickEvent clickEvent)
    {
        PayManager.takeRelief(new IResultListener<TakeReliefRequest.ResponseInfo>() {
            @Override
            public void onSuccess(TakeReliefRequest.ResponseInfo responseInfo) {
                // A null response or a coin count of zero or less leaves the cached balance
                // untouched and posts nothing, but the dialog is still dismissed.
                if (responseInfo != null && responseInfo.getCurrentCoinNum() > 0) {
                    PersonalMoney money = PayDataManager.getInstance().getPersonalMoney();
                    // The cached PersonalMoney is updated in place and then stored back, and the
                    // PayEvent carries that same object.
                    money.setGameCoinNum(responseInfo.getCurrentCoinNum());
                    PayDataManager.getInstance().setPersonalMoney(money);
                    EventBus.getDefault().post(new PayEvent(3, 1, money, 0));
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // The toast uses the clicked view's context, so the clickEvent captured from the
                // tap must still be valid when the callback runs.
                if (errCode == RequestCode.ERROR_CODE_RELIEF_GAME_COIN_TOO_MUCH) {
                    Toast.makeText(clickEvent.getView().getContext(), "您的金币过多，领取失败", Toast.LENGTH_SHORT).show();
                } else if (errCode == RequestCode.ERROR_CODE_RELIEF_TAKE_TOO_MUCH) {
                    Toast.makeText(clickEvent.getView().getContext(), "您已超过领取次数限制，领取失败", Toast.LENGTH_SHORT).show();
                } else {
                    // Any other error code shows the raw code and message.
                    Toast.makeText(clickEvent.getView().getContext(), "领取失败(" + errCode + ":" + errMsg + ")", Toast.LENGTH_SHORT).show();
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
    }

}
