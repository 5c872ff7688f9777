/*
 * Leak rules used by the automated (bvt) mode: an instance count above the item's maximum, or,
 * once there is enough history, a latest line degree above its maximum degree.
 */
package com.tencent.memorytools.leakanalyze;

import com.tencent.memorytools.leakmonitor.ClassItem;

public class BvtJudgeLeak implements IJudgeLeak {

	@Override
	public boolean judgeSetmaxFirstLeak(ClassItem item) {
		// The first-leak variants return true only while the item is not yet flagged, so each leak
		// is reported once.
		return (!item.isSetMaxLeak()) && judgeSetmaxLeak(item);
	}

	@Override
	public boolean judgeStatisticFirstLeak(ClassItem item) {
		return item.getHistoryCount() > item.getMinSize() 
				&& (!item.isStatisticLeak()) && judgeStatisticLeak(item);
	}

	@Override
	public boolean judgeSetmaxLeak(ClassItem item) {
		return (item.getInstanceCount() > item.getMaxCount());
	}

	@Override
	public boolean judgeStatisticLeak(ClassItem item) {
		
		// The comparison is strict: a history count equal to the minimum size still returns false.
		if (item.getHistoryCount() > item.getMinSize()) {
			double d = item.computeLastestLineDegree();
			return d > item.getMaxDegree();
		}
		return false;
	}

	
	
}
