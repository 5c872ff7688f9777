/*
 * Forwards each sampling hook to APTUtil with sampler code 5. setPkg passes a package name to
 * APTUtil's shared traffic stats object.
 */
package com.tencent.wstt.apt.sampler;

import com.tencent.wstt.apt.util.APTUtil;

/**
 * 流量的采样器
 *
 */
public class TrafficSampler extends Sampler {

	@Override
	protected Object before(String args) {
		return APTUtil.startSampler(5, args);
	}

	@Override
	protected Object after(String args) {
		return APTUtil.finishSampler(5, args);
	}
	
	@Override
	protected Object point(String args) {
		return APTUtil.currentSampler(5, args);
	}
	
	public void setPkg(String pkg){
		APTUtil.mTrafficStats.setPkg(pkg);
	}
	
}
