package com.zennoren.apollo.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.syrenor.common.utils.Utils;

public class TextUtil {

    /**
     * Counts the number shown in the text view from one value to another over the duration, with
     * thousands separators, e.g. "1,234,567".
     */
    public static void rollNumber(final TextView textView, int duration, final long from, final long to) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                textView.setText(Utils.addDot(from + (long) ((to - from) * (double) fraction)));
            }
        });
        textView.setText(Utils.addDot(from));
        animator.start();
    }
}
