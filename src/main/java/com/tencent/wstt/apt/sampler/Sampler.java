/*
 * Turns group and key names into an integer id and an "id|group:key" string, then passes that
 * string to the subclass hooks before, after and point. Ids hash the group plus the key text
 * before the first '|', so a before and an after with the same names pair up. The thread variants
 * prefix process id plus thread id, and around takes a fresh number from a process-wide counter on
 * each call.
 */
package com.tencent.wstt.apt.sampler;

import android.os.Process;

/**
 * 采样器的抽象类
 * 用于被不同的采样器继承
 *
 */
public abstract class Sampler implements ISampler{

	/**
	 * Starts at the process id shifted left 16 bits and is incremented only under seqLock in
	 * around.
	 */
	private static Integer seq = Process.myPid()<<16;

	// seq is reassigned on each increment, so it cannot serve as its own lock
	private static final Object seqLock = new Object();
	
	/**
	 * Example: group "g" with key "load|123" hashes "gload" and passes "id|g:load|123"; key "load"
	 * alone gives the same id.
	 */
	public Object before(String groupName, String keyName) {
		
		String[] temp = keyName.split("\\|");
		
		String key = "";
		
		if(temp.length>1){
			key = groupName + temp[0];
		}else{
			key = groupName + keyName;
		}
		
		return before(key.hashCode(), groupName, keyName);
	}

	private Object before(int id, String groupName, String key) {
		return before(id + "|" + groupName + ":" + key);
	}

	
	public Object after(String groupName, String keyName) {
		
		String[] temp = keyName.split("\\|");
		
		String key = "";
		
		if(temp.length>1){
			key = groupName + temp[0];
		}else{
			key = groupName + keyName;
		}
		
		return after(key.hashCode(), groupName, keyName);
	}

	private Object after(int id, String groupName, String keyName) {
		return after(id + "|" + groupName + ":" +keyName);
	}
	
	
	/**
	 * The counter tag gives each call its own id, so nested or concurrent calls with the same
	 * names stay apart. If exect throws, after is skipped and the exception propagates.
	 */
	public Object around(ProceedCommand command, String groupName, String keyName) {
		String signature = groupName + ":" + keyName;
		int tag;
		synchronized (seqLock) {
			tag = seq++;
		}
		String key = tag + signature;
		before(key.hashCode() + "|" +signature);
		Object ret = command.exect();
		after(key.hashCode() + "|" +signature);
		return ret;
	}
	

	public Object point(String groupName, String keyName) {
		
		String[] temp = keyName.split("\\|");
		
		String key = "";
		
		if(temp.length>1){
			key = groupName + temp[0];
		}else{
			key = groupName + keyName;
		}
		
		return point(key.hashCode(), groupName, keyName);
	}

	private Object point(int id, String groupName, String keyName) {
		return point(id + "|" + groupName + ":" + keyName);
	}
	
	
	/**
	 * Adding pid and tid numerically ahead of the names keeps the same names on different threads
	 * from sharing an id. Pair each call with afterInThread on the same thread so the id matches.
	 */
	public Object beforeInThread(String groupName, String keyName) {
		
		String[] temp = keyName.split("\\|");
		
		String key = "";
		
		if(temp.length>1){
			key = (Process.myPid() + Process.myTid()) + groupName + temp[0];
		}else{
			key = (Process.myPid() + Process.myTid()) + groupName + keyName;
		}
		return before(key.hashCode(), groupName, keyName);
	}


	public Object afterInThread(String groupName, String keyName) {
		
		String[] temp = keyName.split("\\|");
		
		String key = "";
		
		if(temp.length>1){
			key = (Process.myPid() + Process.myTid()) + groupName + temp[0];
		}else{
			key = (Process.myPid() + Process.myTid()) + groupName + keyName;
		}
		
		return after(key.hashCode(), groupName, keyName);
	}

	
	/**
	 * 采样器的开始
	 * @param args
	 * @return
	 */
	protected abstract Object before(String args);
	
	/**
	 * 采样器的结束
	 * @param args
	 * @return
	 */
	protected abstract Object after(String args);
	
	/**
	 * 采样器的参考点
	 * @param args
	 * @return
	 */
	protected abstract Object point(String args);

	
}
