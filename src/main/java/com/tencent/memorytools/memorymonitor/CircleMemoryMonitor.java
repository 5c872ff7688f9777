/*
 * Repeats the leak check every twenty seconds while monitoring. startMonitor registers the
 * receiver and posts the first delayed message. Each handled message runs check() and then reposts
 * itself, and stopMonitor removes the pending message. Construction passes a ManJudgeLeak to
 * MemoryLeakMgr.
 */
package com.tencent.memorytools.memorymonitor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.memorytools.leakanalyze.ManJudgeLeak;
import com.tencent.memorytools.leakmonitor.MemoryLeakMgr;

/***
 * 开发人员特用
 * 开发人员使用的内存监测。
 * 开启后会循环运行内存泄漏检测。定时自动运行，不广播。
 * @note 用法：要检测的Activity、Fragment重载onDestory，
 * 在其中加入：MemoryMonitor.getInstance(context).add("监测名", this, 扫描时间);
 * 		1、"监测名"一般用类的名字充当；
 * 		2、扫描时间指定经历多少次扫描后监测的对象被回收就算没有内存泄露；
 */
public class CircleMemoryMonitor extends MemoryMonitorStrategyBase {

	private static final int MSG_SEND_MEMORY_INFO_CIRCLE = 0;
	
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SEND_MEMORY_INFO_CIRCLE:
				check();
				// Reposting after check() returns means the twenty seconds count from the end of
				// each check, not from its start.
				sendEmptyMessageDelayed(MSG_SEND_MEMORY_INFO_CIRCLE, 20000);
				break;
			}
		}

	};
	
	public CircleMemoryMonitor(Context context) {
		super(context);
		MemoryLeakMgr.setJudgeLeak(new ManJudgeLeak());
	}

	@Override
	public void startMonitor() {
		super.startMonitor();
		mHandler.sendEmptyMessageDelayed(MSG_SEND_MEMORY_INFO_CIRCLE, 20000);
	}
	
	@Override
	public void stopMonitor() {
		super.stopMonitor();
		mHandler.removeMessages(MSG_SEND_MEMORY_INFO_CIRCLE);
	}
	
}
