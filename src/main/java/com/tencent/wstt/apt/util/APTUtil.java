package com.tencent.wstt.apt.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;
import android.view.Choreographer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 采样器的实现。type: 0 时间(ms)，2 进程CPU时间(ms)，3 内存PSS(KB)，4 帧数，5 流量(字节)，
 * 6 调用方给出的值。args形如"id|group:key"，OtherSampler在末尾再加"|值"；同一id的开始和结束配对，
 * 结束或打点时返回与开始值的差
 */
public class APTUtil {
	private static final String TAG = "APT";

	public static final TrafficStat mTrafficStats = new TrafficStat();

	private static Context sAppContext;
	private static final Map<String, Long> sStartValues = new ConcurrentHashMap<String, Long>();
	private static volatile long sFrameCount = 0;
	private static boolean sFrameCounting = false;

	public static Context getAppContext() {
		return sAppContext;
	}

	public static void setAppContext(Context context) {
		sAppContext = context;
	}

	public static Object startSampler(int type, String args) {
		long value = currentValue(type, args);
		sStartValues.put(getKey(type, args), value);
		return value;
	}

	/**
	 * @return the difference from the matching start, or null when none was started
	 */
	public static Object finishSampler(int type, String args) {
		Long start = sStartValues.remove(getKey(type, args));
		if (start == null) {
			return null;
		}
		long delta = currentValue(type, args) - start;
		Log.i(TAG, type + " " + args + " : " + delta);
		return delta;
	}

	/**
	 * @return the difference from the matching start, or the current value when none was started
	 */
	public static Object currentSampler(int type, String args) {
		Long start = sStartValues.get(getKey(type, args));
		long value = currentValue(type, args);
		return start == null ? value : value - start;
	}

	private static String getKey(int type, String args) {
		int end = args.indexOf('|');
		return type + ":" + (end < 0 ? args : args.substring(0, end));
	}

	private static long currentValue(int type, String args) {
		switch (type) {
			case 2:
				return Process.getElapsedCpuTime();
			case 3:
				return Debug.getPss();
			case 4:
				startFrameCounter();
				return sFrameCount;
			case 5:
				return mTrafficStats.getBytes();
			case 6:
				try {
					return Long.parseLong(args.substring(args.lastIndexOf('|') + 1));
				} catch (NumberFormatException e) {
					return 0;
				}
			default:
				return SystemClock.elapsedRealtime();
		}
	}

	/**
	 * Counts every frame the main thread draws, from the first frame sample on.
	 */
	private static synchronized void startFrameCounter() {
		if (sFrameCounting || Build.VERSION.SDK_INT < 16) {
			return;
		}
		sFrameCounting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
					@Override
					public void doFrame(long frameTimeNanos) {
						sFrameCount++;
						Choreographer.getInstance().postFrameCallback(this);
					}
				});
			}
		});
	}

	/**
	 * 某个应用(默认本应用)收发的总字节数
	 */
	public static class TrafficStat {
		private int mUid = Process.myUid();

		public void setPkg(String pkg) {
			try {
				mUid = sAppContext.getPackageManager().getApplicationInfo(pkg, 0).uid;
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(TAG, "package not found: " + pkg);
			}
		}

		public long getBytes() {
			return TrafficStats.getUidRxBytes(mUid) + TrafficStats.getUidTxBytes(mUid);
		}
	}
}
