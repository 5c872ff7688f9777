/*
 * Default ITssNativeMethod that passes each string or command straight to TP2Sdk and returns its
 * result.
 */
package com.tencent.tersafe2;

public class TssNativeMethodImp implements ITssNativeMethod {

	public TssNativeMethodImp() {
		super();
	}
	
	@Override
	public int sendStr(String msg) {
		return TP2Sdk.doSendStr(msg);
	}

	@Override
	public int sendCmd(String cmd) {
		return TP2Sdk.doSendCmd(cmd);
	}
}
