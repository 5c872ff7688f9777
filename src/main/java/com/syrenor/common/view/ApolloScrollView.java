/*
 * A horizontal scroll view that forwards every scroll change to an optional listener, scales fling
 * speed by a factor and can report when scrolling has come to rest. Stop detection starts only
 * when startScrollerTask is called. It then polls the scroll position every 50 ms until two
 * samples match.
 */
package com.syrenor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A customized scrollview
 * 
 */
public class ApolloScrollView extends HorizontalScrollView {
	public interface OnScrollViewListener {
		void onScrollChanged(View v, int l, int t, int oldl, int oldt);
	}

	private static final String TAG = "ApolloScrollView";
	private int initialPosition;
	private OnScrollViewListener onScrollViewListener;// scrollView的滚动事件监听器

	private OnScrollStoppedListener onScrollStoppedListener;
	private int newCheck = 50;
	private float mFlingFactor = 0.2f; // 甩动系数，值越大，越容易甩动。

	public interface OnScrollStoppedListener {
		void onScrollStopped();
	}

	// 构造函数
	public ApolloScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 设置 scrollView的滚动监听器
	public void setOnScrollChangedListener(OnScrollViewListener onScrollViewListener) {
		this.onScrollViewListener = onScrollViewListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (onScrollViewListener != null) {
			// The listener is told before the base class handles the change.
			onScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * 按甩动系数缩放甩动的速度
	 * 
	 * @param velocityX
	 */
	@Override
	public void fling(int velocityX) {
		// With the default factor 0.2, a fling of 1000 px/s becomes 200 px/s; a factor above 1
		// speeds flings up.
		super.fling((int) (velocityX * mFlingFactor));
	}

	/**
	 * 设置甩动的影响因子
	 * 
	 * @param flingFactor
	 */
	public void setFlingSpeed(float flingFactor) {
		this.mFlingFactor = flingFactor;
	}

	public void setOnScrollStoppedListener(OnScrollStoppedListener listener) {
		onScrollStoppedListener = listener;
	}

	private Runnable scrollerTask = new Runnable() {

		public void run() {

			int newPosition = getScrollX();
			// A position unchanged since the last poll means scrolling has stopped, so the
			// listener fires once and polling ends; otherwise the sample is updated and the task
			// posts itself again.
			if (initialPosition - newPosition == 0) {

				if (onScrollStoppedListener != null) {

					onScrollStoppedListener.onScrollStopped();
				}
			} else {
				initialPosition = getScrollX();
				ApolloScrollView.this.postDelayed(scrollerTask, newCheck);
			}
		}
	};

	public void startScrollerTask() {
		initialPosition = getScrollX();
		ApolloScrollView.this.postDelayed(scrollerTask, newCheck);
	}
}
