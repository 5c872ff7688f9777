/*
 * Plays a draw-prize sweep: a view steps around the eight outer cells of a 3x3 grid, one
 * TranslateAnimation per step, each started from the end callback of the one before. Speed changes
 * with each lap, and the run stops on the cell named by the result index, after which the caller's
 * listener is called. The current step number lives in a static field that is shared by every
 * call.
 */
package com.zennoren.apollo.modules.shop.goldbox;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;

public class GoldBoxDrawPrizeAnimationUtil {

    private static final long ANIMATION_DURATION_ALPHA = 80L;

    // 起始阶段加快
    private static final long ANIMATION_DURATION_TRANSLATION_FAST = 60L;
    /**
     * Per-lap step durations: indices 1–7 take 80 ms, 8–15 take 60, 16–23 take 50, 24–31 take 80
     * and 32–39 take 100.
     */
    private static final long ANIMATION_DURATION_TRANSLATION_MORE_FAST = 50L;
    private static final long ANIMATION_DURATION_TRANSLATION_NORMAL = 80L;
    // 快结束阶段慢化
    private static final long ANIMATION_DURATION_TRANSLATION_FINAL_SLOW = 100L;

    private static final int ANIMATION_ALPHA_TIMES = 0;

    /**
     * Index of the next step; it is set before each step starts and read in that step's end
     * callback to decide whether to continue.
     */
    private static int sAnimationIndex = 1;

    public static void animationDrawPrize(final View animationView,
            final int finalResultIndex, final AnimationListener animationEndListener) {
        animationView.setVisibility(View.VISIBLE);
        sAnimationIndex = 1;
        // lastRepeat is the extra steps past four laps, so the final step index modulo 8 equals
        // lastRepeat and picks the end cell. With the grid numbered row-major 0–8, index 2 gives
        // 6, ending at column 2, row 0.
        int lastRepeat = 0;
        switch (finalResultIndex) {
            case 0:
                lastRepeat = 0;
                break;
            case 1:
                lastRepeat = 7;
                break;
            case 2:
                lastRepeat = 6;
                break;
            case 3:
                lastRepeat = 1;
                break;
            case 5:
                lastRepeat = 5;
                break;
            case 6:
                lastRepeat = 2;
                break;
            case 7:
                lastRepeat = 3;
                break;
            case 8:
                lastRepeat = 4;
                break;
            // Any other index, including the centre cell 4, keeps lastRepeat at 0 and ends on the
            // top-left cell, like index 0.
            default:
                break;
        }
        // 32 is four full laps of eight steps. For result index 2 the total is 38, lasting 7×80 +
        // 8×60 + 8×50 + 8×80 + 7×100 = 2780 ms.
        final int totalRepeatTimes = lastRepeat + 32 + ANIMATION_ALPHA_TIMES * 2;
        startAnimation(animationView, sAnimationIndex, totalRepeatTimes,
                animationEndListener);

    }

    private static void startAnimation(final View animationView, int animationIndex,
            final int totalRepeatTimes,
            final AnimationListener animationEndListener) {
        Animation animation;
        long animationDuration = 1000;
        if (animationIndex <= ANIMATION_ALPHA_TIMES * 2 + totalRepeatTimes) {
            // The lap number (index / 8) selects the speed, and the position in the lap (index %
            // 8) selects the cell-to-cell move.
            final int tmpRepeatTime = animationIndex / 8;
            final int tmpIndex = animationIndex % 8;
            switch (tmpRepeatTime) {
                case 0:
                    animationDuration = ANIMATION_DURATION_TRANSLATION_NORMAL;
                    break;
                case 1:
                    animationDuration = ANIMATION_DURATION_TRANSLATION_FAST;
                    break;
                case 2:
                    animationDuration = ANIMATION_DURATION_TRANSLATION_MORE_FAST;
                    break;
                case 3:
                    animationDuration = ANIMATION_DURATION_TRANSLATION_NORMAL;
                    break;
                case 4:
                    animationDuration = ANIMATION_DURATION_TRANSLATION_FINAL_SLOW;
                    break;
                default:
                    break;
            }
            float fromXValue = 0.0f, fromYValue = 0.0f, toXValue = 0.0f, toYValue = 0.0f;
            // Moves in cell units: 0 goes from (1,0) to (0,0), 1 to 3 go down the left column and
            // along the bottom row, and 4 to 7 go up the right column and back to the top middle.
            switch (tmpIndex) {
                case 0:
                    fromXValue = 1.0f;
                    fromYValue = 0.0f;
                    toXValue = 0.0f;
                    toYValue = 0.0f;
                    break;

                case 1:
                    fromXValue = 0.0f;
                    fromYValue = 0.0f;
                    toXValue = 0.0f;
                    toYValue = 1.0f;
                    break;
                case 2:
                    fromXValue = 0.0f;
                    fromYValue = 1.0f;
                    toXValue = 0.0f;
                    toYValue = 2.0f;
                    break;
                case 3:
                    fromXValue = 0.0f;
                    fromYValue = 2.0f;
                    toXValue = 1.0f;
                    toYValue = 2.0f;
                    break;
                case 4:
                    fromXValue = 1.0f;
                    fromYValue = 2.0f;
                    toXValue = 2.0f;
                    toYValue = 2.0f;
                    break;
                case 5:
                    fromXValue = 2.0f;
                    fromYValue = 2.0f;
                    toXValue = 2.0f;
                    toYValue = 1.0f;
                    break;
                case 6:
                    fromXValue = 2.0f;
                    fromYValue = 1.0f;
                    toXValue = 2.0f;
                    toYValue = 0.0f;
                    break;
                case 7:
                    fromXValue = 2.0f;
                    fromYValue = 0.0f;
                    toXValue = 1.0f;
                    toYValue = 0.0f;
                    break;
                default:
                    break;
            }
            // RELATIVE_TO_SELF makes each offset a multiple of the view's own width and height, so
            // one unit is one cell when cells match the view's size.
            animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                    fromXValue, TranslateAnimation.RELATIVE_TO_SELF,
                    toXValue, TranslateAnimation.RELATIVE_TO_SELF, fromYValue,
                    TranslateAnimation.RELATIVE_TO_SELF, toYValue);
        } else {
            final int tmpIndex = (animationIndex - (ANIMATION_ALPHA_TIMES * 2 + totalRepeatTimes))
                    % 2;
            float fromAlpha = 0.0f, toAlpha = 0.0f;
            switch (tmpIndex) {
                case 0:
                    fromAlpha = 0.0f;
                    toAlpha = 1.0f;
                    break;
                case 1:
                    fromAlpha = 1.0f;
                    toAlpha = 0.0f;
                    break;
                default:
                    break;
            }
            animationDuration = ANIMATION_DURATION_ALPHA;
            animation = new AlphaAnimation(fromAlpha, toAlpha);
        }
        // Stored before the listener is built, because onAnimationEnd reads this static value to
        // decide the next step.
        sAnimationIndex = animationIndex + 1;
        AnimationListener animationListener = new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A step starts only after the previous one ends, so steps never overlap. The
                // caller's listener is called without a null check and receives the last step's
                // animation.
                if (sAnimationIndex <= totalRepeatTimes) {
                    startAnimation(animationView, sAnimationIndex, totalRepeatTimes,
                            animationEndListener);
                } else {
                    animationEndListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        animation.setFillEnabled(true);
        // Keeps the view at the step's end offset between steps and after the last step, so the
        // chosen cell stays marked.
        animation.setFillAfter(true);
        animation.setDuration(animationDuration);
        animation.setAnimationListener(animationListener);
        animationView.startAnimation(animation);

    }

}
