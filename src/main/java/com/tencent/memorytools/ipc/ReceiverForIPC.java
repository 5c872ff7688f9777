/*
 * Broadcast receiver and senders that gather leak results from several processes and pass
 * app-visibility changes back to the detector. Each result broadcast carries a pid and three
 * string lists, which are handed to BroadcastData under that pid. The receiver keeps the pids it
 * has heard from, drops pids whose process is no longer running, and only when the sender has the
 * largest remaining pid starts a thread that broadcasts the combined data. The static send methods
 * build the matching intents, so the extra keys below must stay in step with onReceive.
 */
package com.tencent.memorytools.ipc;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.memorytools.MemoryLeakDetector;
import com.tencent.memorytools.leakmonitor.BroadcastData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 接收从别的进程发送过来的检测结果的广播接收器
 * 
 * <p>
 * <LL>使用说明：</LL></br>
 *  1）注册该接收器</br>
 *  2）收到app可见状态广播后调用 {@link MemoryLeakDetector#setAppVisible(boolean isVisible)}
 *        isVisible为true，则当前进程有界面被看到</br>
 *  3) 收到各进程发送的检测结果后，在最晚启动的进程结果到达时统一发送检测数据<br>
 * 
 * </p>
 * 
 *
 */
public class ReceiverForIPC extends BroadcastReceiver {

	public static final String TAG = "ReceiverForIPC";
	public static final String RECEIVER_FOR_IPC_ACTION = "com.tencent.tools.ipc.action_for_ipc";

	public static final String RECEIVER_FOR_IPC_PID = "pid";
	public static final String RECEIVER_FOR_IPC_REMAINED = "remained";
	public static final String RECEIVER_FOR_IPC_SETMAX = "setmax";
	public static final String RECEIVER_FOR_IPC_STATISTIC = "statistic";
	
	public static final String RECEIVER_FOR_APP_VISIBLE_ACTION = "com.tencent.tools.ipc.action_for_app_visible";
	public static final String RECEIVER_FOR_APP_VISIBLE = "is_app_visible";
	
	
	/**
	 * The pids that have sent results, kept for the life of this receiver instance and
	 * removed once their process is no longer running.
	 */
	private Set<Integer> mSetsOfPid = new HashSet<Integer>();
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		
		String action = intent.getAction();
		if (RECEIVER_FOR_IPC_ACTION.equals(action)) {
			//从子进程中接收检测结果数据
			
			int pid = intent.getIntExtra(RECEIVER_FOR_IPC_PID, -1);
			// A missing pid extra reads as -1, and such a broadcast is ignored entirely.
			if (pid != -1) {
				// Dead pids are pruned before the new pid is added, so a restarted process with a
				// lower pid can become the maximum again once the old, larger pid is gone.
				removeDeadPids(context);
				mSetsOfPid.add(pid);
				int maxPid = getMaxPid();
				
				// Any of these lists is null if the sender left that extra out, and is passed on
				// as it is.
				ArrayList<String> remainedList = intent.getStringArrayListExtra(RECEIVER_FOR_IPC_REMAINED);
				ArrayList<String> setMaxLeakList = intent.getStringArrayListExtra(RECEIVER_FOR_IPC_SETMAX);
				ArrayList<String> statisticLeakList = intent.getStringArrayListExtra(RECEIVER_FOR_IPC_STATISTIC);
				BroadcastData.refreshBroadcastData(pid, remainedList, setMaxLeakList, statisticLeakList);
				
				// Example: with pids 1200 and 1350 stored, a result from 1350 triggers the
				// broadcast, while a later result from 1200 is only stored and waits for the next
				// one from 1350.
				if (maxPid == pid) {// max pid视为最晚启动的进程，只有它的数据到达时才发送检测数据
					new Thread() {

						@Override
						public void run() {
							BroadcastData.boardcastData(context);
							super.run();
						}
						
					}.start();
				}
				
				Log.i(TAG, "maxPid : " + maxPid + " pid : " + pid);
			}
			
			
		} else if (RECEIVER_FOR_APP_VISIBLE_ACTION.equals(action)){
			//app可见状态变化
			new Thread() {
				@Override
				public void run() {
					boolean b = intent.getBooleanExtra(RECEIVER_FOR_APP_VISIBLE, false);
					MemoryLeakDetector.setAppVisible(b);
					super.run();
				}
			}.start();
		}
		
	}
	
	/**
	 * If the activity manager or its process list is unavailable, the stored pids are left
	 * untouched; otherwise only pids found in the running-process list are kept.
	 */
	private void removeDeadPids(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procs = am == null ? null : am.getRunningAppProcesses();
		if (procs == null) {
			return;
		}
		Set<Integer> alive = new HashSet<Integer>();
		for (ActivityManager.RunningAppProcessInfo info : procs) {
			alive.add(info.pid);
		}
		mSetsOfPid.retainAll(alive);
	}
	
	// 返回已收到数据的进程中最大的pid
	private int getMaxPid() {
		int ret = -1;
		for (int pid : mSetsOfPid) {
			if (pid > ret) {
				ret = pid;
			}
		}
		return ret;
	}
	
	/**
	 * Builds and sends the result broadcast that onReceive parses; a null context sends nothing,
	 * and null lists are put in as they are.
	 */
	public static void sendBoardcastForIPC(Context context,int pid,ArrayList<String> remainedList,
			ArrayList<String> setMaxLeakList,ArrayList<String> statisticLeakList) {
		
		if (context != null) {
			Intent intent = new Intent(RECEIVER_FOR_IPC_ACTION);
			intent.putExtra(RECEIVER_FOR_IPC_PID, pid);
			intent.putStringArrayListExtra(RECEIVER_FOR_IPC_REMAINED, remainedList);
			intent.putStringArrayListExtra(RECEIVER_FOR_IPC_SETMAX, setMaxLeakList);
			intent.putStringArrayListExtra(RECEIVER_FOR_IPC_STATISTIC, statisticLeakList);
			
			context.sendBroadcast(intent);
		}
	}
	
	
	/**
	 * A null context only logs and sends nothing.
	 */
	public static void sendBoardcastForAppVisible(Context context,boolean visible) {
		Log.v(TAG, new StringBuilder("sendBoardcastForAppVisible").append(" context == null?").append(context == null)
				.append(" visible : ").append(visible).toString());
		if (context != null) {
			Intent intent = new Intent(RECEIVER_FOR_APP_VISIBLE_ACTION);
			intent.putExtra(RECEIVER_FOR_APP_VISIBLE, visible);
			context.sendBroadcast(intent);
		}
		
	}
	
	
	
}
