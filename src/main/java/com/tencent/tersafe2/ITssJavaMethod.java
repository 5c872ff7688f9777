package com.tencent.tersafe2;

/**
 * Java-side requests of the native anti-cheat; TssJavaMethod holds the implementation, the built-in
 * TssJavaMethodImp or one loaded from the update jar.
 */
public interface ITssJavaMethod {
	public void isScreenOn();

	public void getCertModulus();

	public void collectSysInfo();

	public void sendCmd(String cmd);
}
