/*
 * Turns each process's list of live tracked instances into per-class ClassItem records and decides
 * leaks with the supplied IJudgeLeak. Entries with an upper limit go to the set-max history, the
 * others to the statistic history, both kept per pid. Every analyze call rebuilds a display list
 * for that pid and replaces each history map with only the classes present in this round. The
 * getters read these maps back as leak lists, leak chances and line degrees, and the statistic and
 * set-max lists are read under mHistoryLock.
 */
package com.tencent.memorytools.leakanalyze;

import android.util.Log;
import android.util.SparseArray;

import com.tencent.memorytools.leakmonitor.BVTRecorder;
import com.tencent.memorytools.leakmonitor.ClassItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class LeakAnalyzer {
	
	private String mPkg;
	private IJudgeLeak judgeLeak = null;
	public void setJudgeLeak(IJudgeLeak judgeLeak) {
		this.judgeLeak = judgeLeak;
	}
	private static String TAG = "LeakAnalyzer";
	
	public LeakAnalyzer(IJudgeLeak judgeLeak) {
		super();
		this.judgeLeak = judgeLeak;
	}

	public String getPackageName() {
		return mPkg;
	}
	/**
	 * Per pid, class name to ClassItem, one map for each analysis method; a class missing from a
	 * round's input drops out of the map when that round replaces it.
	 */
	private SparseArray<HashMap<String, ClassItem>> mStatisticLeakHistory = new SparseArray<HashMap<String,ClassItem>>();
	private SparseArray<HashMap<String, ClassItem>> mSetMaxLeakHistory = new SparseArray<HashMap<String,ClassItem>>();
	
	/**
	 * Latest pid for each process name, so a restarted process is reached through its current pid.
	 */
	private HashMap<String, Integer> mPName2Pid = new HashMap<String, Integer>();
	private Set<String> mProcessNameSet = new HashSet<String>();

	public ArrayList<String> getStatisticLeakList(int pid) {
		ArrayList<String> leakList = new ArrayList<String>();
				
		synchronized (mHistoryLock ) {
			HashMap<String, ClassItem> temp = mStatisticLeakHistory.get(pid);
			if(null != temp) {
				Collection<ClassItem> coll =temp.values();
				Iterator<ClassItem> iter = coll.iterator();
				while (iter.hasNext()) {
					ClassItem item = iter.next();
					if (item.isStatisticLeak()) {
						leakList.add(item.toStringForStatistic());
					}
				}
			}
		}
		
		return leakList;
	}
	
	
	public ArrayList<String> getSetMaxLeakList(int pid) {
		ArrayList<String> leakList = new ArrayList<String>();
				
		synchronized (mHistoryLock ) {
			HashMap<String, ClassItem> temp = mSetMaxLeakHistory.get(pid);
			if(null != temp) {
				Collection<ClassItem> coll =temp.values();
				Iterator<ClassItem> iter = coll.iterator();
				while (iter.hasNext()) {
					ClassItem item = iter.next();
					if (item.isSetMaxLeak()) {
						leakList.add(item.toStringForSetMax());
					}
				}
			}
			
		}
		return leakList;
	}
	
	public Map<String, Double> getLeakChance(){
		HashMap<String, Double> ret = new HashMap<String, Double>();
		// A class name found in more than one process keeps the value from whichever process is
		// visited last, since the result is keyed by class name only.
		for (String name : mProcessNameSet) {
			Integer pid = mPName2Pid.get(name);
			if (pid == null) {
				Log.e(TAG, "Integer pid = mPName2Pid.get(name);   pid == null");
				assert(false);
			}
			HashMap<String, ClassItem> map = mStatisticLeakHistory.get(pid);
			if (null != map) {
				Collection<ClassItem> coll = map.values();
				for (ClassItem item : coll) {
					if (!item.isIgnore()) {
						double leakChance = item.computeStatisticLeakChance();
						ret.put(item.getClassName(), leakChance);	
					}
				}
			}
		}
		return ret;
	}
	
	public Map<String, Double> getLineDegree() {
		HashMap<String, Double> ret = new HashMap<String, Double>();
		for (String name : mProcessNameSet) {
			Integer pid = mPName2Pid.get(name);
			if (pid == null) {
				Log.e(TAG, "Integer pid = mPName2Pid.get(name);   pid == null");
				assert(false);
			}
			HashMap<String, ClassItem> map = mStatisticLeakHistory.get(pid);
			if (null != map) {
				Collection<ClassItem> coll = map.values();
				for (ClassItem item : coll) {
					if (!item.isIgnore()) {
						double d = item.computeLastestLineDegree();
						ret.put(item.getClassName(), d);
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Raw collected lists and per-round display strings, by pid; both return null for a pid that
	 * has not been analyzed.
	 */
	private SparseArray<ArrayList<String>> mCllectedList = new SparseArray<ArrayList<String>>();
	private SparseArray<ArrayList<String>> mRemainedList = new SparseArray<ArrayList<String>>();//每次分析后各类的展示信息
	public ArrayList<String> getCllectedList(int pid) {
		return mCllectedList.get(pid);
	}
	public ArrayList<String> getRemainedList(int pid) {
		return mRemainedList.get(pid);
	}
	
	
	/**
	 * The name must have been passed to analyze before; otherwise unboxing the missing mapping
	 * throws NullPointerException.
	 */
	public int getPidFromPn(String pn) {
		return mPName2Pid.get(pn).intValue();
	}
	
	private final Object mHistoryLock = new Object();
	
	
	
	public void analyze(String pName,int pid,String pkg,ArrayList<String> cllectedList
			,ArrayList<String> remainedList) {
		mPkg = pkg;
		mCllectedList.put(pid, cllectedList);
		
		// A process name already mapped to another pid means the process was restarted, so the
		// statistic history under the old pid is dropped before the name is remapped.
		Integer oldPid = mPName2Pid.get(pName);
		if (oldPid != null && oldPid.intValue() != pid) {
			mStatisticLeakHistory.remove(oldPid);
			removeStatisticFile(oldPid);
		}
		mPName2Pid.put(pName, pid);
		mProcessNameSet.add(pName);
		
		if (remainedList != null && remainedList.size() > 0) {
			HashMap<String, Info> duplicatMap = new HashMap<String, Info>();//类型，实例数
			
			
			// Entries look like name or name###max; anything that does not split into two parts,
			// or a max that fails to parse, gives maxCount -1. Example: a.B###3, a.B###3 and a.C
			// give a.B with count 2 and max 3 (set-max path) and a.C with count 1 and max -1
			// (statistic path).
			for (String item : remainedList) {
				String[] itemArr = item.split("###");
				int maxCount = -1;
				if (itemArr.length == 2) {
					try {
						maxCount = Integer.parseInt(itemArr[1]);
					} catch (Exception e) {
						Log.e(TAG, "parse to int : " + itemArr[1] + "\n" + e.toString());
					}
				}
				
				// Repeats only bump the count; the first entry for a name fixes its maxCount.
				Info info = duplicatMap.get(itemArr[0]);
				if (info != null) {
					info.count = info.count + 1;	
				} else {
					info = new Info(1, maxCount);
				}
				duplicatMap.put(itemArr[0], info);
			}
			
			//从多到少排序
			ArrayList<String> tempArr = new ArrayList<String>();
			Set<Entry<String, Info>> entrySet = duplicatMap.entrySet();
			ArrayList<Map.Entry<String, Info>> arr = new ArrayList<Map.Entry<String,Info>>();
			arr.addAll(entrySet);
			// Orders by count, largest first, so the display list starts with the most numerous
			// classes.
			Collections.sort(arr, new Comparator<Map.Entry<String, Info>>() {
				@Override
				public int compare(Entry<String, Info> object1,
						Entry<String, Info> object2) {
					int c1 = object1.getValue().count;
					int c2 = object2.getValue().count;
					if (c2 > c1) {
						return 1;
					} else if (c2 < c1) {
						return -1;
					} else {
						return 0;
					}
				}
			});
			
			LinkedList<ClassItem> statisticLeakedList = new LinkedList<ClassItem>();
			LinkedList<ClassItem> setMaxLeakedList = new LinkedList<ClassItem>();
			
			HashMap<String, ClassItem> temp;
			for (Entry<String, Info> entry : arr) {
				Info info = entry.getValue();
				String key = entry.getKey();
				
				// A negative maxCount sends the class to the statistic method, any limit of zero
				// or more to the set-max method.
				if (info.maxCount < 0) {
					//未设上限时，使用bvt分析法
					temp = mStatisticLeakHistory.get(pid);
					if (temp == null) {
						temp = new HashMap<String, ClassItem>();
						mStatisticLeakHistory.put(pid, temp);
					}
					ClassItem item = temp.get(key);
					if (item != null) {
						item.setInstanceCount(info.count);
						
						// Flagged items show computeLastestMaxLineDegree, unflagged ones
						// computeLastestLineDegree; the fields are name, count, degree, history
						// count and max degree, joined by a pipe.
						if (judgeLeak.judgeStatisticFirstLeak(item)) {
							//首次判定泄露，记录下来
							item.setStatisticLeak(true);
							BVTRecorder.getInstance().onLeak(item);
							
							//添加到当前列表中
							tempArr.add(new StringBuilder(key).append("|").append(info.count).append("|")
									.append(item.computeLastestMaxLineDegree()).append("|")
									.append(item.getHistoryCount()).append("|").append(item.getMaxDegree()).toString());
						} else if (item.isStatisticLeak()) {
							//已经是泄露，则继续将其放入当前列表展示
							tempArr.add(new StringBuilder(key).append("|").append(info.count).append("|")
									.append(item.computeLastestMaxLineDegree()).append("|")
									.append(item.getHistoryCount()).append("|").append(item.getMaxDegree()).toString());
						} else {
							tempArr.add(new StringBuilder(key).append("|").append(info.count).append("|")
									.append(item.computeLastestLineDegree()).append("|")
									.append(item.getHistoryCount()).append("|").append(item.getMaxDegree()).toString());
						}
					} else {
						// A class seen for the first time is not judged this round; its line shows
						// an asterisk for the degree and a history count of 1.
						item = new ClassItem(key, info.count);
						tempArr.add(new StringBuilder(key).append("|").append(info.count)
								.append("|").append("*").append("|").append(1).append("|")
								.append(item.getMaxDegree()).toString());
					}
					statisticLeakedList.add(item);
				} else {
					//overlap分析法。
					temp = mSetMaxLeakHistory.get(pid);
					if (temp == null) {
						temp = new HashMap<String, ClassItem>();
						mSetMaxLeakHistory.put(pid, temp);
					}
					ClassItem item = temp.get(key);
					if (item != null) {
						item.setInstanceCount(info.count);
						
						// Only the first detection records the item; later rounds keep the flag
						// but are not recorded again.
						if (judgeLeak.judgeSetmaxFirstLeak(item)) {
							item.setSetMaxLeak(true);
							
							BVTRecorder.getInstance().onLeak(item);
						}
					} else {
						item = new ClassItem(key, info.count, info.maxCount.intValue());
					}
					
					setMaxLeakedList.add(item);
					tempArr.add(new StringBuilder(key).append("|").append(info.count).toString());
				}
			}
			
			// Set-max lines hold just name and count, for example a.B|2.
			mRemainedList.put(pid, tempArr);
			
			// The histories are replaced only when this round produced items of that kind, so an
			// empty round for one method leaves that method's old map in place.
			synchronized (mHistoryLock ) {
				if(statisticLeakedList.size() > 0) {
					temp = new HashMap<String, ClassItem>();
					for (ClassItem item : statisticLeakedList) {
						temp.put(item.getClassName(), item);	
					}
					mStatisticLeakHistory.put(pid, temp);
				}
				if(setMaxLeakedList.size() > 0) {
					HashMap<String, ClassItem> temp2 = new HashMap<String, ClassItem>();
					for (ClassItem item : setMaxLeakedList) {
						temp2.put(item.getClassName(), item);	
					}
					mSetMaxLeakHistory.put(pid, temp2);
				}
			}
			
		}
		
	}
	
	private void removeStatisticFile(int pid) {
		
		HashMap<String, ClassItem> map = mStatisticLeakHistory.get(pid);
		if (null != map) {
			Collection<ClassItem> coll = map.values();
			for (ClassItem item : coll) {
				item.clearSatFile();
			}
		}	
	}


	/**
	 * Per-class tally while parsing: how many entries were seen and the limit taken from the first
	 * one.
	 */
	public static class Info {
		public Integer count;
		public Integer maxCount;
		
		public Info(Integer count, Integer maxCount) {
			super();
			this.count = count;
			this.maxCount = maxCount;
		}
		
		
	}

	
}
