/*
 * On each Timer tick, posts an empty message so the callback runs on the handler's thread rather
 * than the Timer thread.
 */
package com.tencent.tersafe2.res;

import android.os.Message;

import java.util.TimerTask;

class TssSdkTimerTask extends TimerTask
{
	private TssSdkTimerHandler m_handler;
	
	public TssSdkTimerTask(TssSdkTimerHandler handler)
	{
		m_handler = handler;
	}
	
	@Override
	public void run()
	{
		Message msg = m_handler.obtainMessage();
		m_handler.sendMessage(msg);
	}
}
