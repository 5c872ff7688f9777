/*
 * Handles payment actions for the page and pushes coin-balance changes back to it. "decreaseCoin"
 * and "getPayTid" each send a socket request and return {"code": server code, "data": response as
 * JSON} to the named callback, or an error through callbackError. "showNoGoldAlert" opens the
 * no-coins dialog on the manager's activity and answers at once. Between the EventBus register in
 * onCreate and the unregister in onDestroy, successful PayEvents of type 2 become
 * "GameUserGoldUpdated" pushes.
 */
package com.zennoren.apollo.modules.h5.js.plugins;

import android.content.Context;

import com.fenbedex.wire2json.Wire2Json;
import com.zennoren.apollo.business.event.PayEvent;
import com.zennoren.apollo.business.pay.PersonalMoney;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.modules.h5.js.common.PluginInfo;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.request.game.DecreaseRequestInfo;
import com.zennoren.apollo.protocol.request.game.DecreaseResponseInfo;
import com.zennoren.apollo.protocol.request.game.GetPayTidRequestInfo;
import com.zennoren.apollo.protocol.request.game.GetPayTidResponseInfo;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 支付相关插件
 */
public class PayPlugin extends PluginInfo {

    public final static String NAME_SPACE = "Pay";

    @Override
    public String getPluginNameSpace() {
        return NAME_SPACE;
    }

    @Override
    public boolean handleRequest(Context context, String jsonAction, String actionType, JSONObject params) {
        // Three actions are handled; any other action returns false.
        boolean isHandle = true;
        if (actionType.equals("decreaseCoin")) {
            decreaseCoin(params);
        } else if (actionType.equals("getPayTid")) {
            getTid(params);
        } else if (actionType.equals("showNoGoldAlert")) {
            showNoGoldAlert(params);
        } else {
            isHandle = false;
        }
        return isHandle;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Needed for onEvent(PayEvent) below to receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void decreaseCoin(JSONObject params) {
        final String callbackName = params.optString("callbackName", "");
        JSONObject data = params.optJSONObject("data");
        // tid stays 0 when it is missing or not a valid long. For example, "12a" fails to parse,
        // the failure is logged and the request goes out with tid 0.
        long tid = 0;
        try {
            // optString also turns a numeric JSON value into its text, so both "123" and 123 parse
            // to 123.
            tid = Long.parseLong(data.optString("tid", "0"));
        } catch (Exception e) {
            Logger.e(TAG, "decreaseCoin,parse tid failed");
        }
        // Missing gameId, reason or coin values default to 0 and are sent as 0.
        int gameId = data.optInt("gameId", 0);
        int reason = data.optInt("reason", 0);
        int coinNum = data.optInt("coin", 0);

        DecreaseRequestInfo requestInfo = new DecreaseRequestInfo(tid, gameId, reason, coinNum);
        RequestTask<DecreaseRequestInfo, DecreaseResponseInfo> task =
                new RequestTask<>(DecreaseResponseInfo.class.getName(), requestInfo,
                        new SocketRequest.RequestListener<DecreaseResponseInfo>() {
                            @Override
                            public void onSuccess(DecreaseResponseInfo responseInfo) {
                                JSONObject jsonData = new JSONObject();
                                try {
                                    // Unlike CommonPlugin, the code here is the server's code from
                                    // the response rather than a fixed 0.
                                    jsonData.put("code", responseInfo.code);
                                    // rsp is converted to JSON by Wire2Json. If that throws, the
                                    // page still gets the object with only "code" set.
                                    jsonData.put("data", Wire2Json.toJson(responseInfo.rsp, true));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                getPluginManager().callback2JavaScript(callbackName, jsonData);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                getPluginManager().callbackError(code, msg, callbackName);
                            }
                        });
        SocketRequest.getInstance().send(task);
    }

    private void getTid(JSONObject params) {
        final String callbackName = params.optString("callbackName", "");
        // This request takes no input from the page; only callbackName is read from params.
        GetPayTidRequestInfo requestInfo = new GetPayTidRequestInfo();
        RequestTask<GetPayTidRequestInfo, GetPayTidResponseInfo> task =
                new RequestTask<>(GetPayTidResponseInfo.class.getName(), requestInfo,
                        new SocketRequest.RequestListener<GetPayTidResponseInfo>() {
                            @Override
                            public void onSuccess(GetPayTidResponseInfo responseInfo) {
                                JSONObject jsonData = new JSONObject();
                                try {
                                    jsonData.put("code", responseInfo.code);
                                    // Same shape as decreaseCoin's reply: the server code plus rsp
                                    // converted to JSON.
                                    jsonData.put("data", Wire2Json.toJson(responseInfo.rsp, true));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                getPluginManager().callback2JavaScript(callbackName, jsonData);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                getPluginManager().callbackError(code, msg, callbackName);
                            }
                        });
        SocketRequest.getInstance().send(task);
    }

    // 弹出无金币弹框
    private void showNoGoldAlert(JSONObject params) {
        String callbackName = params.optString("callbackName", "");
        // The dialog is opened on the manager's activity, and the callback is answered as soon as
        // the open call returns.
        PayUtil.openNoGameCoinsDialog(getPluginManager().getActivity());
        getPluginManager().callback2JavaScript(callbackName);
    }

    /**
     * 金币账户更新
     */
    public void onEvent(PayEvent payEvent) {
        // Only events whose type is 2 and that report success are pushed; all other events are
        // ignored.
        if (payEvent.getEventType() == 2 && payEvent.isSucess()) {
            PersonalMoney personalMoney = payEvent.getCurrentMoney();
            // Only game_coin_num is set on this builder, so the pushed data is built from the coin
            // count alone.
            AllUserInfo.Builder builder = new AllUserInfo.Builder();
            builder.game_coin_num(personalMoney.getGameCoinNum());
            JSONObject pushData = new JSONObject();
            try {
                pushData.put("eventType", "GameUserGoldUpdated");
                pushData.put("data", Wire2Json.toJson(builder.build(), true));
            } catch (Exception e) {
                e.printStackTrace();
            }
            getPluginManager().push2JavaScript(pushData);
        }
    }

}
