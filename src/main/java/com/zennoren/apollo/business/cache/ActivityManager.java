/*
 * Tracks open activities in one static stack shared through a single eagerly created instance.
 * Callers push an activity when it starts and pop it when it ends, and the query methods read the
 * top, the entry beneath it, or a top-to-bottom copy. Removing entries here only changes the stack
 * and never finishes the activities themselves.
 */
package com.zennoren.apollo.business.cache;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * App的activity管理类
 */
public class ActivityManager {
    public static ActivityManager instance = new ActivityManager();

    private static Stack<Activity> activityStack = new Stack<Activity>();

    private ActivityManager() {

    }

    public static ActivityManager getInstance() {
        return instance;
    }

    /**
     * push一个 activity
     */
    public void pushActivity(Activity activity) {
        // Nulls are dropped, so the stack holds only non-null entries and currentActivity returns
        // null only when the stack is empty.
        if (activity != null)
            activityStack.add(activity);
    }

    public int getActivityCount() {
        return activityStack.size();
    }

    /**
     * pop一个 activity
     */
    public Activity popActivity() {
        if (!activityStack.isEmpty()) {
            Activity activity = activityStack.lastElement();
            if (activity != null) {
                // remove(Object) drops the first equal entry counted from the bottom, so an
                // activity pushed twice loses its lower slot and stays on top.
                activityStack.remove(activity);
            }
            return activity;
        } else {
            return null;
        }
    }

    public void popActivity(Activity activity) {
        if (activity != null)
            activityStack.remove(activity);
    }

    /**
     * top一个 activity
     */
    public Activity currentActivity() {
        Activity activity = null;
        try {
            // On an empty stack lastElement throws, and firstElement then throws too, so the
            // result is null after two printed stack traces.
            activity = activityStack.lastElement();
        } catch (Exception e1) {
            e1.printStackTrace();
            try {
                activity = activityStack.firstElement();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return activity;
    }

    public Activity secondActivity() {
        if (activityStack.size() >= 2) {
            // Index size-2 is the entry just below the top; with [A, B, C] and C on top this
            // returns B.
            return activityStack.get(activityStack.size() - 2);
        } else {
            return null;
        }
    }

    public void popAllActivity() {
        int count = activityStack.size();
        for (int i = count; i > 0; i--) {
            popActivity();
        }
    }

    public ArrayList<Activity> getActivityList() {
        ArrayList<Activity> activitys = new ArrayList<Activity>();
        int count = activityStack.size();
        for (int i = count; i > 0; i--) {
            // Reads from the top down, so [A, B, C] with C on top becomes [C, B, A].
            activitys.add(activityStack.get(i - 1));
        }
        return activitys;
    }

}
