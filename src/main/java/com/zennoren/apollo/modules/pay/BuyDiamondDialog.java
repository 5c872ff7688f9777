/*
 * Shows a dialog of five fixed diamond packs and runs the purchase through ApolloPayAPI.
 * Builder.create inflates the layout, wires the close button and renders each pack. A buy tap
 * closes the dialog of type 1 through PayDialogManager and calls gotoMidasForBuy. The payment
 * callback posts PayEvent results; on success it also notifies the server, refreshes the balance
 * and plays a sound. On every outcome, resumeDismissParam reopens the dialog type passed in as
 * dismissParam.
 */
package com.zennoren.apollo.modules.pay;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenor.common.utils.SoundPoolUtils;
import com.tencent.midas.comm.APLog;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.PayEvent;
import com.zennoren.apollo.business.event.UserTaskRefreshEvent;
import com.zennoren.apollo.business.pay.PayManager;
import com.zennoren.apollo.business.pay.PersonalMoney;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.ApolloDebug;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.stat.StatErrorEventReporter;
import com.zennoren.apollo.midas.APResponse;
import com.zennoren.apollo.midas.ApolloPayAPI;
import com.zennoren.apollo.midas.IAPCallback;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.pay.BuyDiamondNotifyResponseInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 钻石购买对话框
 */
public class BuyDiamondDialog extends PayBaseDialog {

    public BuyDiamondDialog(Context context) {
        super(context);
    }

    public BuyDiamondDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public int getDialogType() {
        // Type 1 is the value the buy button passes to dismissDialogByType to close this dialog.
        return 1;
    }

    private static class BuyDiamondItem {

        /**
         * Diamonds bought; this is the only amount handed to the payment call.
         */
        public int mDiamondNum;
        /**
         * Price displayed after the ￥ sign.
         */
        public int mMoneyNum;
        /**
         * Bonus diamonds; only displayed, and hidden when zero.
         */
        public int mGiveDiamondNum;

        public BuyDiamondItem(int diamondNum, int moneyNum, int giveDiamondNum) {
            mDiamondNum = diamondNum;
            mMoneyNum = moneyNum;
            mGiveDiamondNum = giveDiamondNum;
        }
    }

    public static class Builder {
        private Context context;

        private List<BuyDiamondItem> mListData = new ArrayList<>();


        public Builder(final Context context) {
            this.context = context;
        }

        /**
         * dismissParam is the dialog type to reopen once payment finishes; a value of 0 or less
         * reopens nothing.
         */
        public BuyDiamondDialog create(final int dismissParam) {
            // context must be an Activity, because the buy handler casts it before starting
            // payment.
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BuyDiamondDialog dialog = new BuyDiamondDialog(context,
                    R.style.Dialog);
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.pay_buydiamond_dialog, null);
            layout.findViewById(R.id.buydiamond_close).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            //构造数据
            renderDiamondItem(layout.findViewById(R.id.buydiamond_item_1), new BuyDiamondItem(60, 6, 0), dismissParam);
            // Every pack costs one money unit per 10 diamonds, and the bonus grows with pack size,
            // from 0 for 60 diamonds to 108 for 1080.
            renderDiamondItem(layout.findViewById(R.id.buydiamond_item_2), new BuyDiamondItem(120, 12, 6), dismissParam);
            renderDiamondItem(layout.findViewById(R.id.buydiamond_item_3), new BuyDiamondItem(250, 25, 15), dismissParam);
            renderDiamondItem(layout.findViewById(R.id.buydiamond_item_4), new BuyDiamondItem(500, 50, 40), dismissParam);
            renderDiamondItem(layout.findViewById(R.id.buydiamond_item_5), new BuyDiamondItem(1080, 108, 108), dismissParam);


            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * 购买 diamond
         *
         * @param contentView
         * @param buyDiamondItem
         */
        private void renderDiamondItem(View contentView, final BuyDiamondItem buyDiamondItem, final int dismissParam) {
            TextView diamondNum = (TextView) contentView.findViewById(R.id.buydiamond_item_diamond_num);
            TextView diamondGiveNum = (TextView) contentView.findViewById(R.id.buydiamond_item_diamond_give_num);
            ImageView diamondIconImg = (ImageView) contentView.findViewById(R.id.buydiamond_item_diamond_icon);
            TextView costMoneyTxt = (TextView) contentView.findViewById(R.id.buydiamond_item_money_num);
            TextView giveTagTxt = (TextView) contentView.findViewById(R.id.buydiamond_item_give_tag_txt);
            View giveTagLayout = contentView.findViewById(R.id.buydiamond_item_give_tag_layout);
            View buyButton = contentView.findViewById(R.id.buydiamond_item_buy_button);

            diamondNum.setText(buyDiamondItem.mDiamondNum + "");
            costMoneyTxt.setText("￥" + buyDiamondItem.mMoneyNum + " 购买");
            // The icon is picked by threshold, e.g. 250 is at least 200 but below 500, so it gets
            // icon_250, and 60 falls through to icon_60.
            if (buyDiamondItem.mDiamondNum >= 1000) {
                diamondIconImg.setImageResource(R.drawable.buydiamond_icon_1080);
            } else if (buyDiamondItem.mDiamondNum >= 500) {
                diamondIconImg.setImageResource(R.drawable.buydiamond_icon_500);
            } else if (buyDiamondItem.mDiamondNum >= 200) {
                diamondIconImg.setImageResource(R.drawable.buydiamond_icon_250);
            } else if (buyDiamondItem.mDiamondNum >= 100) {
                diamondIconImg.setImageResource(R.drawable.buydiamond_icon_120);
            } else {
                diamondIconImg.setImageResource(R.drawable.buydiamond_icon_60);
            }
            // A pack with no bonus, such as the 60-diamond one, hides both the bonus count and the
            // bonus tag.
            if (buyDiamondItem.mGiveDiamondNum > 0) {
                giveTagLayout.setVisibility(View.VISIBLE);
                diamondGiveNum.setVisibility(View.VISIBLE);
                diamondGiveNum.setText("+" + buyDiamondItem.mGiveDiamondNum);
                giveTagTxt.setText("送" + buyDiamondItem.mGiveDiamondNum);
            } else {
                giveTagLayout.setVisibility(View.GONE);
                diamondGiveNum.setVisibility(View.GONE);
            }

            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This dialog is closed before payment starts; resumeDismissParam later
                    // reopens the caller's dialog, not this one.
                    PayDialogManager.getInstance().dismissDialogByType(1);
                    gotoMidasForBuy((Activity) context, buyDiamondItem.mDiamondNum, dismissParam);
                }
            });

        }
    }

    public static void gotoMidasForBuy(final Activity activity, int diamondNum, final int dismissParam) {
        // Pays for diamondNum diamonds on behalf of the current user's inner id; the callbacks
        // below report the outcome.
        ApolloPayAPI.payCoins(activity, diamondNum, UserManager.getInstance().getInnerId(), new IAPCallback() {
            @Override
            public void MidasPayNeedLogin() {
                APLog.i("MidasPayCallBack", "NeedLogin");
                resumeDismissParam(dismissParam);
                EventBus.getDefault().post(new PayEvent(1, 0, null, 0));
                StatErrorEventReporter.reportError("Pay ERROR: MidasPayNeedLogin");
            }

            @Override
            public void MidasPayCallBack(APResponse responseInfo) {
                // Payment-debug builds turn on SDK logging only once a result has arrived.
                if (ApolloDebug.isPayDebug()) {
                    APLog.setLogEnable(true);
                }

                if (responseInfo != null) {
                    APLog.i("MidasPayCallBack", "resultCode:" + responseInfo.resultCode);
                    APLog.i("MidasPayCallBack", "resultMsg:" + responseInfo.resultMsg);
                    APLog.i("MidasPayCallBack", "realSaveNum:" + responseInfo.realSaveNum);
                    APLog.i("MidasPayCallBack", "payChannel:" + responseInfo.payChannel);
                    APLog.i("MidasPayCallBack", "payState:" + responseInfo.payState);
                    APLog.i("MidasPayCallBack", "provideState:" + responseInfo.provideState);

                    // Success requires both resultCode and payState to be 0; any other pair takes
                    // the failure branch.
                    if (responseInfo.resultCode == 0 && responseInfo.payState == 0) {
                        // 支付成功，通知服务器并刷新任务
                        EventBus.getDefault().post(new PayEvent(1, 1, null, -1));

                        // Notifies the server of the purchase; on success it triggers a task
                        // refresh, and errors are ignored.
                        PayManager.buyDiamondNotify(new IResultListener<BuyDiamondNotifyResponseInfo>() {
                            @Override
                            public void onSuccess(final BuyDiamondNotifyResponseInfo result) {
                                EventBus.getDefault().post(new UserTaskRefreshEvent());
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {

                            }
                        });
                        // 如果支付返回成功了，直接调查询接口，查询余额，刷新界面
                        PayUtil.queryCurrentMoneyWithCallback(new IResultListener<PersonalMoney>() {
                            @Override
                            public void onSuccess(final PersonalMoney personalMoney) {
                                // The exchange list is refreshed only after the balance query
                                // succeeds, but the caller's dialog is reopened on both success
                                // and error.
                                PayUtil.queryExchangeGameCoinList();
                                resumeDismissParam(dismissParam);
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                Logger.e("abc_pay", "BuyDiamond:查询失败 - errorCode = " + errorCode + "  errorMessage = " + errorMessage);
                                resumeDismissParam(dismissParam);
                            }
                        });

                        if (responseInfo.provideState == 0) {
                        }

                        // The sound plays as soon as both requests are sent, without waiting for
                        // either reply.
                        SoundPoolUtils.play(BaseApp.getContext(), R.raw.getdiamond_03);
                    } else {
                        // 支付错误上报
                        EventBus.getDefault().post(new PayEvent(1, 0, null, 0));

                        // On failure the caller's dialog is reopened immediately, since no
                        // follow-up request is made.
                        resumeDismissParam(dismissParam);
                        // resultCode 为 2 时不上报错误
                        if (responseInfo.resultCode != 2) {
                            StatErrorEventReporter.reportError("Pay ERROR: responseInfo.resultCode = " + responseInfo.resultCode + " responseInfo.payState = " + responseInfo.payState);
                            Logger.e("abc_pay", "Common - PAY :::   支付流程失败！！！");
                        }
                    }
                } else {
                    // A null response posts no PayEvent and only reopens the caller's dialog.
                    resumeDismissParam(dismissParam);
                }

            }
        });
    }

    private static void resumeDismissParam(int dismissParam) {
        // Only positive dialog types are reopened; no listeners are passed to the reopened dialog.
        if (dismissParam > 0) {
            PayDialogManager.getInstance().showDialogByType(dismissParam, null, null);
        }
    }
}
