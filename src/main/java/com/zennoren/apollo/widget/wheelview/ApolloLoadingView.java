/*
 * A RelativeLayout that loops a burst animation on four child images, which it looks up by id
 * after inflation. When the view is attached, each image runs a start set after a 200 ms delay.
 * The start set turns the image 180 degrees about its centre and slides it outward by 1.5 of its
 * own size, easing out. When that set ends, a finish set slides the image back while holding the
 * final angle, easing in. The end of the finish set starts the start set again, and this repeats
 * until detach clears the animations. The image fields are assigned only in onFinishInflate, so
 * attach and detach depend on inflation from a layout that has those four ids.
 */
package com.zennoren.apollo.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennoren.apollo.R;

public class ApolloLoadingView extends RelativeLayout {
	/**
	 * These values only select a case in startAnimation's switch, and the numbers have no other
	 * meaning.
	 */
	private static final int INDEX_LEFT = 1;
	private static final int INDEX_RIGHT = 3;
	private static final int INDEX_TOP = 2;
	private static final int INDEX_BOTTOM = 4;
	private ImageView mLeft,mRight,mTop,mBottom;

	public ApolloLoadingView(Context context) {
		super(context);
	}

	public ApolloLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}
	
	private void initView() {
		mLeft = (ImageView) findViewById(R.id.loading_img_left);
		mTop = (ImageView) findViewById(R.id.loading_img_top);
		mRight = (ImageView) findViewById(R.id.loading_img_right);
		mBottom = (ImageView) findViewById(R.id.loading_img_bottom);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAnimation(mLeft, INDEX_LEFT);
		startAnimation(mRight, INDEX_RIGHT);
		startAnimation(mTop, INDEX_TOP);
		startAnimation(mBottom, INDEX_BOTTOM);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mLeft.clearAnimation();
		mRight.clearAnimation();
		mTop.clearAnimation();
		mBottom.clearAnimation();
	}
	
	/**
	 * Builds two AnimationSets for one image and links them through their listeners. With an
	 * unknown index every value stays zero, so the image does not move, but the timed loop still
	 * runs.
	 */
	private void startAnimation(final ImageView img, int imgIndex) {
		float fromXValue = 0;
		float toXValue = 0;
		float fromYValue = 0;
		float toYValue = 0;
		float fromDegrees = 0;
		float toDegrees = 0;
		long startDuration = 400;
		long finishDuration = 400;
		
		switch (imgIndex) {
		case INDEX_LEFT:
			fromXValue = 0;
			toXValue = -1.5f;
			fromYValue = 0;
			toYValue = 0;
			fromDegrees = 45.0f;
			// The image turns from 45 to -135 degrees. The right and bottom cases mirror this with
			// -45 to 135.
			toDegrees = -135.0f;
			break;
			
		case INDEX_RIGHT:
			fromXValue = 0;
			toXValue = 1.5f;
			fromYValue = 0;
			toYValue = 0;
			fromDegrees = -45.0f;
			toDegrees = 135.0f;
			break;
			
		case INDEX_TOP:
			fromXValue = 0;
			toXValue = 0;
			fromYValue = 0;
			toYValue = -1.5f;
			fromDegrees = 45.0f;
			toDegrees = -135.0f;
			break;
			
		case INDEX_BOTTOM:
			fromXValue = 0;
			toXValue = 0;
			fromYValue = 0;
			toYValue = 1.5f;
			fromDegrees = -45.0f;
			toDegrees = 135.0f;
			break;

		default:
			break;
		}
		// Passing true makes the child animations share the set's interpolator, so the decelerate
		// curve below applies to both the rotation and the translation.
		final AnimationSet startAnimationSet = new AnimationSet(true);
		// With RELATIVE_TO_SELF, 1.5 is a fraction of the image's own width or height, so a 40 px
		// image moves 60 px.
		final TranslateAnimation startAnimation_translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,
				fromXValue,
				Animation.RELATIVE_TO_SELF,
				toXValue,
				Animation.RELATIVE_TO_SELF,
				fromYValue,
				Animation.RELATIVE_TO_SELF,
				toYValue);
		RotateAnimation startAnimation_rotate = new RotateAnimation(
				fromDegrees,
				toDegrees,
				Animation.RELATIVE_TO_SELF,
				0.5f,
				Animation.RELATIVE_TO_SELF,
				0.5f);
		startAnimationSet.addAnimation(startAnimation_rotate);
		startAnimationSet.addAnimation(startAnimation_translate);
		startAnimationSet.setInterpolator(new DecelerateInterpolator(1.2f)); 
		startAnimationSet.setDuration(startDuration);
		// The offset applies each time this set is started, which adds a pause before every cycle.
		// One full cycle takes 200 + 400 + 400 = 1000 ms.
		startAnimationSet.setStartOffset(200);
		
		final TranslateAnimation finishAnimation_translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,
				toXValue,
				Animation.RELATIVE_TO_SELF,
				fromXValue,
				Animation.RELATIVE_TO_SELF,
				toYValue,
				Animation.RELATIVE_TO_SELF,
				fromYValue);
		// Starting and ending at the same angle holds the turned pose while the translation brings
		// the image back.
		RotateAnimation finishAnimation_rotate = new RotateAnimation(
				toDegrees,
				toDegrees,
				Animation.RELATIVE_TO_SELF,
				0.5f,
				Animation.RELATIVE_TO_SELF,
				0.5f);
		final AnimationSet finishAnimationSet = new AnimationSet(true);
		finishAnimationSet.addAnimation(finishAnimation_rotate);
		finishAnimationSet.addAnimation(finishAnimation_translate);
		finishAnimationSet.setInterpolator(new AccelerateInterpolator(1.2f));
		finishAnimationSet.setDuration(finishDuration);
		
		startAnimationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The two sets take turns by restarting each other here. The loop ends only when
				// clearAnimation is called in onDetachedFromWindow.
				img.startAnimation(finishAnimationSet);
			}
		});
		
		finishAnimationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				img.startAnimation(startAnimationSet);
			}
		});

		img.startAnimation(startAnimationSet);
	}

}
