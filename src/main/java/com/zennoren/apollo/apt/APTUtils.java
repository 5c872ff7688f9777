package com.zennoren.apollo.apt;

import android.content.Context;
import android.util.Log;

/**
 *
 * APT相关函数
 * 正式包屏蔽测试功能
 */
public class APTUtils {
	/**
	 * Release build keeps every monitoring hook as an empty method so callers compile unchanged;
	 * no monitor, float window or heap dump is started here.
	 */
	public static void startMemoryMonitor(Context context, boolean displayFloatWindow, boolean openHarHeapDump, boolean openHarNativeDetect){
        //do nothing for release
    }
    public static void timeMonitorBefore(String className, String methodName) {
        //do nothing for release
    }
    
    public static void timeMonitorAfter(String className, String methodName) {
        //do nothing for release
    }

    public static void startFPSMonitor() {
        //do nothing for release
    }

    public static void startPSSMonitor() {
        //do nothing for release
    }
    /**
     * Only this hook logs, so a release build shows in logcat that the GT connection was asked for
     * and refused.
     */
    public static void connectGT(Context context) {
        //do nothing for release
        Log.d("wjy_APT", "release:: connectGT blocked");
    }
}
