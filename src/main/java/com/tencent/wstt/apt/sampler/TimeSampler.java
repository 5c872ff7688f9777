/*
 * Forwards each sampling hook to APTUtil with sampler code 0. GTTimeSampler builds on these calls.
 */
package com.tencent.wstt.apt.sampler;

import com.tencent.wstt.apt.util.APTUtil;

/**
 * TIME的采样器
 *
 */
public class TimeSampler extends Sampler {

	@Override
	protected Object before(String args) {
		return APTUtil.startSampler(0, args);
	}

	@Override
	protected Object after(String args) {
		return APTUtil.finishSampler(0, args);
	}
	
	@Override
	protected Object point(String args) {
		return APTUtil.currentSampler(0, args);
	}

}
