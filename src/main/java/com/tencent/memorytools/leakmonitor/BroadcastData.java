/*
 * Keeps three lists of names for each process id (still alive, over the configured maximum, and
 * flagged by statistics) and sends all of them in one broadcast. refreshBroadcastData replaces one
 * process's entries, and boardcastData later packs every stored process into an Intent with the
 * ACTION action. The maps are static and shared by all callers, and nothing here removes an entry,
 * so data for a pid stays until it is replaced.
 */
package com.tencent.memorytools.leakmonitor;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

//负责把内存监听工具监听到仍存活的、内存泄漏的页面广播出去
public class BroadcastData {
    public static final String TAG = "BroadcastData";
    
    public static final String ACTION = "com.tencent.memorymonitor";
    public static final String INTENT_KEY_PIDS = "pids";
    public static final String INTENT_KEY_REMAINED_PREFIX = "remained";
    public static final String INTENT_KEY_SETMAX_PREFIX = "setmax";
    public static final String INTENT_KEY_STATISTIC_PREFIX = "statistic";
    
    /**
     * Keyed by pid; refreshBroadcastData always writes all three maps for the same pid, so any pid
     * found in remainedListMap also has entries here.
     */
    private static SparseArray<ArrayList<String>> setMaxLeakListMap = new SparseArray<ArrayList<String>>();
    private static SparseArray<ArrayList<String>> statisticLeakListMap = new SparseArray<ArrayList<String>>();
    private static HashMap<Integer, ArrayList<String>> remainedListMap = new HashMap<Integer, ArrayList<String>>();
    
    public static void refreshBroadcastData(int pid, ArrayList<String> remainedList, ArrayList<String> setMaxLeakList, ArrayList<String> statisticLeakList) {
        // -1 means no process and leaves all maps unchanged; null lists become empty ones, so
        // every broadcast extra is a list.
        if (pid == -1) return;
        if (remainedList == null) {
        	remainedList = new ArrayList<String>();
        }
        remainedListMap.put(pid, remainedList);
        
        if (setMaxLeakList == null) {
        	setMaxLeakList = new ArrayList<String>();
        }
        setMaxLeakListMap.put(pid, setMaxLeakList);
        
        if (statisticLeakList == null) {
        	statisticLeakList = new ArrayList<String>();
        }
        statisticLeakListMap.put(pid, statisticLeakList);
    }
    
    public static void boardcastData(Context context) {
    	Log.i(TAG, "boardcastData");
        Intent intent = new Intent(ACTION);
        // The pid list comes from the keys of remainedListMap and is sent under pids, so a
        // receiver can build each per-pid key; for example, pid 1234 gives remained1234,
        // setmax1234 and statistic1234.
        ArrayList<Integer> pids = new ArrayList<Integer>(remainedListMap.keySet());
        intent.putIntegerArrayListExtra(INTENT_KEY_PIDS, pids);
        
        for (int pid : pids) {
            ArrayList<String> remainedList = remainedListMap.get(pid);
            ArrayList<String> setmaxList = setMaxLeakListMap.get(pid);
            ArrayList<String> statisticList = statisticLeakListMap.get(pid);
            intent.putStringArrayListExtra(INTENT_KEY_REMAINED_PREFIX + pid, remainedList);
            intent.putStringArrayListExtra(INTENT_KEY_SETMAX_PREFIX + pid, setmaxList);
            intent.putStringArrayListExtra(INTENT_KEY_STATISTIC_PREFIX + pid, statisticList);
        }
        context.sendBroadcast(intent);
    }
}
