/*
 * Tracks the instance count of one class over time and estimates a leak tendency from the slope of
 * those counts. setInstanceCount adds a count to history only when it differs from the latest one,
 * with the newest at the front. Once history holds more than MAX_SIZE nodes, the oldest nodes move
 * into the writeToFile queue, which is written as ints to a per-class .sat file. The
 * computeLastest methods fit a line to the in-memory history, while computeStatisticLineDegree
 * first drains all history to that file and fits over what it reads back. The fitted slope becomes
 * an angle in degrees, and the leak chances divide it by maxDegree.
 */
package com.tencent.memorytools.leakmonitor;

import android.util.Log;

import com.tencent.memorytools.math.LocalMath;
import com.tencent.memorytools.math.Point;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ClassItem {
    // -----------------------------------------------------------------------
    public static String TAG = "ClassItem";
    private static final int IGNORE_ITEM_MAX = 0;
    public static final String statisticFileDir = "MemoryLeakMonitor";

    /**
     * History can reach MAX_SIZE + 1 nodes, and the same bound sets when the queue is flushed; a
     * fit needs more than MIN_SIZE points.
     */
    public static int MAX_SIZE = 60;
    public static int MIN_SIZE = 2;
    // 字段定义
    private String className;
    private long leakTime = -1; // 内存开始泄漏的时间
    private int ignoreItemCount = 0;
    /**
     * Stays -1 unless the three-argument constructor supplies a value; onLeak logs it for set-max
     * leaks.
     */
    private int maxCount = -1; // 用户配置的最大值,默认个数量为-1
    /**
     * Angle that counts as a 100% leak chance; it has no setter.
     */
    private double maxDegree = 10;
    /**
     * Newest node first: addFirst inserts, removeLast evicts the oldest, and getFirst gives the
     * current count.
     */
    private LinkedList<Node> history = new LinkedList<Node>();// 存数当前内存的情况,FIFO
    /**
     * Nodes evicted from history wait here, oldest first, until writeToFile writes them.
     */
    private ConcurrentLinkedQueue<Node> writeToFile = new ConcurrentLinkedQueue<Node>();
    /**
     * Running maximum kept by computeLastestMaxLineDegree; it starts at 0, so a negative slope
     * never replaces it.
     */
    private double lineDegree = 0; // 最大的倾斜度
    private boolean isStatisticLeak = false;
    private boolean isSetMaxLeak = false;
    private String module;

    public ClassItem(String className, int count) {
        this.className = className;
        setInstanceCount(count);
        // A relative path such as MemoryLeakMonitor/Foo.sat, passed to FileUtil for every read,
        // write and delete.
        statisticFileName = statisticFileDir + "/" + className + ".sat";
    }

    // 用户配置了时需要多加一个maxCount
    public ClassItem(String className, int count, int maxCount) {
        // maxCount is assigned before setInstanceCount because that method reads it to decide
        // whether the count is recorded.
        this.maxCount = maxCount;
        this.className = className;
        setInstanceCount(count);
        statisticFileName = statisticFileDir + "/" + className + ".sat";
    }

    // 对外的接口
    public String getClassName() {
        return className;
    }
    
    public void setClassName(String className) {
        this.className = className;
    }
    public void setLeakTime(long leakTime) {
        this.leakTime = leakTime;
    }

    public long getLeakTime() {
        return leakTime;
    }

    public void setInstanceCount(int count) {
        // A count is skipped only when no max is set and ignoreItemCount is negative; a skipped
        // call increments the counter instead of adding a node.
        if (maxCount < 0 && ignoreItemCount < 0) {
            ignoreItemCount++;
            Log.v(TAG, className + " ignore : " + ignoreItemCount);
        } else {
            long nowTime = getTimeNow();
            addNode(nowTime, count);
        }

    }
    /**
     * Returns the newest recorded count, or 0 when history is empty, which is also the case right
     * after computeStatisticLineDegree drains it.
     */
    public int getInstanceCount() {
        if (history != null && history.size() > 0) {
            Node node = history.getFirst();
            if (node != null) {
                return node.count;
            }
        }
        return 0;
    }
    
    public boolean isStatisticLeak() {
        return isStatisticLeak;
    }

    public void setStatisticLeak(boolean isStatisticLeak) {
        this.isStatisticLeak = isStatisticLeak;
    }

    public boolean isSetMaxLeak() {
        return isSetMaxLeak;
    }

    public void setSetMaxLeak(boolean isSetMaxLeak) {
        this.isSetMaxLeak = isSetMaxLeak;
    }
    public double getLineDegree() {
        return lineDegree;
    }
    public int getHistoryCount() {
        return history.size();
    }
    public void clearHistory() {
        history.clear();
    }
    public int getMinSize() {
        return MIN_SIZE;
    }

    // 预测高度的一种方式，可以有多种
    private double guessLeak() {
        if (history.size() >= 1) {
            List<Point<Integer, Integer>> data = new ArrayList<Point<Integer, Integer>>();
            int i = 0;
            Iterator<Node> it = getDescendingIterator(history);
            while (it.hasNext()) {
                Node node = it.next();
                Point<Integer, Integer> point = new Point<Integer, Integer>();
                i++;
                point.x = i;
                point.y = node.count;
                data.add(point);
            }
            return computeLineDegreeInner(data);
        }
        return 0;
    }

    // 小于0.000001就认为相同
    private boolean equalsDouble(double a, double b) {
        final double d = 0.000001;
        // Bounds are strict: a and b count as equal only when they differ by less than 0.000001.
        if ((a + d) > b && (a - d) < b) {
            return true;
        }
        return false;
    }

    // 对节点进行操作
    private void addNode(long time, int count) {
        // Consecutive duplicates are dropped, so history stores changes only: counts 10, 10, 11
        // leave two nodes, 11 then 10.
        if (history.size() > 0) {
            Node node = history.getFirst();
            if (node.count != count) {
                addNodeAux(time, count);
            }
        } else {
            addNodeAux(time, count);
        }
    }

    private void addNodeAux(long time, int count) {
        // Eviction starts only once size exceeds MAX_SIZE, so history grows to 61 nodes and then
        // stays at 61, with one oldest node out for each new node in.
        if (history.size() > MAX_SIZE) {
            Node node = history.removeLast();
            history.addFirst(new Node(time, count));
            addToFile(node);
        } else {
            history.addFirst(new Node(time, count));
        }
    }
    private String statisticFileName;

    private void addToFile(Node node) {
        // Once more than MAX_SIZE nodes are queued, this call flushes the queue through
        // writeToFile rather than adding to it.
        if (writeToFile.size() > MAX_SIZE) {
            writeToFile();
        } else {
            writeToFile.add(node);
        }
    }

    /**
     * Writes only the counts, 4 bytes each via writeInt, in queue order; the queue is cleared even
     * if writing throws, but kept when no stream could be opened.
     */
    private void writeToFile() {
        if (writeToFile.size() > 0) {
            DataOutputStream outputStream = FileUtil.createDataOutputStream(statisticFileName);
            if (outputStream == null) {
                Log.e(TAG, "mld不能创建 DataOutputStream 写文件");
            } else {
                Iterator<Node> iterator = writeToFile.iterator();
                try {
                    while (iterator.hasNext()) {
                        Node next = iterator.next();
                        outputStream.writeInt(next.count);
                    }
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
                writeToFile.clear();
            }
        }
    }

    /**
     * Moves every history node, oldest first, behind anything already queued and writes them all,
     * leaving history empty.
     */
    private void writeAllToFile() {
        while (history.size() != 0) {
            writeToFile.add(history.removeLast());
        }
        writeToFile();
    }

    public void clearSatFile() {
        FileUtil.deleteSDCardFile(statisticFileName);
    }

    public boolean isIgnore() {
        return ignoreItemCount < 0;
    }

    /**
     * Reads ints until available() reports 0 and numbers them x = 1..n; returns -1 if the stream
     * could not be opened or 2 or fewer values were read, otherwise the fitted angle.
     */
    public double computeStatisticLineDegree() {
        double degree = -1; // 返回-1表示错误
        // Side effect: history is drained here, so getInstanceCount returns 0 and the
        // computeLastest methods see no data until new counts arrive.
        writeAllToFile();
        DataInputStream dis = FileUtil.createDataInputStream(statisticFileName);
        if (dis == null) {
            Log.e(TAG, "computeStatisticLeakChance() dis == null");
        } else {
            int i = 0;
            List<Point<Integer, Integer>> data = new ArrayList<Point<Integer, Integer>>();
            try {
                while (dis.available() > 0) {
                    Point<Integer, Integer> point = new Point<Integer, Integer>();
                    i++;
                    point.x = i;
                    point.y = dis.readInt();
                    data.add(point);
                }
                dis.close();
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            }
            if (data.size() > getMinSize()) {
                degree = computeLineDegreeInner(data);
            }
        }
        return degree;
    }

    public double computeStatisticLeakChance() {
        double degree = computeStatisticLineDegree();
        // With maxDegree 10, any angle above 9.5 is capped at 0.95; otherwise the ratio goes
        // through LocalMath.around, so 4.2 degrees gives around(0.42) and the -1 error value gives
        // around(-0.1).
        if (degree > getMaxDegree() * 0.95) {
            return 0.95;
        }
        return LocalMath.around(degree / getMaxDegree());
    }
    
    public double computeLastestLineDegree() {
        double degree = guessLeak();
        return degree;
    }
    
    /**
     * Only raises lineDegree, which onLeak reads through getLineDegree; when a fresh angle is
     * lower, the stored maximum is returned instead.
     */
    public double computeLastestMaxLineDegree() {
        double degree = computeLastestLineDegree();
        if (lineDegree < degree) {
            lineDegree = degree;
        }
        return lineDegree;
    }
    
    public double computeLastestLeakChance() {
        double degree = computeLastestLineDegree();
        if (degree > getMaxDegree() * 0.95) {
            return 0.95;
        }
        return LocalMath.around(degree / getMaxDegree());
    }

    public double getMaxDegree() {
        return maxDegree;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String toStringForStatistic() {
        // Uses a freshly fitted angle rather than the stored maximum, and appends a degree sign to
        // both angles.
        return getClassName() + "|" + getInstanceCount() + "|" + computeLastestLineDegree() + "°" + "|" + getMaxDegree() + "°" + "|" + history.size();
    }

    public String toStringForSetMax() {
        return getClassName() + "|" + getInstanceCount() + "|" + getMaxCount();
    }

    // 最小二乘拟合直线，返回其倾斜角度
    private double computeLineDegreeInner(List<Point<Integer, Integer>> data) {
        double degree = 0;
        // Two or fewer points give 0 instead of a fitted angle.
        if (data.size() <= getMinSize()) {
            return degree;
        }

        Point<Double, Double> kb = LocalMath.LSF(data);
        // kb.x is taken as the slope: a slope of 1 gives atan(1), which is 45 degrees, and a
        // falling trend gives a negative angle.
        double radian = Math.atan(kb.x);
        degree = LocalMath.rad2degree(radian);
        degree = LocalMath.around(degree);
        Log.i(TAG, "degree : " + degree);

        return degree;
    }

    // 其他问题
    private long getTimeNow() {
        return System.currentTimeMillis();
    }

    // -----------------------------------------------------------
    // 这里是一个节点
    static class Node {
        public Node(long time, int count) {
            this.time = time;
            this.count = count;
        }

        /**
         * One sample: the wall-clock time in milliseconds from getTimeNow and the instance count
         * at that time.
         */
        public long time;
        public int count;
    }

    /**
     * Builds a reversed copy so that iteration runs oldest first; history itself is left
     * unchanged.
     */
    private Iterator<Node> getDescendingIterator(LinkedList<Node> list) {
        LinkedList<Node> tempList = new LinkedList<ClassItem.Node>();
        Iterator<Node> it = list.iterator();
        while (it.hasNext()) {
            Node node = it.next();
            tempList.addFirst(node);
        }
        return tempList.iterator();
    }

    // -----------------------------------------------------------
    // 测试函数

    private void test1() {
        // Checks that times do not decrease from oldest to newest; assert only fires when
        // assertions are enabled.
        long temp = 0;

        Iterator<Node> it = getDescendingIterator(history);
        while (it.hasNext()) {
            Node node = it.next();
            if (temp <= node.time) {
                temp = node.time;
            } else {
                assert (false);
            }
        }

    }

    /**
     * 测试界限值
     * */
    public void test2() {
        // Five rising counts give five nodes, enough for a fit.
        clearHistory();
        long time = 100;
        time++;
        addNode(time, 10);
        time++;
        addNode(time, 11);
        time++;
        addNode(time, 12);
        time++;
        addNode(time, 13);
        time++;
        addNode(time, 14);
        double temp = computeLastestLineDegree();
        assert (!equalsDouble(0.1, temp));
        Log.i("gjj", "chance : " + temp);

        time++;
        addNode(time, 15);
        temp = computeLastestLineDegree();
        assert (!equalsDouble(0.8, temp));
        Log.i("gjj", "chance : " + temp);

        // Eleven adds of 10 leave one node because duplicates are skipped, then 11 makes two
        // nodes, so the fit returns 0 through the MIN_SIZE guard.
        clearHistory();
        int i = 0;
        for (;i<11;i++) {
            time++;
            addNode(time, 10);
        }
        time++;
        addNode(time, 11);
        temp = computeLastestLineDegree();
        assert (!equalsDouble(0.85, temp));
        Log.i("gjj", "chance : " + temp);

    }

    public void test3() {
        // Redirects writes to test.sat and pushes 100 nodes, enough to fill the queue past
        // MAX_SIZE and trigger a flush.
        statisticFileName = "test.sat";
        for (int i=0;i<100;i++) {
            addToFile(new Node(i, i));
        }
    }
    public static void test4() {
        ClassItem classItem = new ClassItem("aaa", 1);
        // Removes the node the constructor recorded, so the series starts from an empty history.
        classItem.history.removeFirst();
        FileUtil.deleteSDCardFile(classItem.statisticFileName);
        classItem.clearSatFile();
        int i = 0;
        for (int j=0;j<50;j++) {
            i++;
            // Records 50 distinct counts, 0..49; all are kept because none repeats the previous
            // one, and computeStatisticLineDegree then writes and fits them.
            classItem.addNode(i, j);
        }
        double d = classItem.computeStatisticLineDegree();
        Log.i(TAG, "test4  d : " + d);
    }
    
    public static void test5() {
        ClassItem classItem = new ClassItem("aaa", 1);
        classItem.history.removeFirst();
        FileUtil.deleteSDCardFile(classItem.statisticFileName);
        classItem.clearSatFile();
        int i = 0;
        
        i += 20;
        // Repeats of the previous count are skipped, so these 21 calls leave 9 nodes: 2, 3, 4, 3,
        // 4, 5, 4, 3, 4.
        classItem.addNode(i, 2);
        i += 20;
        classItem.addNode(i, 2);
        i += 20;
        classItem.addNode(i, 2);
        i += 20;
        classItem.addNode(i, 2);
        i += 20;
        classItem.addNode(i, 3);
        i += 20;
        classItem.addNode(i, 3);
        i += 20;
        classItem.addNode(i, 4);
        
        i += 20;
        classItem.addNode(i, 3);
        i += 20;
        classItem.addNode(i, 3);
        i += 20;
        classItem.addNode(i, 4);
        i += 20;
        classItem.addNode(i, 4);
        i += 20;
        classItem.addNode(i, 4);
        i += 20;
        classItem.addNode(i, 5);
        
        i += 20;
        classItem.addNode(i, 4);
        i += 20;
        classItem.addNode(i, 3);
        i += 20;
        classItem.addNode(i, 4);
        i += 20;
        classItem.addNode(i, 4);
        i += 20;
        classItem.addNode(i, 4);
        i += 20;
        classItem.addNode(i, 4);
        i += 20;
        classItem.addNode(i, 4);
        
        
        double d = classItem.computeStatisticLineDegree();
        Log.i(TAG, "test5  d : " + d);
    }
    
    public static void test6() {
        ClassItem classItem = new ClassItem("aaa", 1);
        classItem.history.removeFirst();
        FileUtil.deleteSDCardFile(classItem.statisticFileName);
        classItem.clearSatFile();
        int i = 0;
        
        i += 20;
        // Duplicate skipping likewise reduces these 21 calls to 9 nodes: 2, 3, 2, 3, 2, 3, 4, 3,
        // 2.
        classItem.addNode(i, 2);
        i += 20;
        classItem.addNode(i, 2);
        i += 20;
        classItem.addNode(i, 3);
        i += 20;
        classItem.addNode(i, 2);
        i += 20;
        classItem.addNode(i, 3);
        i += 20;
        classItem.addNode(i, 3);
        i += 20;
        classItem.addNode(i, 3);
        
        i += 20;
        classItem.addNode(i, 3);
        i += 20;
        classItem.addNode(i, 3);
        i += 20;
        classItem.addNode(i, 2);
        i += 20;
        classItem.addNode(i, 2);
        i += 20;
        classItem.addNode(i, 2);
        i += 20;
        classItem.addNode(i, 3);
        
        i += 20;
        classItem.addNode(i, 3);
        i += 20;
        classItem.addNode(i, 4);
        i += 20;
        classItem.addNode(i, 4);
        i += 20;
        classItem.addNode(i, 3);
        i += 20;
        classItem.addNode(i, 2);
        i += 20;
        classItem.addNode(i, 2);
        i += 20;
        classItem.addNode(i, 2);
        
        double d = classItem.computeStatisticLineDegree();
        Log.i(TAG, "test5  d : " + d);
    }

}
