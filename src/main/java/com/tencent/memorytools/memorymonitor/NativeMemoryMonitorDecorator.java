/*
 * Wraps another IMemoryMonitor and adds native heap dumps. Calls are forwarded to the wrapped
 * monitor; in addition, startMonitor creates a MemoryDumper and begins its hooks, and stopMonitor
 * ends the hooks and destroys it. The wrapped monitor's check() triggers the dumps through
 * RealCheckCallBack, while this class's own check() does nothing.
 */
package com.tencent.memorytools.memorymonitor;

import android.content.Context;
import android.util.Log;

import com.tencent.ndkprofiler.MemoryDumper;

public class NativeMemoryMonitorDecorator implements IMemoryMonitor {

	private IMemoryMonitor memoryMonitor = null;
	
	private Context mContext = null;
	
	private MemoryDumper mMemoryDumper;
	
	public NativeMemoryMonitorDecorator(IMemoryMonitor memoryMonitor, Context context) {
		this.mContext = context;
		this.memoryMonitor = memoryMonitor;
		Log.i("qmt", "NativeMemoryMonitorDecorator");
		// Installs the dumping callback on the wrapped monitor; a later setCheckCallBack call
		// replaces it.
		setCheckCallBack(new RealCheckCallBack());
	}
	@Override
	public void startMonitor() {
		memoryMonitor.startMonitor();
		mMemoryDumper = new MemoryDumper(mContext);
		mMemoryDumper.hookBegin();
	}

	@Override
	public void stopMonitor() {
		memoryMonitor.stopMonitor();
		mMemoryDumper.hookEnd();
		mMemoryDumper.destroy();
		mMemoryDumper = null;
	}

	@Override
	public void appVisibelChange(boolean isVisible) {
		memoryMonitor.appVisibelChange(isVisible);
	}

	@Override
	public void setCheckCallBack(CheckCallBack checkCallBack) {
		memoryMonitor.setCheckCallBack(checkCallBack);
	}

	@Override
	public void add(String tag, Object object, int deepth) {
		memoryMonitor.add(tag, object, deepth);
	}

	@Override
	public void check() {
	}
	
	public class RealCheckCallBack extends CheckCallBack {
		@Override
		public void callBack() {
			// mMemoryDumper exists only between startMonitor and stopMonitor, so the wrapped check
			// must run inside that window.
			mMemoryDumper.dumpNativeHeap(null, null);
			Log.i("qmt", "dumpNativeHeap");
		}
	}

}
