/*
 * Forwards each sampling hook to APTUtil with sampler code 4, so the start, finish and current
 * calls from Sampler all reach the same sampler kind.
 */
package com.tencent.wstt.apt.sampler;

import com.tencent.wstt.apt.util.APTUtil;

/**
 * Frame的采样器
 *
 */
public class FrameSampler extends Sampler {

	@Override
	protected Object before(String args) {
		return APTUtil.startSampler(4, args);
	}

	@Override
	protected Object after(String args) {
		return APTUtil.finishSampler(4, args);
	}

	
	@Override
	protected Object point(String args) {
		return APTUtil.currentSampler(4, args);
	}
	
}
