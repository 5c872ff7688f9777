/*
 * No-op hook that check() invokes before each collection; subclasses override callBack.
 */
package com.tencent.memorytools.memorymonitor;

public class CheckCallBack {
	public void callBack() {}
}
