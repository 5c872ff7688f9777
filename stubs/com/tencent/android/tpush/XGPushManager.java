// Stand-in for the XG push SDK's registration (com.tencent.android.tpush): there is no push service here, so every request fails through its callback.
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushManager {
    private static final String TAG = "XGPushManager";
    private static final int ERROR_NO_SERVICE = -1;
    private static final String MESSAGE_NO_SERVICE = "no push service on this machine";

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        if (XGPushConfig.debug) {
            Log.d(TAG, "register " + account + " with access id " + XGPushConfig.accessId);
        }
        callback.onFail(account, ERROR_NO_SERVICE, MESSAGE_NO_SERVICE);
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        callback.onFail(null, ERROR_NO_SERVICE, MESSAGE_NO_SERVICE);
    }
}
