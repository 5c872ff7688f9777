/*
 * Drives a fixed, linear tutorial script held in static state: an ordered list of steps, a
 * play-head index into it, and a map of parked callbacks. Screens call trigger with a step key to
 * show their tutorial UI when that step is current; if it isn't current yet, the callback is
 * parked in the map. done advances past the current step, optionally clears the on-screen mask,
 * and fires one parked callback that matches the new step. jump skips forward to a later step when
 * no lock step stands in between. Nothing takes effect before init, and after destroy every query
 * returns false until init runs again.
 */
package com.zennoren.apollo.modules.tutorial;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.zennoren.apollo.R;
import com.zennoren.apollo.business.cache.ActivityManager;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.splash.SplashActivity;
import com.zennoren.apollo.modules.tutorial.action.Mask;
import com.zennoren.apollo.modules.tutorial.step.Step;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class TutorialPlayer {

    /**
     * Callback a screen supplies to show its part of the tutorial; it receives the step that is
     * current when it runs.
     */
    public interface ITutorialCallback {
        public void doTutorial(Step step);
    }

    /**
     * Index of the current step in playScript. It equals the script size once every step is done,
     * so getCurrentStep then returns null. It is public and can be changed from outside.
     */
    public static int playHead = 0;
    private static ArrayList<Step> playScript;
    /**
     * Callbacks registered by trigger before their step was current, keyed by step key; only the
     * first callback for each key is kept.
     */
    private static HashMap<String, ITutorialCallback> triggerCache;
    private static boolean inited = false;

    /**
     * Runs the callback at once and returns true when key names the current step. Otherwise it
     * parks the callback for done or jump to fire later and returns false. key must be non-null
     * while a step is current.
     */
    public static boolean trigger(final String key, final ITutorialCallback callback) {
        boolean found = false;
        Step currentStep = getCurrentStep();
        if (currentStep != null) {
            if (key.equals(currentStep.key)) {
                found = true;
            }
        }

        if (found) {
            if (callback != null) {
                callback.doTutorial(currentStep);
            }
        } else {
            if (triggerCache != null && callback != null) {
                if (!triggerCache.containsKey(key)) {
                    triggerCache.put(key, callback);
                }
            }
        }
        return found;
    }

    /**
     * Returns true when key is already current. Otherwise it scans forward from playHead and stops
     * at the first lock step whose key differs. If key lies ahead, the play head moves there only
     * when a callback is parked for key. Example: playHead 6, key at index 8, no lock at 6 or 7,
     * callback parked: playHead becomes 8 and the callback runs.
     */
    public static boolean jump(String key) {
        boolean found = false;
        Step currentStep = getCurrentStep();
        if (currentStep != null) {
            if (key.equals(currentStep.key)) {
                found = true;
            }
        }

        if (!found) {
            int jumpPos = -1;
            if (playScript != null) {
                for (int i = playHead; i < playScript.size(); i++) {
                    Step curStep = playScript.get(i);
                    if (key.equals(curStep.key)) {
                        jumpPos = i;
                        break;
                    } else {
                        if (curStep.jumpLock) {
                            break;
                        }
                    }
                }
            }

            // The scan starts at playHead, and a match there would already have set found, so this
            // holds exactly when a later step matched.
            if (jumpPos > 0 && jumpPos > playHead) {
                // 检查cache里视角满足的引导，已经存在
                if (triggerCache != null) {
                    for (Iterator<String> it = triggerCache.keySet().iterator(); it.hasNext();) {
                        String triggerKey = it.next();
                        ITutorialCallback callback = triggerCache.get(triggerKey);
                        int oldPlayHead = playHead;
                        // trigger must see the target as current. Only the callback parked under
                        // key can match; on a miss the old position is restored.
                        playHead = jumpPos;
                        found = trigger(triggerKey, callback);
                        if (found) {
                            triggerCache.remove(triggerKey);
                            // Leaving the loop right after remove avoids advancing the iterator
                            // over a modified HashMap, which would throw
                            // ConcurrentModificationException.
                            break;
                        }
                        playHead = oldPlayHead;
                    }
                }
            }
        }
        return found;
    }

    public static boolean is(String key) {
        return is(key, false);
    }

    /**
     * Without backtrack, this is true only when key is the current step. With backtrack, the first
     * step carrying key decides: true if it is current or still ahead. Example: with playHead 3,
     * key at index 5 gives true and key at index 2 gives false. A key absent from the script keeps
     * the current-step result.
     */
    public static boolean is(String key, boolean backtrack) {
        boolean found = false;
        Step currentStep = getCurrentStep();
        if (currentStep != null) {
            if (key.equals(currentStep.key)) {
                found = true;
            }
        }
        if (backtrack && playScript != null) {
            for (int i = 0; i < playScript.size(); i++) {
                Step curStep = playScript.get(i);
                if (key.equals(curStep.key)) {
                    found = i >= playHead;
                    break;
                }
            }
        }
        return found;
    }

    public static boolean done(String key) {
        return done(key, true);
    }

    /**
     * A non-matching key leaves playHead, the mask and the parked callbacks unchanged.
     */
    public static boolean done(String key, boolean removeMask) {
        boolean found = false;
        Step currentStep = getCurrentStep();
        if (currentStep != null) {
            if (key.equals(currentStep.key)) {
                found = true;
            }
        }

        if (found) {
            playHead++;

            if (removeMask) {
                // Looks up the mask in the activity that ActivityManager reports as current; the
                // clear runs 500 ms later on the UI thread.
                final Mask mask = (Mask) ActivityManager.getInstance().currentActivity().findViewById(R.id.tutorial_mask);
                if (mask != null) {
                    mask.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mask.clear();
                        }
                    }, 500);
                }
            }

            // 检查cache里视角满足的引导
            if (triggerCache != null) {
                // At most one parked callback runs, because trigger does not move playHead.
                // Example: a callback parked for index 2 while playHead was 1 fires here once step
                // 1 is done.
                for (Iterator<String> it = triggerCache.keySet().iterator(); it.hasNext();) {
                    String triggerKey = it.next();
                    ITutorialCallback callback = triggerCache.get(triggerKey);
                    boolean suc = trigger(triggerKey, callback);
                    if (suc) {
                        triggerCache.remove(triggerKey);
                        break;
                    }
                }
            }
        }
        return found;
    }

    /**
     * True between init and destroy.
     */
    public static boolean isTutorial() {
        return TutorialPlayer.inited;
    }

    private static void initScript() {
        // Steps are stored in play order, and the explicit indices match the order of appending.
        playScript = new ArrayList<>();
        playScript.add(0, new Step("每日登陆对话框提示领取"));
        playScript.add(1, new Step("首页强制选择果冻点点消", true, null));
        playScript.add(2, new Step("游戏详情页显示游戏说明"));
        playScript.add(3, new Step("游戏详情页用户选择1V1场次"));
        playScript.add(4, new Step("游戏结果页提示用户返回主页领取礼包", false, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN acts. It opens MainActivity on page PAGE_MAIN, advances the
                // step, and finishes this activity. Returning true consumes every touch.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Intent intent = new Intent(v.getContext(), MainActivity.class);
                        intent.putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, SplashActivity.PAGE_MAIN);
                        ((Activity) v.getContext()).startActivity(intent);
                        TutorialPlayer.done("游戏结果页提示用户返回主页领取礼包");
                        ((Activity) v.getContext()).finish();
                        break;
                }
                return true;
            }
        }));
        playScript.add(5, new Step("首页切换到寻宝TAB", true, null));
        playScript.add(6, new Step("寻宝页领取任务奖励"));
        playScript.add(7, new Step("寻宝页进入点券商城"));
        playScript.add(8, new Step("点券商城页面开宝箱"));
        playScript.add(9, new Step("点券商城抽奖提示免费"));
        playScript.add(10, new Step("点券商城抽奖领取点券"));
        // Touch handling is the same as for the step at index 4: it returns to MainActivity,
        // completes this step and finishes the activity.
        playScript.add(11, new Step("点券商城返回主页", false, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Intent intent = new Intent(v.getContext(), MainActivity.class);
                        intent.putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, SplashActivity.PAGE_MAIN);
                        ((Activity) v.getContext()).startActivity(intent);
                        TutorialPlayer.done("点券商城返回主页");
                        ((Activity) v.getContext()).finish();
                        break;
                }
                return true;
            }
        }));
        playScript.add(12, new Step("首页查看全部游戏", true, null));
    }

    /**
     * Returns null before init, after destroy, and once playHead has passed the last step; in
     * those cases every other method reports no match.
     */
    private static Step getCurrentStep() {
        if (playScript != null && playScript.size() > playHead) {
            return playScript.get(playHead);
        }

        return null;
    }

   /**
    * Does nothing when already initialised, so repeated calls keep the current progress; after
    * destroy it rebuilds the script and starts again at step 0.
    */
   public static void init() {
        if (!TutorialPlayer.inited) {
            initScript();
            triggerCache = new HashMap<>();
            playHead = 0;
            TutorialPlayer.inited = true;
        }
    }

    /**
     * Dropping triggerCache also discards any parked callbacks and stops trigger from parking new
     * ones.
     */
    public static void destroy() {
        playScript = null;
        triggerCache = null;
        playHead = 0;
        TutorialPlayer.inited = false;
    }

}
