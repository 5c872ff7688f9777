package com.tencent.wstt.apt.sampler;

/**
 * 采样器的接口定义
 *
 */
public interface ISampler {

	/**
	 * 采样的开始
	 * @param groupName
	 * @param keyName
	 * @return
	 */
	public Object before(String groupName, String keyName);
	
	/**
	 * 采样的结束
	 * @param groupName
	 * @param keyName
	 * @return
	 */
	public Object after(String groupName, String keyName);
	
	/**
	 * 采样的呼叫
	 * @param groupName
	 * @param keyName
	 * @return
	 */
	public Object around(ProceedCommand command, String groupName, String keyName);
	
	/**
	 * 采样的参考点
	 * @param groupName
	 * @param keyName
	 * @return
	 */
	public Object point(String groupName, String keyName);
	
	/**
	 * 多线程采样的开始
	 * @param groupName
	 * @param keyName
	 * @return
	 */
	public Object beforeInThread(String groupName, String keyName);
	
	/**
	 * 多线程采样的结束
	 * @param groupName
	 * @param keyName
	 * @return
	 */
	public Object afterInThread(String groupName, String keyName);
	
}
