/*
 * Relays each timer message to an IHandler callback, passing the identifier fixed at construction.
 */
package com.tencent.tersafe2.res;

import android.os.Handler;
import android.os.Message;

class TssSdkTimerHandler extends Handler
{
	private int m_indentify;
	private TssSdkTimer.IHandler m_handler;
	
	public TssSdkTimerHandler(int indentify, TssSdkTimer.IHandler handler)
	{
		m_indentify = indentify;
		m_handler = handler;
	}
	
	/**
	 * Runs on this Handler's Looper thread, and the message contents are ignored.
	 */
	@Override
	public void handleMessage(Message msg)
	{
		m_handler.onTimerup(m_indentify);
	}
}
