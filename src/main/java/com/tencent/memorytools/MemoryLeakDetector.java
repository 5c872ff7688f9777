package com.tencent.memorytools;

import android.content.Context;
import android.util.Log;

import com.tencent.memorytools.ipc.ReceiverForIPC;
import com.tencent.memorytools.memorymonitor.BvtMemoryMonitor;
import com.tencent.memorytools.memorymonitor.CircleMemoryMonitor;
import com.tencent.memorytools.memorymonitor.IMemoryMonitor;
import com.tencent.memorytools.memorymonitor.NativeMemoryMonitorDecorator;

import java.lang.ref.WeakReference;

/**
 * 
 * 
 *  Android 程序 内存泄露检测工具
 *  <p>
 *  使用说明：</br>
 *    1 添加依赖工程</br>
 *    2 在需要初始化的地方调用{@link #init(Context,boolean)}</br>
 *    3 在onResume的地方调用{@link #setAppVisible(boolean)}，通知是否可见</br>
 *    4 在需要加入检测的类实例的地方调用{@link #addObject(String,Object)}，</br>
 *                                  {@link #addObject(String,Object,int)},</br>
 *                                  {@link #addObject(Object)},</br>
 *                                  {@link #addObject(Object,int)},</br>
 *    5 注册ipc广播接收器{@link com.tencent.memorytools.ipc.ReceiverForIPC}</br>
 * 
 *  </p>
 */
public class MemoryLeakDetector {

	public static final String TAG = "MemoryMonitorInner";
	private static boolean mIsOpenTool = false;
	private static IMemoryMonitor memoryMonitor = null;
	
	protected static WeakReference<Context> mContext = null;



	/**
	 * 此方法用于初始化内存监控工具，必须在添加具体的监控类实例前调用。
	 * 
	 * 
	 * @param context 请传入Application或者Activity Context
	 * @param isOpenTool 是否打开内存检测
	 *                   如果打开为true（则必须注册ipc广播接收器进行内存数据的收集分析显示），
	 *                   如果关闭为false，那么即使进行添加监控实例等调用，也直接返回
	 *                   该参数用于外部配置，比如
	 *                   <table>
	 *                     <tr><td><th> value </th></td><td><th> 说明 </th></td></tr>
	 *                     <tr><td> true</td><td>此时用于开发代码阶段，可以开启内存检测</td></tr>
	 *                     <tr><td> false</td><td>此时内存检测全部关闭</td></tr>
	 *                   </table>
	 */
	public static void init(Context context, boolean isOpenTool) {
		init(context, isOpenTool, false, false);
	}

	/**
	 * 此方法用于初始化内存监控工具，必须在添加具体的监控类实例前调用。
	 * 
	 * 
	 * @param context 请传入Application或者Activity Context
	 * @param isOpenTool 是否打开内存检测
	 *                   如果打开为true（则必须注册ipc广播接收器进行内存数据的收集分析显示），
	 *                   如果关闭为false，那么即使进行添加监控实例等调用，也直接返回
	 *                   该参数用于外部配置，比如
	 *                   <table>
	 *                     <tr><td><th> value </th></td><td><th> 说明 </th></td></tr>
	 *                     <tr><td> true</td><td>此时用于开发代码阶段，可以开启内存检测</td></tr>
	 *                     <tr><td> false</td><td>此时内存检测全部关闭</td></tr>
	 *                   </table>
	 * 
	 * @param isManUse 是否是手动测试模式。为true时使用手动测试的监控方式，否则使用bvt监控方式
	 */
	public static void init(Context context, boolean isOpenTool,boolean isManUse) {
		init(context, isOpenTool,isManUse,false);
	}
	
	/**
	 * 此方法用于初始化内存监控工具，必须在添加具体的监控类实例前调用。
	 * 
	 * 
	 * @param context 请传入Application或者Activity Context
	 * @param isOpenTool 是否打开内存检测
	 *                   如果打开为true（则必须注册ipc广播接收器进行内存数据的收集分析显示），
	 *                   如果关闭为false，那么即使进行添加监控实例等调用，也直接返回
	 *                   该参数用于外部配置，比如
	 *                   <table>
	 *                     <tr><td><th> value </th></td><td><th> 说明 </th></td></tr>
	 *                     <tr><td> true</td><td>此时用于开发代码阶段，可以开启内存检测</td></tr>
	 *                     <tr><td> false</td><td>此时内存检测全部关闭</td></tr>
	 *                   </table>
	 * 
	 * @param isManUse 是否是手动测试模式。为true时使用手动测试的监控方式，否则使用bvt监控方式
	 * 
	 * @param isOpenNativeMemoryDetector 是否开启native内存检测。其他重载默认为false
	 */
	public static void init(Context context, boolean isOpenTool,boolean isManUse,boolean isOpenNativeMemoryDetector) {
		// The flag is stored before the null check, so a call with a null context still switches
		// the tool on or off, but leaves the monitor and context as they were.
		mIsOpenTool = isOpenTool;
		// With the tool closed, every later public call returns at once, because each one checks
		// mIsOpenTool first.
		if (context == null || !mIsOpenTool) {
			return;
		}
		if (isManUse) {
			memoryMonitor = new CircleMemoryMonitor(context);
		} else {
			memoryMonitor = new BvtMemoryMonitor(context);
		}
		
		// The native decorator wraps whichever monitor was chosen above, so it must come after
		// that choice.
		if (isOpenNativeMemoryDetector) {
			memoryMonitor = new NativeMemoryMonitorDecorator(memoryMonitor,context);
		}
		
		// Held weakly so that a passed Activity can still be collected; broadCastAppVisible then
		// does nothing once it is gone.
		mContext = new WeakReference<Context>(context);
	}
	
	/**
	 * 销毁内存监控工具
	 */
	public static void destroy() {
		if (mIsOpenTool) {
			// Stop runs while the monitor is still set, because clearing it first would make
			// stop() throw.
			stop();
			memoryMonitor = null;
			mIsOpenTool = false;
		}
	}

	/**
	 * 启动内存监控
	 */
	public static void start() {
		Log.i(TAG, "start");
		// If init was called with the tool open but a null context, memoryMonitor stays null and
		// these calls throw.
		if (mIsOpenTool) {
			memoryMonitor.startMonitor();
		}
	}

	/**
	 * 设置app是否可见
	 */
	public static void setAppVisible(boolean isVisible) {
		if (mIsOpenTool) {
			memoryMonitor.appVisibelChange(isVisible);
		}
	}
	
	/**
	 * 结束内存监控
	 */
	public static void stop() {
		if (mIsOpenTool) {
			memoryMonitor.stopMonitor();
		}
	}

	
	public static void broadCastAppVisible(boolean isVisible) {
		Log.v(MemoryLeakDetector.TAG, "broadCastAppVisible isVisible : " + isVisible);
		if (mIsOpenTool) {
			// mContext is only set by an init that got past its null check, so it can still be
			// null here.
			Context context = mContext.get();
			if (context != null) {
				ReceiverForIPC.sendBoardcastForAppVisible(context, isVisible);
			}
		}
	}
	
	/**
	 * 向监控列表添加类实例。
	 * 
	 * 
	 * @param module 所属模块名，用于对泄露内存对象做分类。
	 * @param obj 类实例
	 * @param maxSetCount 最多容纳多少个obj。如果模块{@code module}下类实例个数超过该值，则报泄露。
	 *                    maxSetCount < 0则此时使用统计分析法判定泄露。
	 *                    maxSetCount >=0则使用设置上限的方式判定泄露
	 */
	public static void addObject(String module, Object obj,int maxSetCount) {
		if (mIsOpenTool) {
			// A negative maxSetCount selects the statistical check and zero or more selects the
			// fixed ceiling, as decided later in LeakAnalyzer.
			memoryMonitor.add(module, obj , maxSetCount);
		}
	}
	
	/**
	 * 添加类实例。模块名传null，并采用统计分析法判定泄露
	 */
	public static void addObject(Object obj) {
		// The value -1 selects the statistical check.
		addObject(null, obj,-1);
	}
	
	/**
	 * 添加类实例。模块名传null
	 */
	public static void addObject(Object obj,int maxSetCount) {
		addObject(null, obj,maxSetCount);
	}
	
	/**
	 * 添加类实例。默认采用统计分析法判定泄露
	 */
	public static void addObject(String module, Object obj) {
		addObject(module, obj, -1);
	}
	
	
	
}
