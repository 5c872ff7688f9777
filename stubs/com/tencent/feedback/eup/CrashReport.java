// Stand-in for the RDM crash report SDK (com.tencent.feedback.eup): no report service here, caught exceptions go to the log under the user id.
package com.tencent.feedback.eup;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.List;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static String userId = "";

    public static void initCrashReport(Context context, Object listener, Object uploadListener,
                                       boolean isUploadProcess, CrashStrategyBean strategy) {
        Log.d(TAG, "init, upload process " + isUploadProcess);
    }

    public static void initNativeCrashReport(Context context, String tombDirPath, boolean enable, List<File> soFiles) {
        Log.d(TAG, "native crashes are not caught here, dir " + tombDirPath);
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static void handleCatchException(Thread thread, Throwable throwable, String extraMessage, byte[] extraData) {
        Log.e(TAG, "user " + userId + " thread " + thread.getName() + extraMessage, throwable);
    }
}
