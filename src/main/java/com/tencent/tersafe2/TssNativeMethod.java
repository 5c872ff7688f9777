/*
 * Static gateway that forwards strings and commands to an ITssNativeMethod loaded by class name
 * when the class is initialized, and returns -1 if none could be loaded.
 */
package com.tencent.tersafe2;

public class TssNativeMethod {

	private static ITssNativeMethod m_methodImp = null;

	static {
		init();
	}

	/**
	 * A load or instantiation failure leaves m_methodImp null without any report, so later calls
	 * return -1.
	 */
	private static void init() {
		if (m_methodImp == null) {
			try {
				Class<?> cls = null;
				cls = EasyJNI.loadClass("com.tencent.tersafe2.TssNativeMethodImp");
				if (cls != null) {
					m_methodImp = (ITssNativeMethod) cls.newInstance();
				}
			} catch (Exception e) {

			}
			if (m_methodImp == null) {

			}
		}
	}

	public static int sendStr(String msg) {
		if (m_methodImp != null) {
			return m_methodImp.sendStr(msg);
		} else {
			return -1;
		}
	}

	public static int sendCmd(String cmd) {
		if (m_methodImp != null) {
			return m_methodImp.sendCmd(cmd);
		} else {
			return -1;
		}
	}
	
	/**
	 * Reports the exception's text with the *#06#: prefix.
	 */
	public static int logException(Exception e) {
		return sendStr("*#06#:" + e.toString());
	}
}
