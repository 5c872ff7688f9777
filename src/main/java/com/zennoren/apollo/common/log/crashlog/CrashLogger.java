/*
 * Writes each crash report to its own file, named by the millisecond it was logged, under
 * ROOT_DIRECTORY/<yyyy-MM-dd>/. logToFile builds the path and the process header on the calling
 * thread. It then posts the write to a HandlerThread separate from Logger's, which creates the
 * folders, appends the text and closes the stream for each report. A failed write is recorded
 * through Logger.e, so it lands in the regular log. The file-listing and pruning helpers follow
 * Logger's, with a limit of 1000 files.
 */
package com.zennoren.apollo.common.log.crashlog;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.syrenor.common.utils.EnvironmentUtil;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.common.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class CrashLogger {
    private static final String TAG = CrashLogger.class.getSimpleName();
    /**
     * Counted over the whole crashlog tree, across all day folders.
     */
    private static final int MAX_LOG_FILE_COUNT = 1000;

    private static Context mContext;

    /**
     * Resolved lazily in getLogThreadHead through mContext, and retried until a lookup returns a
     * non-empty name.
     */
    private static String processName = "";

    public static final String ROOT_DIRECTORY = EnvironmentUtil.getApolloParentPath() + "/crashlog/";

    public static final String THREAD_WRITE_CRASHLOG = "thread_write_crashlog";
    public static Handler logHandler = null;
    private static HandlerThread logThread = null;

    private static FileOutputStream fileOutputStream;
    private static String prePath = "";

    public static void logToFile(final String crashLog) {
        // The path is fixed at call time, so the file name reflects when the crash was logged; two
        // reports in the same millisecond append to one file.
        final String logFilePath = getLogFilePath();
        final String threadStr = getLogThreadHead();
        // Layout: a banner line, a blank line, three header lines from getLogThreadHead, then the
        // crash text as given.
        final String finalLogString = "----------  Crash Happens!!!  ------------\n" + "\n"
                + threadStr + "\n" + crashLog;

        getLogHandler().post(new Runnable() {
            @Override
            public void run() {
                File logFile = new File(logFilePath);
                if (!logFile.getParentFile().exists()) {
                    logFile.getParentFile().mkdirs();
                }
                if (!logFile.exists()) {
                    try {
                        logFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Each report opens and closes its own stream; only the handler thread touches
                    // the shared field.
                    fileOutputStream = new FileOutputStream(logFile, true);
                    fileOutputStream.write(finalLogString.getBytes());
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Routed through Logger, so the failure is also written to the hourly log
                    // file.
                    Logger.e("crashlog", "save crashlog to file failed,message is " + e.getMessage());
                }
            }
        });
    }


    public static void setContext(Context context) {
        mContext = context;
    }


    private static Handler getLogHandler() {
        if (logHandler == null) {
            if (logThread == null) {
                logThread = new HandlerThread(THREAD_WRITE_CRASHLOG);
                logThread.start();
            }
            logHandler = new Handler(logThread.getLooper());
        }
        return logHandler;
    }

    private static String getLogFilePath() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return ROOT_DIRECTORY + simpleDateFormat.format(System.currentTimeMillis()) + "/" + getLogFileName() + ".log";
    }

    private static String getLogFileName() {
        // Yields names like "<MM-dd>_14:05:09.123"; the year appears only in the parent folder
        // name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd_HH:mm:ss.SSS");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    private static String getLogThreadHead() {
        int pid = android.os.Process.myPid();
        long tid = android.os.Process.myTid();
        if (TextUtils.isEmpty(processName)) {
            processName = Utils.getMyProcessName(mContext);
        }
        // Returns three labelled lines: process name, process id and thread id.
        return "processName = " + processName + "\n" + "processId = " + pid + "\n" + "threadId = " + tid;
    }


    /**
     * Same newest-first sort and tail deletion as Logger's, keeping the 1000 most recently
     * modified files, then removing emptied folders.
     */
    private static void clearOutOfLimitLogFiles() {
        File rootFile = new File(ROOT_DIRECTORY);
        ArrayList<File> total = getFilesRecursively(rootFile);
        Log.d(TAG, "files total count is " + total.size());
        if (total.size() > MAX_LOG_FILE_COUNT) {
            Collections.sort(total, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    long dif = rhs.lastModified() - lhs.lastModified();
                    return dif > 0 ? 1 : (dif == 0 ? 0 : -1);
                }
            });
            for (int i = total.size() - 1; i >= MAX_LOG_FILE_COUNT; i--) {
                File log = total.remove(i);
                boolean deleteLog = log.delete();
                Log.d(TAG, "delete file:" + log.getAbsolutePath() + " " + deleteLog);
            }
            clearEmptyDirRecursively(rootFile);
        }
    }

    /**
     * Depth-first collection of regular files; null input or unreadable directories yield nothing.
     */
    private static ArrayList<File> getFilesRecursively(File file) {
        ArrayList<File> result = new ArrayList<File>();
        if (file == null) {
            return result;
        }
        Log.d(TAG, "scan " + (file.isDirectory() ? "folder" : "file") + ":" + file.getAbsolutePath());
        if (file.isDirectory()) {
            File[] childs = file.listFiles();
            if (childs != null) {
                for (File child : childs) {
                    result.addAll(getFilesRecursively(child));
                }
            }
        } else {
            result.add(file);
        }
        return result;
    }

    /**
     * Post-order, so folders emptied by removing their empty subfolders are deleted too, including
     * the root.
     */
    private static void clearEmptyDirRecursively(File file) {
        if (file.isDirectory()) {
            File[] pre = file.listFiles();
            if (pre != null) {
                for (File child : pre) {
                    clearEmptyDirRecursively(child);
                }
            }
            File[] after = file.listFiles();
            if (after != null && after.length == 0) {
                boolean deleteFolder = file.delete();
                Log.d(TAG, "delete folder:" + file.getAbsolutePath() + " " + deleteFolder);
            }
        }
    }

    /**
     * Returns every regular file under the crashlog root.
     */
    public static ArrayList<File> getAllLogFile() {
        File file = new File(ROOT_DIRECTORY);
        ArrayList<File> files = getFilesRecursively(file);
        return files;
    }

}
