/*
 * Shows a jackpot amount as up to ten single-character boxes in a LinearLayout and can count up to
 * a new value. initJackpot inflates ten hidden boxes styled white or blue. setNumber either writes
 * the formatted number directly or runs a two-second ValueAnimator that feeds interpolated values
 * through setText. setText right-aligns the characters into the last boxes and hides the leading
 * ones, and oldNumber holds the last value passed in as the start of the next animation.
 */
package com.zennoren.apollo.modules.arena;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.common.log.Logger;

import java.util.ArrayList;

public class ArenaJackpotController {
    public static final int TYPE_WHITE = 1;
    public static final int TYPE_BLUE = 2;
    public static final String TAG = ArenaJackpotController.class.getSimpleName();
    private LinearLayout mContainer;
    private Context mContext;
    /**
     * Number of character boxes; formatted text longer than this is not shown.
     */
    private final int maxCount = 10;
    private ArrayList<TextView> textViews;
    private ArrayList<View> textContainers;
    private long oldNumber = 0;
    private final int animationDuration = 2000;

    public ArenaJackpotController(LinearLayout container) {
        this(container, 0, TYPE_WHITE);
    }

    public ArenaJackpotController(LinearLayout container, long originNumber) {
        this(container, originNumber, TYPE_WHITE);
    }

    public ArenaJackpotController(LinearLayout container, long originNumber,
            int type) {
        textViews = new ArrayList<TextView>();
        textContainers = new ArrayList<View>();
        init(container, originNumber, type);
    }

    private void init(LinearLayout container, long originNumber, int type) {
        oldNumber = originNumber;
        mContainer = container;
        mContext = container.getContext();
        initJackpot(type);
    }

    /**
     * Inflates maxCount boxes, all GONE until setText shows them. TYPE_BLUE picks the blue
     * background with white text, and any other type gets the default style. Box and TextView are
     * appended to textContainers and textViews in the same order, and setText indexes both by one
     * position.
     */
    public void initJackpot(int type) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mContainer.removeAllViews();
        for (int i = 0; i < maxCount; i++) {
            View view = inflater
                    .inflate(R.layout.arena_jackpot_textview, null, false);
            TextView textView = (TextView) view.findViewById(R.id.text);
            View bg = view.findViewById(R.id.background);
            if (type == TYPE_BLUE) {
                bg.setBackgroundResource(R.drawable.jackpot_blue_text_bg);
                textView.setTextColor(mContext.getResources().getColor(
                        R.color.white));
            } else {
                bg.setBackgroundResource(R.drawable.jackpot_text_bg);
                textView.setTextColor(mContext.getResources().getColor(
                        R.color.arena_jackpot_text_color));
            }
            view.setVisibility(View.GONE);
            textContainers.add(view);
            textViews.add(textView);
            mContainer.addView(view);
        }
    }

    public LinearLayout getContainer() {
        return mContainer;
    }

    /**
     * Moves the existing boxes into a new container. They are first removed from the old one
     * because a View already attached to a parent cannot be added to another.
     */
    public void setContainer(LinearLayout container) {
        mContainer.removeAllViews();
        mContainer = container;
        for (int i = 0; i < textContainers.size(); i++) {
            View view = textContainers.get(i);
            mContainer.addView(view);
        }

    }

    /**
     * Animates only when asked and the value has changed; otherwise the text is written at once.
     * oldNumber takes the new number immediately, so a later call animates from this target even
     * while the current animation is still running.
     */
    public void setNumber(long number, boolean needAnimation) {
        if (needAnimation && oldNumber != number) {
            // With no previous value, the count starts at the power of ten with the same digit
            // count. For 34567 the loop divides four times, giving oldNumber 10000, so the display
            // runs from 10000 to 34567.
            if (oldNumber == 0) {
                long tmp = number;
                oldNumber = 1;
                while (tmp / 10 >= 1) {
                    tmp = tmp / 10;
                    oldNumber = oldNumber * 10;
                }
            }
            animation(oldNumber, number);
        } else {
            setText(Utils.addDot(number));
        }
        oldNumber = number;
    }

    private void animation(final long origin, final long target) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        valueAnimator.setDuration(animationDuration);
        valueAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Interpolates linearly and truncates toward zero. From 10000 to 34567 at
                        // percent 0.5, now is 10000 + 12283 = 22283.
                        float percent = (Float) animation.getAnimatedValue();
                        long now = origin
                                + (long) ((target - origin) * percent);
                        setText(Utils.addDot(now));
                    }
                });
        valueAnimator.start();
    }

    /**
     * Fills boxes from the right. For a 4-character text, boxes 6 to 9 show characters 0 to 3 and
     * boxes 0 to 5 are hidden. Text longer than maxCount is only logged, and the boxes keep their
     * previous content.
     */
    private void setText(String text) {
        if (text.length() > maxCount) {
            Logger.e(TAG, "number is too big,bitCount over " + maxCount);
        } else {
            for (int i = 0; i < maxCount; i++) {
                if (maxCount - i <= text.length()) {
                    char t = text.charAt(text.length() - maxCount + i);
                    textViews.get(i).setText("" + t);
                    // Visibility is changed only when it differs, because the animation calls this
                    // on every frame.
                    if (textContainers.get(i).getVisibility() != View.VISIBLE) {
                        textContainers.get(i).setVisibility(View.VISIBLE);
                    }
                } else {
                    if (textContainers.get(i).getVisibility() != View.GONE) {
                        textContainers.get(i).setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
