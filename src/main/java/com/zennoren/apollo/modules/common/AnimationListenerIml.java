package com.zennoren.apollo.modules.common;

import android.view.animation.Animation;

/**
 * Empty Animation.AnimationListener, so callers override only the callbacks they need.
 */
public class AnimationListenerIml implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
