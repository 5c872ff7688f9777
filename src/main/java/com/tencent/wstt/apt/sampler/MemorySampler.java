/*
 * Forwards each sampling hook to APTUtil with sampler code 3, so the start, finish and current
 * calls from Sampler all reach the same sampler kind.
 */
package com.tencent.wstt.apt.sampler;

import com.tencent.wstt.apt.util.APTUtil;

/**
 * 内存的采样器
 *
 */
public class MemorySampler extends Sampler {

	@Override
	protected Object before(String args) {
		return APTUtil.startSampler(3, args);
	}

	@Override
	protected Object after(String args) {
		return APTUtil.finishSampler(3, args);
	}
	
	@Override
	protected Object point(String args) {
		return APTUtil.currentSampler(3, args);
	}
	
}
