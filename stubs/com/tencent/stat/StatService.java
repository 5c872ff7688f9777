// Stand-in for the MTA analytics SDK (com.tencent.stat): no analytics service here, events only go to the log while debug is on.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Properties;

public class StatService {
    private static final String TAG = "StatService";

    public static void startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        log("start, sdk " + sdkVersion);
    }

    public static void trackBeginPage(Context context, String page) {
        log("begin page " + page);
    }

    public static void trackEndPage(Context context, String page) {
        log("end page " + page);
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        log("event " + eventId + " " + Arrays.toString(args));
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        log("event " + eventId + " " + properties);
    }

    public static void reportError(Context context, String error) {
        log("error " + error);
    }

    private static void log(String message) {
        if (StatConfig.isDebugEnable()) {
            Log.d(TAG, message);
        }
    }
}
