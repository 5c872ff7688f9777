// Stand-in for the Beacon event SDK (com.tencent.beacon): no report service here, events go to the log under the user id.
package com.tencent.beacon.event;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class UserAction {
    private static final String TAG = "UserAction";
    private static String userId = "";

    public static void initUserAction(Context context) {
        Log.d(TAG, "init " + context.getPackageName());
    }

    public static void setUserID(String id) {
        userId = id;
    }

    public static void onUserAction(String eventName, boolean isSuccess, long elapse, long size,
                                    Map<String, String> params, boolean isRealTime, boolean isImmediatelyUpload) {
        Log.d(TAG, "user " + userId + " event " + eventName + " success " + isSuccess + " cost " + elapse + "ms " + params);
    }
}
