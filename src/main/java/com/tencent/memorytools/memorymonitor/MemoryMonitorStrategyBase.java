/*
 * Tracks registered objects and reports which of them have been garbage collected. add() ties each
 * object to a PhantomReference on mActivityQueue, stores its name in mRefMap, and files a weak
 * reference by hashCode so repeats are rejected. check() runs the callback, requests a GC, drains
 * the queue into the collected list, takes the rest of mRefMap as remained, and hands both lists
 * to LeakReceiver. startMonitor and stopMonitor register and unregister a ReceiverForIPC.
 */
package com.tencent.memorytools.memorymonitor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

import com.tencent.memorytools.ipc.ReceiverForIPC;
import com.tencent.memorytools.leakmonitor.LeakReceiver;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/***
 * 功能：内存检测的基类
 * 主要功能如下：
 * 1、提供注册和反注册广播接收器的方法
 * 2、提供注册需要监测的对象的方法
 * 3、为了防止监测队列成员过多导致内存泄露，提供检测队列的方法
 */
public abstract class MemoryMonitorStrategyBase implements IMemoryMonitor {
	/**
	 * LOG前缀
	 */
	public static final String TAG = "MemoryMonitorStrategy"; 
	/***
	 * 安全的WeakReference列表，非空
	 * 以对象的hashCode为key，用于判断对象是否已被监测。
	 */
	private SparseArray<ArrayList<WeakReference<Object>>> mObjectsMonitored = 
			new SparseArray<ArrayList<WeakReference<Object>>>();
	
	/**
	 * 是否已注册广播接收器
	 */
	private boolean mIsRegisted = false;
	
	/**
	 * 本进程信息
	 */
	private int mPid = -1;
	
	/**传进来的应用的Context
	 */
	protected WeakReference<Context> mContext = null;
	
	/**
	 * 检测时处理引用队列和mRefMap用的锁
	 */
	private final Object mLock = new Object();
	
	/**
	 * 检测之前的回调
	 */
	private CheckCallBack mCheckCallBack = new CheckCallBack();
	
	/**
	 * 被监测对象被GC后其PhantomReference被加入。
	 */
	private ReferenceQueue<Object> mActivityQueue = new ReferenceQueue<Object>();

	/**
	 * 被监测对象的PhantomReference做key，对象的描述信息为Value
	 */
	private HashMap<PhantomReference<Object>, String> mRefMap = 
			new HashMap<PhantomReference<Object>, String>();
	
	/**
	 * 【上GT应用】接收器
	 */
	private LeakReceiver mLeakReceiver = new LeakReceiver();
	
	/**
	 * 接收内存检测发起的广播，检测内存等操作
	 */
	protected ReceiverForIPC mReceiverForIPC;
	/** 
	 * 每一个子策略都要要调用check()的。
	 * 所以要求操作缓冲队列和对象队列的方法要尽量统一
	 */
	public MemoryMonitorStrategyBase(Context context) {
		
		mPid = android.os.Process.myPid();
		mContext = new WeakReference<Context>(context);
		// startMonitor replaces this instance before registering, so stopMonitor unregisters the
		// instance that was registered.
		mReceiverForIPC = new ReceiverForIPC();
	}

	public void startMonitor() {
		// The flag prevents registering twice; when the Context is gone it returns before setting
		// the flag, so a later call can try again.
		if (!mIsRegisted) {
			Context context = mContext.get();
			if (context == null) {
				Log.w(TAG, "context == null");
				return;
			}
			mReceiverForIPC = new ReceiverForIPC();
			IntentFilter intent = new IntentFilter();
			// 接收广播的类型
			intent.addAction("com.tencent.tools.ipc.action_for_ipc");
			intent.addAction("com.tencent.tools.ipc.action_for_app_visible");
			// 接受广播
			context.registerReceiver(mReceiverForIPC, intent);
			mIsRegisted = true;
			Log.i(TAG, "connect GT");
		}
	}

	public void stopMonitor() {
		// Unregisters only after a successful startMonitor; if the Context has been collected, the
		// flag stays true.
		if (mIsRegisted) {
			Context context = mContext.get();
			if (context == null) {
				Log.w(TAG, "context == null");
				return;
			}
			context.unregisterReceiver(mReceiverForIPC);
			mIsRegisted = false;
		}
	}
	
	/**
	 * 默认方法，相当于个抽象类。具体功能子类自己实现。
	 */
	public void appVisibelChange(boolean isVisible) {}

	public void setCheckCallBack(CheckCallBack checkCallBack) {
		mCheckCallBack = checkCallBack;
	}
	
	/**
	 * Names take the form tag***class###depth, so tag Main, class a.B and depth 3 give
	 * Main***a.B###3; a null tag drops the prefix and a negative depth drops the suffix.
	 */
	@Override
	public synchronized void add(String tag, Object object, int deepth) {
		if (!checkIsExist(object)) {
			String name = object.getClass().getName();
			if (tag != null) {
				name = tag + "***" + name;
			}
			if (deepth >= 0) {
				name += "###" + deepth;
			}
			
			// mRefMap holds the PhantomReference strongly, which it needs in order to be enqueued
			// once the object becomes phantom reachable.
			PhantomReference<Object> pr = new PhantomReference<Object>(
					object, mActivityQueue);
			mRefMap.put(pr, name);

			int hash = object.hashCode();
			ArrayList<WeakReference<Object>> list = mObjectsMonitored.get(hash);
			if (list == null) {
				list = new ArrayList<WeakReference<Object>>();
			}
			list.add(new WeakReference<Object>(object));
			mObjectsMonitored.put(hash, list);
			
			Log.v(TAG, tag + " " + object.getClass().getName() + " " + deepth);
		}
	}
	
	/**
	 * 检测操作，子类可以选择使用。
	 */
	public void check() {
		if (mContext == null) { return; }
		//======================== 主要逻辑 START ========================
		mCheckCallBack.callBack();
		// System.gc() is only a request; an object freed now may be enqueued after this poll and
		// stay in remained until a later check.
		System.gc();
		Context context = mContext.get();
		// The Context supplies the package and process names, so once it is gone the check ends
		// without a report.
		if (context == null) {
			stopMonitor();
			return;
		}

		ArrayList<String> cllected = new ArrayList<String>();
		ArrayList<String> remained = new ArrayList<String>();
		
		Set<Map.Entry<PhantomReference<Object>, String>> entrys = null;
		synchronized (mLock) {
			Reference<? extends Object> pr = null;
			// Each enqueued reference is reported as collected once and is removed from mRefMap,
			// so the next check will not list it again.
			while ((pr = mActivityQueue.poll()) != null) {
				// 统计已经被回收的, 从队列中去除
				String name = mRefMap.get(pr);
				cllected.add(name);
				mRefMap.remove(pr);
			}
			// The clone is taken under the lock so remained is built from a snapshot; its order
			// follows HashMap iteration.
			entrys = ((HashMap<PhantomReference<Object>, String>) mRefMap.clone()).entrySet();
		}
		
		for (Map.Entry<PhantomReference<Object>, String> entry : entrys) {
			String name = entry.getValue();
			remained.add(name);
		}

		Bundle data = new Bundle();
		data.putInt("pid", mPid);
		data.putString("pkg", context.getPackageName());
		data.putString("pn", getProcessName(context, mPid));
		data.putStringArrayList("cllected", cllected);
		data.putStringArrayList("remained", remained);
		// Results go straight to LeakReceiver.onReceive with the Bundle; no broadcast is sent.
		mLeakReceiver.onReceive(context, data);
		//======================== 主要逻辑 END ========================
	}
	
	/**
	 * 检测对象是否存在，同时清除找到该对象之前遇到的已被回收的弱引用
	 * 
	 * @param object
	 *            检测对象
	 */
	private boolean checkIsExist(Object object) {
		// Compares by identity, not equals, and removes cleared references met before a match;
		// those after a match, and emptied lists, stay in place.
		int hashCode = object.hashCode();
		ArrayList<WeakReference<Object>> li = mObjectsMonitored
				.get(hashCode);
		boolean isExist = false;

		if (li != null) {
			// 待移除的已被回收的弱引用
			ArrayList<WeakReference<Object>> objects = new ArrayList<WeakReference<Object>>();
			for (WeakReference<Object> w : li) {
				if (w.get() == null) {
					objects.add(w);
					continue;
				}
				if (w.get() == object) {
					isExist = true;
					break;
				}
			}
			
			for (WeakReference<Object> w : objects) {
				li.remove(w);
			}
		}
		return isExist;
	}
	
	// === 私有方法 ===
	
	private static String getProcessName(Context c, int pId) {
		// Scans the running app processes for the pid; returns null when no entry matches or the
		// Context is null.
		String processName = null;
		if (c == null) { return null; }
		ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
		List infos = am.getRunningAppProcesses();
		Iterator i = infos.iterator();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
			if (info.pid == pId) {
				processName = info.processName;
				return processName;
			}
		}
		return processName;
	}
	
	
}
