// Stand-in for the XG push SDK's settings (com.tencent.android.tpush): keeps the account that a registration would use.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static boolean debug = false;
    static long accessId = 0L;
    static String accessKey = "";

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static void setAccessId(Context context, long id) {
        accessId = id;
    }

    public static void setAccessKey(Context context, String key) {
        accessKey = key;
    }
}
