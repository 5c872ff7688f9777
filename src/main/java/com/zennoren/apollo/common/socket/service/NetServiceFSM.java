/*
 * Holds the current state of the socket connection, starting at Initial, behind a private lock so
 * that reads and writes from different threads each see a whole value.
 */
package com.zennoren.apollo.common.socket.service;

/**
 * 管理socket连接所处的状态，用于决策下一步所发生的操作及动作。
 * */
public class NetServiceFSM {

	public static enum NetServiceState {
		/**
		 * 初始化，已进入应用，但网络任务管理器还未初始化完毕，processName	Initial
		 * */
		Initial,
		
		/**
		 * 正在连接服务器,processName Connecting
		 * */
		Connecting,
		
		/**
		 * 已连接服务端,processName Connected
		 * */
		Connected,
		
		/**
		 * 与服务端连接断开。processName	Disconnect
		 * */
		Disconnect,
		
		/**
		 * 用户将app切换到后台时间过长，服务端断开连接。processName InactiveWhenBackgroundTooLong
		 * */
		InactiveWhenBackgroundTooLong,
		
		/**
		 * 用户点返回键退出应用，但检测网络任务管理器是否有仍在执行的任务，
		 * 若有则进入此状态，否则直接结束进程。	
		 * */
		CheckingNetwork,
		
		/**
		 * 注销
		 * */
		Logout
	}
	
	private NetServiceState state = NetServiceState.Initial ;
	/**
	 * A dedicated lock object, so outside code that synchronizes on this instance cannot block
	 * state access.
	 */
	private final Object stateLocker = new Object() ;
	
	public void setState(NetServiceState state){
		synchronized (stateLocker) {
			this.state = state;
		}
	}
	
	public NetServiceState getState(){
		synchronized (stateLocker) {
			return this.state ;
		}
	}

}
