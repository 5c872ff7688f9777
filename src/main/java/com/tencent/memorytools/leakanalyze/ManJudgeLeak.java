/*
 * Leak rules for manual testing that wrap the bvt rules and report a leak only after the condition
 * has held for MAX_TIME (120000 ms). The deadline is kept in the item's leak time, with -1 meaning
 * none is pending; any check where the condition fails resets it.
 */
package com.tencent.memorytools.leakanalyze;

import android.util.Log;

import com.tencent.memorytools.leakmonitor.ClassItem;

/*
 * 人工测试时，bvt分析法由于数据采集内容和bvt的不一样，所以取不同的判断条件进行
 */

public class ManJudgeLeak implements IJudgeLeak {
	
	public static String TAG = "ManJudgeLeak";
	private BvtJudgeLeak judgeLeak = new BvtJudgeLeak();
	private static long MAX_TIME = 120 * 1000;

	@Override
	public boolean judgeSetmaxFirstLeak(ClassItem item) {

		return (!item.isSetMaxLeak()) && judgeSetmaxLeak(item);
	}

	@Override
	public boolean judgeStatisticFirstLeak(ClassItem item) {
		
		// The history-count check that the bvt first-leak rule applies here happens inside
		// judgeStatisticLeak, through the wrapped bvt rule.
		return (!item.isStatisticLeak()) && judgeStatisticLeak(item);
	}

	@Override
	public boolean judgeSetmaxLeak(ClassItem item) { //持续超上限MAX_TIME后才报泄露
		
		if (judgeLeak.judgeSetmaxLeak(item)) {
			if (item.getLeakTime() < 0) { //首次超上限
				item.setLeakTime(System.currentTimeMillis() + MAX_TIME);
			}
		} else {
			item.setLeakTime(-1); //重置
		}
		
		Log.i(TAG, new StringBuilder(item.getClassName()).append(" : ").append(item.getLeakTime()).toString());
		
		// Example: the count first exceeds the maximum at t = 0, so the leak time becomes 120000;
		// a check at 60000 returns false, one at 120001 returns true, and a drop below the maximum
		// in between resets the leak time to -1.
		return item.getLeakTime() >= 0 && System.currentTimeMillis() > item.getLeakTime();
	}

	@Override
	public boolean judgeStatisticLeak(ClassItem item) {
		//bvt判据持续满足MAX_TIME后才报泄露
		
		if (judgeLeak.judgeStatisticLeak(item)) {
			if (item.getLeakTime() < 0) {   //首次满足判据
				item.setLeakTime(System.currentTimeMillis() + MAX_TIME);
			}
		} else {
			item.setLeakTime(-1); //重置
		}
		
		Log.i(TAG, new StringBuilder(item.getClassName()).append(" : ").append(item.getLeakTime()).toString());
		
		return item.getLeakTime() >= 0 && System.currentTimeMillis() > item.getLeakTime();
	}
	
	
	
	
	
	
}
