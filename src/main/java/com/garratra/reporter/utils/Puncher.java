/*
 * Records a fixed number of pass or fail checkpoints in order and reports them as one return code,
 * under the given name, through ReturnCodeReporter. punch fills the next slot until all slots are
 * used. report adds a weight of 2, 4, 8 and so on for each slot set to true.
 */
package com.garratra.reporter.utils;

import com.garratra.reporter.common.ReturnCodeReporter;
import com.zennoren.apollo.io.serialization.Serializable;

public class Puncher extends Serializable {
    private boolean[] points;
    /**
     * Index of the next slot punch will fill; it grows up to points.length.
     */
    private int curPosition = 0;
    private String name;
    public static final String PuncherNameSpace = "puncher";

    //创建一个名字为name的打点记录器, 测试总点数为test_point_num, 例如name是"xxx.yyy.zzz", 点数为5个.
    //则只可以一次接着一次打0-4点, 提交后, 会根据点结果按照2, 4, 8, 16, 32的权重加权后上报
    public Puncher(String name, int test_point_num) {
        this.points = new boolean[test_point_num];
        this.curPosition = 0;
        this.name = name;
    }

    //按顺序打下一个点, 点已打满时返回false
    public boolean punch(boolean result) {
        // Once every slot is used, further results are rejected instead of overwriting earlier
        // ones.
        if (curPosition > points.length - 1) {
            return false;
        } else {
            points[curPosition] = result;
            curPosition++;
            return true;
        }
    }

    public boolean punch(boolean result, int position) {
        if (position < 0 || position > points.length - 1) {
            return false;
        }
        return true;
    }

    public void report() {
        int reportCode = 0;
        for (int i = 0; i < points.length; i++) {
            if (true == points[i]) {
                // Slot i adds 2 to the power i+1, so results true, false, true give 2 + 8 = 10;
                // slots never punched count as false.
                reportCode += 1<<(i+1);
            }
        }
        //记录内部点,打到行为中
        ReturnCodeReporter.report(name, reportCode, 1, 1);
    }
}
