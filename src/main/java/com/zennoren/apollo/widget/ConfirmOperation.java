/*
 * Implements press-twice-to-confirm: the first confirm() call shows a toast, sets a flag and
 * returns false. A second call while the flag is set returns true and cancels the toast. A handler
 * on the main looper clears the flag after mDuration minus 600 ms, so with the default 3000 ms the
 * second press must come within 2400 ms.
 */
package com.zennoren.apollo.widget;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * 该类的主要作用是实现一个双击相关的功能。
 * 使用方法是构造一个这个类的实例，然后再要实现双击的地方调用实例的confirm()方法，
 * 若返回true，则确认进行此操作。
 */
public class ConfirmOperation {
	private static final int DEFAULT_DURATION = 3000;
	private static final int DEFAULT_DURATION_MOD = 600;

	private Toast mToast;
	private int mDuration = DEFAULT_DURATION; // unit: ms
	private boolean mConfirmed = false;
	private Handler mHandler;
	private Runnable mConfirmRunnable = new Runnable() {

		@Override
		public void run() {
			mConfirmed = false;
		}
	};

	public ConfirmOperation(Context context, CharSequence text) {
		mToast = Toast.makeText(context, text, mDuration);
		mHandler = new Handler(context.getMainLooper());
	}

	public ConfirmOperation(Context context, int textId) {
		this(context, context.getString(textId));
	}

	/**
	 * 设置提示显示的时间。 提示显示时间要比后面设置能否confirm的时间多一些，这样能够保证用户阅读下提示。 详情阅读confirm()方法
	 */
	public void setDuration(int duration) {
		// Takes effect from the next first press; a clear that is already posted keeps its old
		// delay.
		mDuration = duration;
		mToast.setDuration(mDuration);
	}

	/**
	 * 该方法由外部调用，调用一次该方法，同时只有两种结果， 1. 结果是true，则确认执行其操作 2.
	 * 否则，则弹出一个提示，提示内容在构造函数中设置过
	 */
	public boolean confirm() {
		boolean ret = true;

		if (mConfirmed) {
			reset();
		} else {
			mConfirmed = true;

			// Removing a still-pending clear from an earlier round stops it from closing this new
			// window early.
			mHandler.removeCallbacks(mConfirmRunnable);
			mHandler.postDelayed(mConfirmRunnable, mDuration - DEFAULT_DURATION_MOD); // 提前一点不接受confirm，这样保证用户阅读完提示后在按第二遍
			ret = false;

			try {
				mToast.show();
			} catch (NullPointerException e) {
				// just donot show toast if there is no window exists.
			}
		}

		return ret;
	}

	private void reset() {
		try {
			mConfirmed = false;
			mToast.cancel();
		} catch (Throwable e) {
		}
	}
}
