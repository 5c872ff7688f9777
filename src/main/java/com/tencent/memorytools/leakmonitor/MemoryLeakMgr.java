/*
 * Holds the leak analysis state for the whole process. doReceive passes each incoming report to a
 * LeakAnalyzer, stores the reporting pid and process name, broadcasts the resulting lists through
 * ReceiverForIPC and then notifies a registered listener. The getters read the analyzer's results,
 * most of them keyed by pid, so they reflect the most recent analyze call. getInstance creates the
 * instance lazily with a BvtJudgeLeak judge, which setJudgeLeak can replace later.
 */
package com.tencent.memorytools.leakmonitor;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.tencent.memorytools.ipc.ReceiverForIPC;
import com.tencent.memorytools.leakanalyze.BvtJudgeLeak;
import com.tencent.memorytools.leakanalyze.IJudgeLeak;
import com.tencent.memorytools.leakanalyze.LeakAnalyzer;

import java.util.ArrayList;
import java.util.Map;

public final class MemoryLeakMgr {

    public static final String TAG = "MemoryLeakMgr";

    private static MemoryLeakMgr mInstance = null;

    private LeakAnalyzer mLeakAnalyzer;

    /**
     * Pid of the last report passed to doReceive; it stays -1 until the first report arrives.
     */
    private int mPid = -1;

    private String mPn; // 当前的进程名
    
    private long lastNotifyTime = 0;

    /**
     * Guards assignment and invocation of mListener so that swapping the listener does not
     * interleave with onRefresh.
     */
    private final Object mListenerLock = new Object();

    private IMemoryMonitorListener mListener;
    public interface IMemoryMonitorListener {
        public void onRefresh();
    }

    private MemoryLeakMgr(IJudgeLeak fajudge) {
        mLeakAnalyzer = new LeakAnalyzer(fajudge);
    }

    /**
     * The first check skips locking once the instance exists. The second check inside the lock
     * stops two racing threads from each building an instance.
     */
    public static MemoryLeakMgr getInstance() {
        if (mInstance == null) {
            synchronized (MemoryLeakMgr.class) {
                if (mInstance == null) {
                    mInstance = new MemoryLeakMgr(new BvtJudgeLeak());
                }
            }
        }
        return mInstance;
    }

    /**
     * Acts on the singleton's analyzer, creating the singleton first if needed, so the new judge
     * applies to every later analyze call.
     */
    public static void setJudgeLeak(IJudgeLeak judgeLeak) {
        getInstance().mLeakAnalyzer.setJudgeLeak(judgeLeak);
    }
    
    public void setListener(IMemoryMonitorListener listener) {
        synchronized (mListenerLock) {
            mListener = listener;
        }
    }

    /**
     * @return 被监控App的pid
     */
    public int getPid() {
        return this.mPid;
    }
    
    /**
     * @return 被监控App的进程名
     */
    public String getProcessName() {
        return this.mPn;
    }

    /**
     * @return 被监控App的包名
     */
    public String getPackageName() {
        return this.mLeakAnalyzer.getPackageName();
    }
    
    /**
     * @return 防误报的疑似泄漏的Activity的简称列表
     */
    public ArrayList<String> getStatisticLeakList(int pid) {
        return this.mLeakAnalyzer.getStatisticLeakList(pid);
    }

    /**
     * @return 准确率低，存在误报概率的疑似泄漏Activity简称列表
     */
    public ArrayList<String> getSetMaxLeakList(int pid) {
        return this.mLeakAnalyzer.getSetMaxLeakList(pid);
    }

    /**
     * @return 在更新此变量是被手机到的Activity的简称列表
     */
    public ArrayList<String> getCllectedList(int pid) {
        return this.mLeakAnalyzer.getCllectedList(pid);
    }

    /**
     * @return 内存快照中的剩余涉嫌疑似泄漏的Activity简称列表
     */
    public ArrayList<String> getRemainedList(int pid) {
        return this.mLeakAnalyzer.getRemainedList(pid);
    }

    /**
     * @return 获取一个进程的进程名对应的pid
     */
    public int getPidFromPn(String processname) {
        return this.mLeakAnalyzer.getPidFromPn(processname);
    }

    /**
     * @return Activity 泄漏率
     */
    public Map<String, Double> getLeakChance() {
        return this.mLeakAnalyzer.getLeakChance();
    }

    /**
     * @return Activity 线性度
     */
    public Map<String, Double> getLineDegree() {
        return this.mLeakAnalyzer.getLineDegree();
    }

    /**
     * Order matters here. mPid is set first so that getPid and the broadcast refer to this report,
     * and analyze must run before the list getters so the broadcast carries this report's results.
     */
    public void doReceive(Context context, String pn, int tid, String pkg, ArrayList<String> cllected, ArrayList<String> remained) {
        mPid = tid;
        mPn = pn;
        this.mLeakAnalyzer.analyze(pn, tid, pkg, cllected, remained);

        ArrayList<String> setMax = this.mLeakAnalyzer.getSetMaxLeakList(tid);
        ArrayList<String> maxCount = this.mLeakAnalyzer.getStatisticLeakList(tid);

        if ((setMax != null && setMax.size() > 0) || (maxCount != null && maxCount.size() > 0)) {
            SpannableStringBuilder ss = new SpannableStringBuilder();

            if ((setMax != null && setMax.size() > 0)) {
                for (String activity : setMax) {
                    ss.append("> ");
                    ss.append(activity);
                    ss.append("\n\n");
                }
            }

            if ((maxCount != null && maxCount.size() > 0)) {
                for (String activity : maxCount) {
                    ss.append("> ");
                    ss.append(activity);
                    ss.append("\n\n");
                }
            }
        }
        Log.i(TAG,TAG + " doReceive");
        // Sends this pid's remained, set-max and statistic lists to other processes.
        ReceiverForIPC.sendBoardcastForIPC(context, mPid, getRemainedList(mPid), getSetMaxLeakList(mPid), getStatisticLeakList(mPid));
        // The refresh callback is skipped when no listener is set or while
        // CommonItem.isShowLeakChance is true.
        if (mListener != null && !CommonItem.isShowLeakChance) {
            synchronized (mListenerLock) {
                mListener.onRefresh();
            }
        }

    }
}
