/*
 * Contract shared by the strategy base class and the native decorator, so the decorator can wrap
 * any strategy.
 */
package com.tencent.memorytools.memorymonitor;

public interface IMemoryMonitor {
	public void startMonitor();

	public void stopMonitor();

	public void appVisibelChange(boolean isVisible);

	public void setCheckCallBack(CheckCallBack checkCallBack);

	public void add(String tag, Object object, int deepth);

	public void check();
}
