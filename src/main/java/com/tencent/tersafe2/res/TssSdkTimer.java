package com.tencent.tersafe2.res;

import java.util.Timer;

/**
 * 定时器
 *
 */
public class TssSdkTimer
{
	/**
	 * 定制时间到达调用实现接口 
	 *
	 */
	public interface IHandler
	{
		public void onTimerup(int indentify);
	}
	
	private TssSdkTimerTask m_task;
	private Timer m_timer;
	
	/**
	 * @brief 构造函数
	 * @param indentify [in] 定时器标识
	 * @param ms [in] 定时器间隔时间，以毫秒为单位
	 * @param once [in] 是否只定时一次
	 * @param handler [in] 感兴趣定时事件处理接口
	 */
	public TssSdkTimer(int indentify, int ms, boolean once, IHandler handler)
	{
		TssSdkTimerHandler timeHandler = new TssSdkTimerHandler(indentify, handler);
		m_timer = new Timer();
		m_task = new TssSdkTimerTask(timeHandler);
		
		if (once)
		{
			// Fires a single time after ms milliseconds.
			m_timer.schedule(m_task, ms);
		}
		else
		{
			// 为了简单,这个加了 ,周期和第一次间隔都为用时
			m_timer.schedule(m_task, ms, ms); 
		}
	}
	
	/**
	 * @brief 取消之前的定时器
	 */
	public void cancel()
	{
		// Setting m_timer to null makes a second cancel a no-op. Messages already posted to the
		// handler are still delivered.
		if (m_timer != null)
		{
			m_timer.cancel();
			m_timer = null;
		}
	}
	
	public void run()
	{
	}
}
