// Stand-in for the Midas payment SDK's log (com.tencent.midas.comm): logs to logcat once enabled.
package com.tencent.midas.comm;

import android.util.Log;

public class APLog {
    private static boolean logEnable = false;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void i(String tag, String msg) {
        if (logEnable) {
            Log.i(tag, msg);
        }
    }
}
