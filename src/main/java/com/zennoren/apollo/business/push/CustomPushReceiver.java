/*
 * Receives callbacks from the Tencent XG push SDK. Every callback only writes a debug log, with
 * one exception: the pass-through text message callback also hands the message to
 * XGPushUtils.handlePush, which may turn it into a notification. Error codes and tag names passed
 * to the register, unregister and tag callbacks are not examined.
 */
package com.zennoren.apollo.business.push;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class CustomPushReceiver extends XGPushBaseReceiver {

    public CustomPushReceiver() {
        super();
    }

    public static final String BROADCAST_NAME = "com.wecosial.apollo.intent.BroadCast";

    private static final String TAG = "CustomPushReceiver";

    // 通知展示
    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiShowedRlt) {
        Log.d(TAG, "onNotificationShowedResult=====>");
    }

    // 通知点击回调
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        Log.d(TAG, "onNotificationClickedResult====>");
    }

    // 反注册（解绑定）结果的回调
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        Log.d(TAG, "onUnregisterResult====>");
    }

    // 设置标签结果的回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        Log.d(TAG, "onSetTagResult=====>");
    }

    // 删除标签结果的回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode,
                                  String tagName) {
        Log.d(TAG, "onDeleteTagResult===>");
    }

    // 消息透传回调
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        Log.d(TAG, "onTextMessage====>");
        // handlePush drops the message when the app is in the foreground, so a pass-through push
        // arriving while the user is in the app shows nothing.
        XGPushUtils.handlePush(message);
    }

    // 注册（绑定）结果的回调
    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        Log.d(TAG, "onRegisterResult====>");
    }

}
