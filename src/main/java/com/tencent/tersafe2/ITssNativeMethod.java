package com.tencent.tersafe2;

/**
 * Calls into the native anti-cheat, held by TssNativeMethod.
 */
public interface ITssNativeMethod {
	public int sendStr(String msg);

	public int sendCmd(String cmd);
}
