/*
 * Spins a child image continuously while this layout is attached and its window is visible, and
 * stops it otherwise. The image and rotation are looked up and built in onFinishInflate, so
 * spinning happens only after inflation from XML with a child carrying the expected id. The window
 * visibility and attach callbacks both route through checkAnimate, which does nothing before that
 * setup.
 */
package com.syrenor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennoren.apollolib.R;

/**
 * 小菊花加载框
 */
public class ApolloLoadingViewSmall extends RelativeLayout {

	private ImageView mImg;
	private RotateAnimation mRotateAnimation;

	public ApolloLoadingViewSmall(Context context) {
		super(context);
	}

	public ApolloLoadingViewSmall(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ApolloLoadingViewSmall(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mImg = (ImageView) this.findViewById(R.id.apollo_loading_small_img);
		// One full turn around the image's centre every 330 ms, with a linear interpolator so the
		// speed stays even.
		mRotateAnimation = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation.setDuration(330);
		mRotateAnimation.setInterpolator(new LinearInterpolator());
		mRotateAnimation.setRepeatCount(Integer.MAX_VALUE);
		mRotateAnimation.setRepeatMode(RotateAnimation.INFINITE);
	}

	private void checkAnimate(int visibility) {
		if (mImg == null || mRotateAnimation == null) {
			return;
		}
		// Any other value, INVISIBLE or GONE, clears the animation.
		if (visibility == View.VISIBLE) {
			mImg.startAnimation(mRotateAnimation);
		} else {
			mImg.clearAnimation();
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		checkAnimate(visibility);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		checkAnimate(getVisibility());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mImg != null) {
			mImg.clearAnimation();
		}
	}
}
