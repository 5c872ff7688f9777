/*
 * Two view animations. zoom scales a view evenly between two values, optionally with overshoot,
 * and reports progress through AnimationCallback. springDialog hides a container, then after a 150
 * ms delay drives its scale and alpha together from a rebound spring created in one shared
 * SpringSystem.
 */
package com.zennoren.apollo.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.zennoren.apollo.common.thread.HandlerFactory;

public class AnimationUtils {

	private static SpringSystem springSystem = SpringSystem.create();

	public static void zoom(final View view, final float origin,
			final float target, long duration, final AnimationCallback callback) {
		zoom(view,  origin, target,  duration,  callback,true);
	}

	public static void zoom(final View view, final float origin,
			final float target, long duration, final    AnimationCallback callback,final boolean needSpring) {
		// The animator only produces a 0 to 1 ratio and the scale is mapped from it on each frame,
		// so origin and target can be any values: origin 0.5, target 1.0 and ratio 0.5 give 0.75,
		// while an overshot ratio of 1.1 gives 1.05.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.000f);
		valueAnimator.setDuration(duration);
		valueAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						// With overshoot, newRatio can go above 1 before it returns to 1, so
						// onAnimationFinish is driven by the animator's own fraction instead.
						float newRatio = (Float) animation.getAnimatedValue(); // 获取当前进度占整个动画过程的比例，浮点型，0-1之间
						if (needSpring){
							OvershootInterpolator overshootInterpolator=new OvershootInterpolator();
							newRatio=overshootInterpolator.getInterpolation(newRatio);
						}

						float newValue = origin + (target - origin) * (newRatio);
						view.setScaleX(newValue);
						view.setScaleY(newValue);
						if (callback != null) {
							callback.onAnimationUpdate(view, newRatio);
							if (animation.getAnimatedFraction() >= 1) {
								callback.onAnimationFinish(view);
							}
						}
					}

				});
		valueAnimator.start();
		// onAnimationStart is called right after start() returns, on the calling thread.
		if (callback != null) {
			callback.onAnimationStart(view);
		}

	}





	public static void springDialog(final  View container){
		// All four properties are zeroed first so nothing shows during the 150 ms delay; the first
		// spring update makes the container visible again.
		container.setVisibility(View.INVISIBLE);
		container.setAlpha(0.0f);
		container.setScaleX(0.0f);
		container.setScaleY(0.0f);
		HandlerFactory.getHandler("thread_ui").postDelayed(new Runnable() {
			@Override
			public void run() {
				final Spring spring = springSystem.createSpring();
				spring.addListener(new SimpleSpringListener() {

					@Override
					public void onSpringUpdate(Spring spring) {
						// You can observe the updates in the spring
						// state by asking its current value in onSpringUpdate.
						float value = (float) spring.getCurrentValue();
						container.setScaleX(value);
						container.setScaleY(value);
						container.setAlpha(value);
						container.setVisibility(View.VISIBLE);
					}
				});
				// Tension 350 and friction 24; each update copies the spring value into scale and
				// alpha alike, so if the spring passes 1 on its way to the end value the container
				// briefly grows beyond full size.
				spring.setSpringConfig(new SpringConfig(350d, 24d));
				spring.setEndValue(1);
			}
		}, 150);

	}


	/**
	 * Used by zoom: start once after the animator starts, update on every frame with the possibly
	 * overshot ratio, and finish on the frame where the animated fraction reaches 1.
	 */
	public interface AnimationCallback {
		public void onAnimationStart(View target);

		public void onAnimationUpdate(View target, float step);

		public void onAnimationFinish(View target);

	}


}
