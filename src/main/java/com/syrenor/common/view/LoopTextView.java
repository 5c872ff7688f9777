/*
 * Cycles its text through an array at a fixed interval, one entry per tick, while the view is
 * attached to a window.
 */
package com.syrenor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 无限循环轮转的TextView
 */
public class LoopTextView extends TextView {
	private int mUpdateInterval;
	private String[] mLoopTexts;
	private int mCurrentIndex;
	private boolean isRunning = false;

	public LoopTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 
	 * @param loopTexts
	 *            循环显示的文字
	 * @param updateInterval
	 *            循环一次间隔时长毫秒值
	 */
	public void setText(String[] loopTexts, int updateInterval) {
		this.mLoopTexts = loopTexts;
		this.mUpdateInterval = updateInterval;
		// On the first call the first change comes after one interval and shows index 1, since
		// mCurrentIndex starts at 0; loopTexts must be non-empty because the index is taken modulo
		// its length.
		postDelayed(runnable, mUpdateInterval);
	}

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (mLoopTexts != null) {
				// With 3 texts, index 2 wraps to (2 + 1) % 3 = 0.
				mCurrentIndex = (mCurrentIndex + 1) % mLoopTexts.length;
				setText(mLoopTexts[mCurrentIndex]);
			}
			// The task posts itself again only while attached, so after detach the loop stops at
			// the next tick.
			if (isRunning) {
				LoopTextView.this.postDelayed(runnable, mUpdateInterval);
			}
		}
	};

	@Override
	protected void onAttachedToWindow() {
		isRunning = true;
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		isRunning = false;
		super.onDetachedFromWindow();
	}
}
