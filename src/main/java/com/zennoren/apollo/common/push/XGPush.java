/*
 * Registers the device with the XG push SDK and later unregisters it. Before registering, it picks
 * the test or formal access id and key from the current network environment. Registration runs
 * asynchronously under the given account string and reports the result through
 * RegisterPushCallback. Right after the register request is issued, it starts the SDK's push
 * service without waiting for that result. Unregistering only logs the outcome.
 */
package com.zennoren.apollo.common.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.util.Utils;

public class XGPush {
	public static final String TAG = XGPush.class.getSimpleName();

    /**
     * Turns on the SDK's debug mode through the application-wide context.
     */
    public static void openDebug() {
        XGPushConfig.enableDebug(BaseApp.getGlobalContext(), true);
    }

//    测试信鸽账号
    private static final long testAccessId = 0L;
    private static final String testAccessKey = "YOUR_TEST_XG_ACCESS_KEY";

//   正式信鸽账号
    private static final long formalAccessId = 0L;
    private static final String formalAccessKey = "YOUR_FORMAL_XG_ACCESS_KEY";

	/**
	 * Credentials must be set before registerPush, because the SDK reads them from its config when
	 * registering.
	 */
	public static void registerXGPush(final String innerIdStr, final RegisterPushCallback callback) {
		Context globalContext = BaseApp.getGlobalContext();
        NetworkUtil.NetworkEnvType networkEnvType = NetworkUtil.getNetworkEnvType();
        // Only Dev and Test environments get the test credentials; any other environment,
        // including an unknown one, uses the formal ones.
        if(isTestXgAccount(networkEnvType)){
            // Test环境使用测试账号
            XGPushConfig.setAccessId(globalContext, testAccessId);
		    XGPushConfig.setAccessKey(globalContext, testAccessKey);
            Logger.d(TAG, "register xgPush by testXgAccount");
        }else {
        	// 非Test环境使用正式账号
        	XGPushConfig.setAccessId(globalContext, formalAccessId);
            XGPushConfig.setAccessKey(globalContext, formalAccessKey);
            Logger.d(TAG, "register xgPush by formalXgAccount");
        }

        // This callback fires later; the method returns without waiting for it.
        XGPushManager.registerPush(globalContext, innerIdStr, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object token, int flag) {
                Log.d(TAG, "register xgpush onSuccess,deviceToken is " + token);
                String deviceToken = "";
                // A token that is not a String is reported as an empty device token, while the
                // success flag is still passed as the code.
                if (token instanceof String) {
                    deviceToken = (String) token;
                }
                callback.onFinish(deviceToken, flag);
            }
            @Override
            public void onFail(Object data, int errCode, String msg) {
                Logger.e(TAG, "register xgpush failed,errorCode is " + errCode + ",errorMsg is " + msg);
                // On failure the callback gets an empty token and the SDK's error code.
                callback.onFinish("", errCode);
            }
        });

        //启动信鸽服务
        Intent serviceIntent = new Intent(globalContext, XGPushService.class);
        // The service is started on every register call, whatever the registration later reports.
        Utils.startService(globalContext, serviceIntent);
	}

    /**
     * 注销信鸽
     */
    public static void unregisterXGPush(){
        XGPushManager.unregisterPush(BaseApp.getGlobalContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d(TAG, "unregister xgpush success");
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Logger.d(TAG, "unregister xgpush failed,errorCode is " + errCode + ",errorMsg is " + msg);
            }
        });
    }

    /**
     * Dev，Test环境均使用Test账号
     */
    private static boolean isTestXgAccount(NetworkUtil.NetworkEnvType networkEnvType){
        return networkEnvType == NetworkUtil.NetworkEnvType.Dev ||
                networkEnvType == NetworkUtil.NetworkEnvType.Test;
    }

	/**
	 * deviceToken is empty on failure or when the token is not a string; errorCode carries the SDK
	 * flag on success or the error code on failure.
	 */
	public static interface RegisterPushCallback {
		void onFinish(String deviceToken, int errorCode);
	}
}
