/*
 * Records the same time samples as TimeSampler. It also sends begin and end marks to GT's global
 * timers, parsing the group and key out of the "id|group:key" string that Sampler builds.
 */
package com.tencent.wstt.apt.sampler;

import com.tencent.wstt.gt.client.GT;

/**
 * GT TIME的采样器
 *
 */
public class GTTimeSampler extends TimeSampler {

	@Override
	protected Object before(String args) {
		Object retobj = super.before(args);
		// For "123|g:load|50" this takes "g:load", then splits it into "g" and "load" and drops
		// any 毫 from the group, so GT gets ("g", "load"). Without a ':' nothing is sent to GT, but
		// the TimeSampler sample is still taken.
		String sList[] = args.split("\\|");
		if(sList.length > 1) {
			String sList1[] = sList[1].split("\\:");
			if(sList1.length > 1)
				GT.startTimeGlobal(sList1[0].replace("毫", ""), sList1[1]);
		} else {
			String sList1[] = sList[0].split("\\:");
			if(sList1.length > 1)
				GT.startTimeGlobal(sList1[0].replace("毫", ""), sList1[1]);
		}
		return retobj;
	}

	@Override
	protected Object after(String args) {
		Object retobj = super.after(args);
		String sList[] = args.split("\\|");
		if(sList.length > 1) {
			String sList1[] = sList[1].split("\\:");
			if(sList1.length > 1)
				GT.endTimeGlobal(sList1[0].replace("毫", ""), sList1[1]);
		} else {
			String sList1[] = sList[0].split("\\:");
			if(sList1.length > 1)
				GT.endTimeGlobal(sList1[0].replace("毫", ""), sList1[1]);
		}
		return retobj;
	}

	@Override
	protected Object point(String args) {
		return super.point(args);
	}
	
}
