/*
 * Drives one-shot view animations: scale, margin and rotation tweens built on a 0-to-1
 * ValueAnimator, an alpha fade through the older view Animation API, and a spring pop-in for
 * dialog containers. Each tween frame re-shapes the decelerated fraction with a second
 * interpolator and maps it linearly from the start value to the target. It applies that value to
 * the view, then reports the fraction to an optional AnimationCallback. onAnimationStart fires
 * right after start(), onAnimationUpdate fires on every frame, and onAnimationFinish fires on the
 * frame where completion is detected. The spring pop-in shares one static SpringSystem and runs
 * its view updates through the handler named thread_ui.
 */
package com.syrenor.common.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.zennoren.apollo.common.thread.HandlerFactory;

public class AnimationUtils {
	/**
	 * Created once per class load; each springDialog call takes a new Spring from it and destroys
	 * that spring when it reaches its end value.
	 */
	private static SpringSystem springSystem = SpringSystem.create();

	public static void zoom(final View view, final float origin, final float target, final long duration, final AnimationCallback callback,
	                        final boolean needSpring) {
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
		valueAnimator.setDuration(duration);
		valueAnimator.setInterpolator(new DecelerateInterpolator());
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float percent = (float) animation.getAnimatedValue();
				if (needSpring) {
					OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
					// The overshoot curve maps 1 to 1 but rises above 1 before that: a decelerated
					// fraction of 0.8 becomes about 1.056, so with origin 0.5 and target 1.0 the
					// scale briefly reaches about 1.028.
					percent = overshootInterpolator.getInterpolation(percent);
				}
				// Linear map from origin to target; without spring, origin 0.5, target 1.0 and
				// fraction 0.5 give scale 0.75, and a target below origin shrinks the view.
				float scale = origin + (target - origin) * percent;
				view.setScaleX(scale);
				view.setScaleY(scale);
				if (callback != null) {
					// The reported percent is the reshaped value, so callers can receive values
					// above 1 while overshoot is on.
					callback.onAnimationUpdate(view, percent);
					// Finish is detected from the animator's own value rather than an end
					// listener; that value only reaches 1 at the end, even with overshoot.
					if ((float) animation.getAnimatedValue() >= 1) {
						callback.onAnimationFinish(view);
					}
				}
			}

		});
		valueAnimator.start();
		if (callback != null)
			callback.onAnimationStart(view);
	}

	/**
	 * Scales like zoom with overshoot always applied.
	 */
	public static void zoomWithOvershoot(final View view,
	                                       final float origin, final float target, final long duration,
	                                       final AnimationCallback callback) {
		// Same frame logic as zoom with needSpring set, kept as a separate copy, so a change to
		// one is not picked up by the other.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
		valueAnimator.setDuration(duration);
		valueAnimator.setInterpolator(new DecelerateInterpolator());
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float percent = (float) animation.getAnimatedValue();
				OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
				percent = overshootInterpolator.getInterpolation(percent);
				float scale = origin + (target - origin) * percent;
				view.setScaleX(scale);
				view.setScaleY(scale);
				if (callback != null) {
					callback.onAnimationUpdate(view, percent);
					if ((float) animation.getAnimatedValue() >= 1) {
						callback.onAnimationFinish(view);
					}
				}
			}

		});
		valueAnimator.start();
		if (callback != null)
			callback.onAnimationStart(view);
	}

	/**
	 * Defaults needSpring to true, so this overload behaves like zoomWithOvershoot.
	 */
	public static void zoom(final View view, final float origin, final float target, final long duration, final AnimationCallback callback) {
		zoom(view, origin, target, duration, callback, true);
	}

	public static void transformMargin(final View view, final int marginLeft, final int marginTop, final int marginRight, final int marginBottom,
	                                   final long duration, final AnimationCallback callback) {
		// Throws ClassCastException if the view's params carry no margins; this same params object
		// is mutated on every frame.
		final ViewGroup.MarginLayoutParams originLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
		valueAnimator.setDuration(duration);
		// Start margins are captured once before the animator runs, so each frame interpolates
		// from the original values rather than from the previous frame.
		final int oriMarginLeft = originLayoutParams.leftMargin;
		final int oriMarginTop = originLayoutParams.topMargin;
		final int oriMarginRight = originLayoutParams.rightMargin;
		final int oriMarginBottom = originLayoutParams.bottomMargin;

		valueAnimator.setInterpolator(new DecelerateInterpolator());
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float percent = (Float) animation.getAnimatedValue();
				// Accelerate on top of the decelerated fraction squares it: an animator value of
				// 0.5 becomes 0.25, so a left margin going from 0 to 100 is set to 25 on that
				// frame.
				AccelerateInterpolator overshootInterpolator = new AccelerateInterpolator();
				percent = overshootInterpolator.getInterpolation(percent);
				float curMarginLeft = oriMarginLeft + (marginLeft - oriMarginLeft) * percent;
				float curMarginTop = oriMarginTop + (marginTop - oriMarginTop) * percent;
				float curMarginRight = oriMarginRight + (marginRight - oriMarginRight) * percent;
				float curMarginBottom = oriMarginBottom + (marginBottom - oriMarginBottom) * percent;
				// Fractional margins are truncated toward zero by the int cast.
				originLayoutParams.setMargins((int) curMarginLeft, (int) curMarginTop, (int) curMarginRight, (int) curMarginBottom);
				// Setting the params again is what makes the view get laid out with the new
				// margins.
				view.setLayoutParams(originLayoutParams);
				if (callback != null) {
					callback.onAnimationUpdate(view, percent);
					// Unlike zoom, finish is tested on the reshaped percent; the accelerate curve
					// still maps 1 to 1, so the test holds on the last frame.
					if (percent >= 1) {
						callback.onAnimationFinish(view);
					}
				}
			}

		});
		valueAnimator.start();
		if (callback != null)
			callback.onAnimationStart(view);
	}

	public static void rotate(final View view,
	                          final float startRotation, final float endRotation, final long duration,
	                          final AnimationCallback callback) {
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
		valueAnimator.setDuration(duration);
		valueAnimator.setInterpolator(new DecelerateInterpolator());
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float percent = (float) animation.getAnimatedValue();
				// Same squaring as transformMargin: an animator value of 0.5 turns a 0 to 90
				// degree turn into 22.5 degrees.
				AccelerateInterpolator overshootInterpolator = new AccelerateInterpolator();
				percent = overshootInterpolator.getInterpolation(percent);
				float currentRotation = startRotation
						+ (endRotation - startRotation) * percent;
				view.setRotation(currentRotation);
				if (callback != null) {
					callback.onAnimationUpdate(view, percent);
					if (percent >= 1) {
						callback.onAnimationFinish(view);
					}
				}
			}

		});
		valueAnimator.start();
		if (callback != null)
			callback.onAnimationStart(view);
	}

	/**
	 * Receives progress only from the ValueAnimator-based methods; fade and springDialog report
	 * through Animation.AnimationListener instead.
	 */
	public interface AnimationCallback {
		public void onAnimationStart(View view);

		public void onAnimationUpdate(View view, float percent);

		public void onAnimationFinish(View view);
	}

	public static void fade(View animateView, float origin, float target, long duration) {
		fade(animateView, origin, target, duration, null);
	}

	public static void fade(View animateView, float origin, float target, long duration, Animation.AnimationListener listener) {
		// Cancels any running view animation first, so the new fade starts from origin instead of
		// competing with it.
		animateView.clearAnimation();
		AlphaAnimation alphaAnimation = new AlphaAnimation(origin, target);
		alphaAnimation.setInterpolator(new DecelerateInterpolator());
		alphaAnimation.setDuration(duration);
		// No fill-after is set, so once the fade ends the view draws with its own alpha property
		// again; a null listener is passed straight through.
		alphaAnimation.setAnimationListener(listener);
		animateView.startAnimation(alphaAnimation);
	}

	public static void springDialog(final View container) {
		springDialog(container, null);
	}

	public static void springDialog(final View container, final Animation.AnimationListener listener) {
		// Collapsed and transparent before the delayed start, so the container does not show at
		// full size during the 200 ms wait.
		container.setVisibility(View.INVISIBLE);
		container.setAlpha(0);
		container.setScaleX(0);
		container.setScaleY(0);

		HandlerFactory.getHandler("thread_ui").postDelayed(new Runnable() {
			@Override
			public void run() {
				final Spring spring = springSystem.createSpring();
				spring.addListener(new SimpleSpringListener() {

					@Override
					public void onSpringUpdate(final Spring spring) {
						// Each spring tick posts a task, and that task reads the spring's value
						// when it runs, not when the tick happened.
						HandlerFactory.getHandler("thread_ui").post(new Runnable() {
							@SuppressWarnings("deprecation")
							@Override
							public void run() {

								float value = (float) spring.getCurrentValue();
								container.setScaleX(value);
								container.setScaleY(value);
								container.setAlpha(value);
								// Visibility is restored only after scale and alpha have taken the
								// spring's value.
								container.setVisibility(View.VISIBLE);
								// Completion needs the value to equal the end value exactly; the
								// spring is then detached and destroyed, and the listener gets
								// onAnimationEnd with a null Animation.
								if (value == spring.getEndValue()) {
									spring.removeAllListeners();
									spring.destroy();
									if (listener != null) {
										listener.onAnimationEnd(null);
									}
								}

							}
						});
					}
				});
				// Tension 350 and friction 24; setEndValue(1) then moves the spring toward 1, and
				// scale and alpha follow it together.
				spring.setSpringConfig(new SpringConfig(350, 24));
				spring.setEndValue(1);
			}
		}, 200);
	}

}
