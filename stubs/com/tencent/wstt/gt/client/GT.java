// Stand-in for the GT performance console client (com.tencent.wstt.gt.client): no GT console is installed here, so connect reports false; global timers go to the log.
package com.tencent.wstt.gt.client;

import android.content.Context;
import android.util.Log;

import com.tencent.wstt.gt.client.internal.GTConnectListener;

import java.util.HashMap;
import java.util.Map;

public class GT {
    private static final String TAG = "GT";
    private static final Map<String, Long> startTimes = new HashMap<String, Long>();

    public static boolean connect(Context context, AbsGTParaLoader loader) {
        return false;
    }

    public static void setProfilerEnable(boolean enable) {
    }

    public static void setFloatViewFront(boolean front) {
    }

    /**
     * Without a console the service never binds, so the listener is never called.
     */
    public static void setGTConnectedListener(GTConnectListener listener) {
    }

    public static String getGTConsoleVersion() {
        return null;
    }

    public static synchronized void startTimeGlobal(String group, String tag) {
        startTimes.put(group + ":" + tag, System.currentTimeMillis());
    }

    public static synchronized void endTimeGlobal(String group, String tag) {
        Long start = startTimes.remove(group + ":" + tag);
        if (start != null) {
            Log.d(TAG, group + ":" + tag + " " + (System.currentTimeMillis() - start) + "ms");
        }
    }
}
