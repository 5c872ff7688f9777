/*
 * Runs one leak check each time the app becomes invisible: it requests a garbage collection, and
 * ten seconds later the handler calls the base class check(). Construction passes a BvtJudgeLeak
 * to MemoryLeakMgr.
 */
package com.tencent.memorytools.memorymonitor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.memorytools.leakanalyze.BvtJudgeLeak;
import com.tencent.memorytools.leakmonitor.MemoryLeakMgr;

public class BvtMemoryMonitor extends MemoryMonitorStrategyBase {
	/**
	 * Built without a Looper, so check() runs on the thread that constructed this monitor, and
	 * that thread must have a Looper.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SEND_MEMORY_INFO:
				check();
				break;
			}
		}

	};

	private static final int MSG_SEND_MEMORY_INFO = 0;
	
	public BvtMemoryMonitor(Context context) {
		super(context);
		MemoryLeakMgr.setJudgeLeak(new BvtJudgeLeak());
		
	}

	@Override
	public void appVisibelChange(boolean isVisible) {
		if (!isVisible) {
			sendMemoryInfoTask();
		}
	}

	private void sendMemoryInfoTask() {
		System.gc();
		mHandler.sendEmptyMessageDelayed(MSG_SEND_MEMORY_INFO, 10000);
	}

	
}
