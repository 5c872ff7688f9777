/*
 * Shows a tooltip bubble over an activity's content view, with one bubble at a time, anchored to a
 * given view: a small arrow plus a rounded panel holding a title and body text. The static show()
 * removes any earlier bubble, adds a full-screen transparent overlay, places the arrow from the
 * anchor's on-screen position plus offsets, puts the panel right under it and fades both in. The
 * text comes from static fields that setContent replaces for later calls. Once the fade-in ends, a
 * tap on the overlay fades the bubble out and then removes it.
 */
package com.syrenor.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoren.apollolib.R;

/**
 * 按钮提示
 * 
 */
public class BubbleView extends RelativeLayout {
	public static final String TITLE_COUPON = "秒玩点券";
	public static final String CONTENT_COUPON = "用途:\n"
			+ "可兑换Q币,京东购物卡等礼品.\n" + "获取方法:\n" + "1.做点券任务获得点券.\n"
			+ "2.开金币宝箱有机会获得点券.\n" + "3.参加限时竞技场有机会获得点券.";
	public static final String TITLE_DIAMOND_BDS = "秒玩钻石";
	public static final String CONTENT_DIAMOND_BDS = "用途:\n" + "可兑换金币\n" + "获取方法:\n"
			+ "通过充值购买,此版本不支持,充值请更新版本";
	/**
	 * These fields are static, so values from setContent apply to every later show call.
	 */
	private static String title = TITLE_COUPON;
	private static String content = CONTENT_COUPON;
	/**
	 * Holds the bubble currently shown so the next show call can remove it first.
	 */
	private static BubbleView bubbleView;

	public static void setContent(String mTitle, String mContent) {
		title = mTitle;
		content = mContent;
	}

	public static void show(final Activity activity, View baseView,
			int btnToArrowLeftPX, int btnToArrowTopPX) {
		// Animations on the old bubble and its children are cleared before it is detached.
		if (bubbleView != null) {
			for (int i = bubbleView.getChildCount() - 1; i >= 0; i--) {
				bubbleView.getChildAt(i).clearAnimation();
			}
			bubbleView.clearAnimation();
			((ViewGroup) activity.findViewById(android.R.id.content))
					.removeView(bubbleView);
			bubbleView = null;
		}
		bubbleView = new BubbleView(activity);
		bubbleView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		((ViewGroup) activity.findViewById(android.R.id.content))
				.addView(bubbleView);

		float density = activity.getResources().getDisplayMetrics().density;
		// Both offsets are taken as dp and converted, e.g. 10 at density 2 gives (int)(20.5) = 20
		// px.
		btnToArrowLeftPX = (int) (btnToArrowLeftPX * density + 0.5f);
		btnToArrowTopPX = (int) (btnToArrowTopPX * density + 0.5f);
		int winWidth = ((WindowManager) (activity
				.getSystemService(Activity.WINDOW_SERVICE))).getDefaultDisplay()
				.getWidth();

		int[] location = new int[2]; // baseView的位置
		int[] baseViewSize = new int[2]; // baseView的大小
		baseViewSize[0] = baseView.getMeasuredWidth();
		baseViewSize[1] = baseView.getMeasuredHeight();
		baseView.getLocationOnScreen(location);

		final FrameLayout backgroundView = new FrameLayout(activity);
		backgroundView.setBackgroundResource(android.R.color.transparent);
		// The overlay is clickable, so taps on it do not reach the activity's views beneath.
		backgroundView.setClickable(true);
		backgroundView.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		bubbleView.addView(backgroundView);

		final ArrowView arrowView = new ArrowView(activity);
		final LayoutParams arrowLayoutParams = new LayoutParams(
				(int) (14 * density + 0.5f), (int) (6 * density + 0.5f));
		// The arrow, 14 × 6 dp, has its top-left corner at the anchor's on-screen position plus
		// the converted offsets.
		arrowLayoutParams.leftMargin = location[0] + btnToArrowLeftPX;
		arrowLayoutParams.topMargin = location[1] + btnToArrowTopPX;
		arrowView.setLayoutParams(arrowLayoutParams);
		bubbleView.addView(arrowView);

		final RelativeLayout contentView = new RelativeLayout(activity);
		contentView.setBackgroundResource(R.drawable.round_rect_blue);
		// The panel is clickable, so taps on it are consumed there and not handled as taps on the
		// overlay.
		contentView.setClickable(true);
		bubbleView.addView(contentView);
		final LayoutParams contentLayoutParams = new LayoutParams(
				(int) (205 * density + 0.5f), (int) (142 * density + 0.5f));
		// The content box starts 100dp left of baseView, but never less than 10dp from the left
		// edge, and is capped at winWidth − 232 × density. For example, at location 50 px and
		// density 2: max(−149.5, 20.5) = 20.5, giving 20 px.
		contentLayoutParams.leftMargin = (int) Math.min(Math
				.max(location[0] - (100 * density - 0.5f), (10 * density + 0.5f)),
				winWidth - (222 + 10) * density + 0.5f);
		// The panel starts directly below the arrow's bottom edge.
		contentLayoutParams.topMargin = arrowLayoutParams.topMargin
				+ arrowLayoutParams.height;
		contentView.setLayoutParams(contentLayoutParams);

		TextView titleView = new TextView(activity);
		final LayoutParams titleViewLayoutParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleViewLayoutParams.leftMargin = (int) (12 * density + 0.5f);
		titleViewLayoutParams.rightMargin = (int) (12 * density + 0.5f);
		titleViewLayoutParams.topMargin = (int) (10 * density + 0.5f);
		titleView.setLayoutParams(titleViewLayoutParams);
		titleView.setText(title);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(14);
		contentView.addView(titleView);

		TextView contentView1 = new TextView(activity);
		final LayoutParams textLayoutParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		textLayoutParams.leftMargin = (int) (12 * density + 0.5f);
		textLayoutParams.rightMargin = (int) (12 * density + 0.5f);
		// A 35 dp top margin puts the body text below the title, whose own top margin is 10 dp.
		textLayoutParams.topMargin = (int) (35 * density + 0.5f);
		textLayoutParams.bottomMargin = (int) (10 * density + 0.5f);
		contentView1.setLayoutParams(textLayoutParams);
		contentView1.setText(content);
		contentView1.setTextColor(Color.WHITE);
		contentView1.setTextSize(12);
		contentView.addView(contentView1);

		// One 400 ms fade-in with an overshoot interpolator is shared by the arrow and the panel.
		AlphaAnimation anim = new AlphaAnimation(0, 1);
		anim.setDuration(400);
		anim.setInterpolator(new OvershootInterpolator());
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 淡入完成后才允许点击背景关闭
				backgroundView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The fade-out mirrors the fade-in; when it ends, whatever bubble the
						// static field holds at that moment is removed from the content view.
						AlphaAnimation anim = new AlphaAnimation(1, 0);
						anim.setDuration(400);
						anim.setInterpolator(new OvershootInterpolator());
						anim
								.setAnimationListener(new Animation.AnimationListener() {
									@Override
									public void onAnimationStart(
											Animation animation) {
									}

									@Override
									public void onAnimationRepeat(
											Animation animation) {
									}

									@Override
									public void onAnimationEnd(
											Animation animation) {
										((ViewGroup) activity
												.findViewById(android.R.id.content))
												.removeView(bubbleView);
									}
								});
						arrowView.clearAnimation();
						contentView.clearAnimation();
						arrowView.startAnimation(anim);
						contentView.startAnimation(anim);
					}
				});
			}
		});
		arrowView.clearAnimation();
		contentView.clearAnimation();
		arrowView.startAnimation(anim);
		contentView.startAnimation(anim);

	}

	/**
	 * The constructor is private, so instances are made only by show().
	 */
	private BubbleView(Context context) {
		super(context);
	}

}
