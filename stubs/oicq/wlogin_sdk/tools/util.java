// Stand-in for the wtlogin SDK's log helper (oicq.wlogin_sdk.tools): logs to logcat when LOGCAT_OUT is on, LOGD only from LOG_LEVEL 2.
package oicq.wlogin_sdk.tools;

import android.util.Log;

public class util {
    private static final String TAG = "wtlogin";
    public static int LOG_LEVEL = 1;
    public static boolean LOGCAT_OUT = false;

    public static void LOGI(String msg) {
        if (LOGCAT_OUT && LOG_LEVEL >= 1) {
            Log.i(TAG, msg);
        }
    }

    public static void LOGD(String msg) {
        if (LOGCAT_OUT && LOG_LEVEL >= 2) {
            Log.d(TAG, msg);
        }
    }

    public static void printException(Exception e) {
        Log.e(TAG, "exception", e);
    }

    /**
     * The bytes as lower-case hex; null gives "".
     */
    public static String buf_to_string(byte[] buf) {
        StringBuilder sb = new StringBuilder();
        if (buf != null) {
            for (byte b : buf) {
                sb.append(String.format("%02x", b & 0xff));
            }
        }
        return sb.toString();
    }
}
