/*
 * Sends every message to Android logcat and appends it to an hourly text file at
 * ROOT_DIRECTORY/<yyyy-MM-dd>/<yyyy-MM-dd>_<hour>.log. The timestamp and the pid-tid-process
 * header are captured on the calling thread. The file write is posted to one background
 * HandlerThread, so writes run in post order and only that thread touches fileOutputStream and
 * prePath. When the target path changes, on the first write or in a new hour, the old stream is
 * closed and a new one is opened in append mode. The whole log tree is then pruned to the newest
 * MAX_LOG_FILE_COUNT files and emptied day folders are removed. getAllLogFile returns every file
 * found under the root.
 */
package com.zennoren.apollo.common.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.syrenor.common.utils.EnvironmentUtil;
import com.syrenor.common.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class Logger {
    public static final String TAG = Logger.class.getSimpleName();
    /**
     * Counted over the whole tree, across all day folders, not per day.
     */
    private static final int MAX_LOG_FILE_COUNT = 24;

    private static Context mContext;

    /**
     * Resolved lazily in getLogThreadHead; stays empty until a lookup returns a non-empty name.
     */
    private static String processName = "";

    private static long processId = -1;

    public static final String APOLLO_PATH = EnvironmentUtil.getApolloParentPath();
    public static final String ROOT_DIRECTORY = APOLLO_PATH + "/log/";

    public static final String THREAD_WRITE_LOG = "thread_write_log";
    public static Handler logHandler = null;
    private static HandlerThread logThread = null;

    /**
     * Stream for the file named by prePath; the empty initial prePath forces the first write to
     * open one.
     */
    private static FileOutputStream fileOutputStream;
    private static String prePath = "";

    /**
     * Each Throwable overload appends the stack trace to the message and then delegates to the
     * two-argument form of the same level.
     */
    public static void i(String tag, String msg, Throwable tr) {
        i(tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        log2File("I", tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        d(tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        log2File("D", tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        w(tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
        log2File("W", tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        e(tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        log2File("E", tag, msg);
    }

    private static void log2File(final String level, final String tag, final String msg) {
        // Captured before posting, so the time and thread ids describe the caller rather than the
        // writer thread.
        final String dateStr = getLogDateHead();
        final String threadStr = getLogThreadHead();
        getLogHandler().post(new Runnable() {
            @Override
            public void run() {
                String logFilePath = getLogFilePath();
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
                    // The stream is reopened only when the hourly path changes, for example moving
                    // from "_13.log" to "_14.log".
                    if (!prePath.equals(logFilePath)) {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        fileOutputStream = new FileOutputStream(logFile, true);
                        prePath = logFilePath;
                        // Pruning runs only when a new file is opened, not on every message.
                        clearOutOfLimitLogFiles();
                    }
                    String finalLogString = dateStr + " " + threadStr + " " + level + "/" + tag + ": " + msg + "\n";
                    // Encoded with the platform default charset.
                    fileOutputStream.write(finalLogString.getBytes());
                    fileOutputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("log", "log to file failed,message is " + e.getMessage());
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
                logThread = new HandlerThread(THREAD_WRITE_LOG);
                logThread.start();
            }
            logHandler = new Handler(logThread.getLooper());
        }
        return logHandler;
    }

    /**
     * The hour comes from HOUR_OF_DAY (0 to 23) and is not zero-padded, so 9 a.m. yields
     * "<day>_9.log" and 2 p.m. yields "<day>_14.log".
     */
    private static String getLogFilePath() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        return ROOT_DIRECTORY + simpleDateFormat.format(System.currentTimeMillis()) + "/" + simpleDateFormat.format(System.currentTimeMillis()) + "_" + calendar.get(Calendar.HOUR_OF_DAY) + ".log";
    }

    private static String getLogDateHead() {
        // Produces a header like "03-07 14:05:09.123": month, day and time down to milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    private static String getLogThreadHead() {
        int pid = android.os.Process.myPid();
        long tid = android.os.Process.myTid();
        // TextUtils.isEmpty also accepts null, so the lookup is retried until it returns a name.
        if (TextUtils.isEmpty(processName)) {
            processName = Utils.getMyProcessName(mContext);
        }
        // For example pid 1234 on thread 1240 gives "1234-1240/<process name>".
        return pid + "-" + tid + "/" + processName;
    }

    private static void clearOutOfLimitLogFiles() {
        File rootFile = new File(ROOT_DIRECTORY);
        ArrayList<File> total = getFilesRecursively(rootFile);
        Log.d(TAG, "files total count is " + total.size());
        // Sorts newest first: the comparator returns 1 when rhs is newer. The loop then removes
        // entries from the end down to index 24, so with 30 files the six oldest are deleted.
        if (total.size() > MAX_LOG_FILE_COUNT) {
            Collections.sort(total, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    // The sign of the long difference is mapped to -1, 0 or 1 rather than cast to
                    // int, which could overflow.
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

    private static ArrayList<File> getFilesRecursively(File file) {
        ArrayList<File> result = new ArrayList<File>();
        // listFiles returns null for unreadable directories, and those contribute no files.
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
     * Children are handled first, so a folder that becomes empty only after its empty subfolders
     * are removed is also deleted; this includes the root.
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
     * Returns every regular file under ROOT_DIRECTORY, of any name, in directory-listing order.
     */
    public static ArrayList<File> getAllLogFile() {
        File file = new File(ROOT_DIRECTORY);
        ArrayList<File> files = getFilesRecursively(file);
        return files;
    }

}
