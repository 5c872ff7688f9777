/*
 * Fetches the running app processes from the ActivityManager, logs each name and pid, and hands
 * each to an IQueryProcess callback; with a null callback it still fetches the list but visits
 * nothing.
 */
package com.syrenor.common.anticheat;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.List;

public class RunningAppUtil {

    private static PackageManager packageManager;
    private static String TAG = RunningAppUtil.class.getSimpleName();

    public static void queryAllRunningProcess(Context context, IQueryProcess callback) {
        packageManager = context.getPackageManager();

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager.getRunningAppProcesses();

        if (callback != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                Log.i(TAG, "running process " + appProcess.processName + " pid: " + appProcess.pid);
                callback.onQueryProcess(appProcess);
            }
        }
    }

    /**
     * Called synchronously for each process, in the order the ActivityManager returned them,
     * before queryAllRunningProcess returns.
     */
    public interface IQueryProcess {
        void onQueryProcess(ActivityManager.RunningAppProcessInfo appProcess);
    }
}
