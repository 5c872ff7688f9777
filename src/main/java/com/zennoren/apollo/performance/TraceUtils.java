/*
 * Records an Android method trace to a file in the app's trace directory and later uploads that
 * file. startMethodTrace() builds a file name from the process name and the current minute. It
 * stores the tracing flag, start time and file name in shared preferences, then starts Debug
 * method tracing. finishMethodTrace() stops tracing, reads the stored name back, resets those
 * three preferences, and hands the one file to LogUploader. Start must come before finish, because
 * finish finds the file only through the name that start saved.
 */
package com.zennoren.apollo.performance;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;

import com.syrenor.common.utils.EnvironmentUtil;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.log.LogUploader;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TraceUtils {
    public static final String TAG = TraceUtils.class.getSimpleName();

    /**
     * The two values written under "key_trace_record_flag": TRACING while a trace runs, DEFAULT
     * after finishMethodTrace.
     */
    public static final int TRACE_RECORD_STATUS_DEFAULT = 0;
    public static final int TRACE_RECORD_STATUS_TRACING = 1;

    /**
     * Ends with "/", so file names are appended to it directly.
     */
    private static String traceFilePath= EnvironmentUtil.getApolloParentPath() + "/trace/";
    private static String processName = "";

    public static void startMethodTrace() {
        File traceFileDir = new File(traceFilePath);
        // Creates the directory and any missing parents; the result of mkdirs is not checked.
        if(!traceFileDir.exists())
            traceFileDir.mkdirs();

        SharedPreferenceManager.getInstance().setInt("key_trace_record_flag", TRACE_RECORD_STATUS_TRACING);
        long startTime = System.currentTimeMillis();
        SharedPreferenceManager.getInstance().setLong("key_trace_record_start_time", startTime);
        String traceFileName = "apollo_" + getProcessName() + "_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm").format(startTime);
        // Every '.' and ':' becomes '_', which only affects the process-name part because the date
        // pattern uses neither. For example, process "x.y:z" gives "apollo_x_y_z_" followed by the
        // date and ".trace". The directory path is added separately, so its characters are never
        // replaced.
        traceFileName = traceFileName.replaceAll("\\.|:", "_") + ".trace";
        SharedPreferenceManager.getInstance().setString("key_trace_record_file_name", traceFileName);
        Logger.d(TAG, "start methodTrace,trace file is:" + traceFilePath + traceFileName);
        try{
            // A failure is logged and not rethrown; the preferences above stay set to TRACING with
            // this file name.
            Debug.startMethodTracing(traceFilePath + traceFileName);
        }catch (Exception e){
            Logger.e(TAG, "startMethodTracing failed,message is: " + e.getMessage());
        }

    }

    public static void finishMethodTrace(LogUploader.UploadListener listener) {
        Debug.stopMethodTracing();
        // Read before the preferences are cleared below, since the reset overwrites the name with
        // an empty string.
        String traceFileName = SharedPreferenceManager.getInstance().getString("key_trace_record_file_name");
        SharedPreferenceManager.getInstance().setInt("key_trace_record_flag",TRACE_RECORD_STATUS_DEFAULT);
        SharedPreferenceManager.getInstance().setLong("key_trace_record_start_time", 0l);
        SharedPreferenceManager.getInstance().setString("key_trace_record_file_name", "");

        ArrayList<File> traceFiles = new ArrayList<File>();
        traceFiles.add(new File(traceFilePath + traceFileName));
        // Uploads a one-element list together with the current user's inner id and nickname; the
        // listener receives the zip, progress, success and failure callbacks.
        LogUploader.uploadLog(UserManager.getInstance().getInnerId(), UserManager.getInstance().getNickName(), traceFiles, listener);

    }

    /**
     * Returns processName when it is non-empty. Otherwise it scans the running app processes for
     * the one whose pid equals this process's pid and returns that process's name.
     */
    private static String getProcessName() {
        if (TextUtils.isEmpty(processName)) {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) BaseApp.getGlobalContext().getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }

            // Reached when no running process matches this pid, so the trace file name still gets
            // a component.
            return "unknown";
        } else {
            return processName;
        }
    }

}
