/*
 * Forwards hooks to APTUtil with sampler code 6 and adds overloads that carry a caller-supplied
 * time value inside the key string.
 */
package com.tencent.wstt.apt.sampler;

import com.tencent.wstt.apt.util.APTUtil;

public class OtherSampler extends Sampler {
	
	@Override
	protected Object before(String args) {
		return APTUtil.startSampler(6, args);
	}

	@Override
	protected Object after(String args) {
		return APTUtil.finishSampler(6, args);
	}
	
	/**
	 * Returns null without calling command.exect(), so work passed to this sampler's around never
	 * runs.
	 */
	@Override
	@Deprecated
	public Object around(ProceedCommand command, String groupName, String keyName) {
		// unsupport
		return null;
	}
	
	@Override
	protected Object point(String args) {
		return APTUtil.currentSampler(6, args);
	}
	
	
	/**
	 * Appends "|time" to the key. Sampler builds the id only from the text before the first '|',
	 * so key "k" with time 50 gets the same id as "k" alone, while "g:k|50" still reaches APTUtil.
	 */
	public Object before(String groupName, String keyName, long time) {
		return before(groupName, keyName + "|" + time);
	}
	
	public Object after(String groupName, String keyName, long time) {
		return after(groupName, keyName + "|" + time);
	}
	
	public Object point(String groupName, String keyName, long time) {
		return point(groupName, keyName + "|" + time);
	}
	
	public Object beforeInThread(String groupName, String keyName, long time) {
		return beforeInThread(groupName, keyName + "|" + time);
	}
	
	public Object afterInThread(String groupName, String keyName, long time) {
		return afterInThread(groupName, keyName + "|" + time);
	}
	
}
