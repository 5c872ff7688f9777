/*
 * Pair of leak tests per analysis method: one that fires only on an item's first detection, and
 * one that holds each time the condition is met.
 */
package com.tencent.memorytools.leakanalyze;

import com.tencent.memorytools.leakmonitor.ClassItem;

public interface IJudgeLeak {
	//overlap分析法
	public boolean judgeSetmaxFirstLeak(ClassItem item);//对overlap分析法在第一次超标时，判定泄露
	
	//bvt分析法
	public boolean judgeStatisticFirstLeak(ClassItem item);//bvt分析法下，第一次发现泄露
	
	//重复判定
	public boolean judgeSetmaxLeak(ClassItem item); //overlap分析法在条件满足后，都判定为泄露
	
	//重复判定
	public boolean judgeStatisticLeak(ClassItem item);//bvt分析法在条件满足后，都判定为泄露
	

}
