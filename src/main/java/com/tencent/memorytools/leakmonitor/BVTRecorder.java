/*
 * Writes memory-leak and timing records as text lines into dated log files, and hands out one
 * shared instance through getInstance. onTracer and onLeak format a line and pass it to the Logger
 * in mLogger, which by default is a RealLogger. RealLogger builds a file name from a prefix plus
 * the current date and passes the line, with a trailing newline, to FileUtil.write. onLeak only
 * reads flags and figures that the ClassItem already holds, so the caller must set them before
 * calling it.
 */
package com.tencent.memorytools.leakmonitor;

import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

public class BVTRecorder {
	public static final String TAG = "BVTRecorder";
	public static final boolean WITH_LOG = true;
	public static final String LOG_FILE_NAME_STATISTIC = "BVT_MEMORY_LEAK_STATISTIC_";
	public static final String LOG_FILE_NAME_SET_MAX = "BVT_MEMORY_LEAK_SETMAX_";
	public static final String FORMATSTR_FOR_LOG_FILE = "yyyy_MM_dd";
	public static final String FORMATSTR_FOR_LOG_TIME = "MM-dd kk:mm:ss";

	/**
	 * All writes go through this Logger; an EmptyLoger here would turn every write into a no-op.
	 */
	private Logger mLogger = new RealLogger();
	private static BVTRecorder mInstance;

	private BVTRecorder() {
	}

	/**
	 * Creates the instance lazily and checks for null a second time inside the class lock, so
	 * threads racing on the first call still share one instance.
	 */
	public static BVTRecorder getInstance() {
		if (mInstance == null) {
			synchronized (BVTRecorder.class) {
				if (mInstance == null) {
					mInstance = new BVTRecorder();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Builds a new map on each call, keyed by simple class name with a display label as the value;
	 * it holds one entry.
	 */
	public HashMap<String, String> getMonitorMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("CombineComposeMsgActivity", "信息详情界面");

		return map;
	}

	// ---------------------------------------------------------------
	// 记录埋点时间
	public void onTracer(String tag, long time) {
		// A null file prefix makes getLogFile fall back to the bvt_performance_ prefix.
		mLogger.writeLog(tag, String.valueOf(time), null);

	}

	// --------------------------------------------------
	// 输出内存泄漏信息
	public void onLeak(ClassItem classItem) {
		if (classItem != null) {
			StringBuffer content = new StringBuffer();
			// The set-max check comes first, so an item with both flags set is written only to the
			// SETMAX file, as name|count|maxCount.
			if (classItem.isSetMaxLeak()) {
				content.append(classItem.getClassName());
				content.append("|");
				content.append(classItem.getInstanceCount());
				content.append("|");
				content.append(classItem.getMaxCount());
				mLogger.writeLog("内存泄漏", content.toString(),
						LOG_FILE_NAME_SET_MAX);

			} else if (classItem.isStatisticLeak()) {
				content.append(classItem.getClassName());
				content.append("|");
				content.append(classItem.getInstanceCount());
				content.append("|");
				content.append(classItem.getLineDegree());
				content.append("|");
				content.append(classItem.getMaxDegree());
				content.append("|");
				content.append(classItem.getHistoryCount());
				mLogger.writeLog("内存泄漏", content.toString(),
						LOG_FILE_NAME_STATISTIC);
			} else {
				Log.e(TAG, "onLeak log error");
			}
		}
	}

	// ---------------------------------------------------------------
	interface Logger {
		public void writeLog(String tag, String txt, String logFileName);
	}

	class RealLogger implements Logger {

		/**
		 * Null text is dropped before any file is resolved; tag is used only as the log tag when
		 * the write throws IOException.
		 */
		public void writeLog(String tag, String txt, String logFileName) {
			if (txt == null) {
				return;
			}
			Date date = new Date();
			File logFile = getLogFile(date, logFileName);
			try {
				StringBuffer buffer = new StringBuffer();
				buffer.append(txt);
				buffer.append("\n");
				Log.v(TAG, buffer.toString());
				FileUtil.write(logFile, buffer.toString());
			} catch (IOException e) {
				Log.e(tag, e.toString());
			}
		}

		private File getLogFile(Date date, String logFileName) {
			if (logFileName == null) {
				logFileName = "bvt_performance_";
			}
			final StringBuilder logName = new StringBuilder();
			logName.append(logFileName);
			// The day-stamped name gives one file per prefix per day, for example
			// BVT_MEMORY_LEAK_STATISTIC_ followed by the yyyy_MM_dd date and .log, under the MLD
			// folder of the SD card directory.
			final CharSequence time = DateFormat.format(
					FORMATSTR_FOR_LOG_FILE, date);
			logName.append(time);
			logName.append(".log");

			File f = new File(FileUtil.getSDCardDir() + "/MLD/"
					+ logName.toString());
			return f;
		}

	}

	class EmptyLoger implements Logger {

		public void writeLog(String tag, String txt, String logFileName) {

		}

	}

	// ---------------------------------------------------------------

}
