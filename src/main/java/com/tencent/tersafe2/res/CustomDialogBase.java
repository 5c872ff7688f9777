package com.tencent.tersafe2.res;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog drawn as a view added straight to the window manager, with a translucent full-screen
 * backdrop: title, content, an optional link row and up to two buttons, each built by the
 * subclass.
 */
public abstract class CustomDialogBase
{
	protected Context m_context;
	protected WindowManager m_windowMgr;
	protected WindowManager.LayoutParams m_layoutParam;
	protected TextView m_titleTxt;
	protected boolean m_isShowing = false;
	protected boolean m_doNotDismissAfterClickDialogBtn = false;
	protected boolean m_forceDismissAfterClickRightBtn = false;
	private View m_rootView;

	public CustomDialogBase(Context context)
	{
		m_context = context;
		m_windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		m_layoutParam = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				0,
				PixelFormat.TRANSLUCENT);
	}

	protected abstract View getContentView();

	/** @return null when there is no link row */
	protected abstract View getLinkLabelView();

	protected abstract View getLeftBtn();

	/** @return null when there is no right button */
	protected abstract View getRightBtn();

	public boolean isShowing()
	{
		return m_isShowing;
	}

	/**
	 * Removes the dialog's view; a second call does nothing.
	 */
	public void dismiss()
	{
		if (m_isShowing && m_rootView != null)
		{
			m_windowMgr.removeView(m_rootView);
		}
		m_isShowing = false;
	}

	/**
	 * @brief : 组装整个弹框，返回的view由子类加到m_windowMgr
	 * @return : LinearLayout
	 * */
	protected LinearLayout getLayoutView(String titleTxt)
	{
		LinearLayout root = new LinearLayout(m_context);
		root.setGravity(Gravity.CENTER);
		root.setBackgroundDrawable(ResHelper.getDialogOutterBgDrawable());

		LinearLayout box = new LinearLayout(m_context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setBackgroundDrawable(ResHelper.getDialogBackgroundDrawable());
		root.addView(box, new LinearLayout.LayoutParams(ScreenHelper.dip2px(m_context, 300),
				ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView title = new TextView(m_context);
		title.setText(titleTxt);
		title.setTextSize(getNavTitleTxtSize());
		title.setTextColor(ResHelper.getDialogBtnTxtColor());
		title.setGravity(Gravity.CENTER);
		title.setBackgroundDrawable(ResHelper.getDialogTitleBackgroundDrawable());
		title.setMinHeight(ScreenHelper.dip2px(m_context, getBtnHeight()));
		m_titleTxt = title;
		box.addView(m_titleTxt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		box.addView(getContentView());
		View link = getLinkLabelView();
		if (link != null)
		{
			box.addView(link);
		}

		LinearLayout buttons = new LinearLayout(m_context);
		buttons.setGravity(Gravity.CENTER);
		int margin = ScreenHelper.dip2px(m_context, getBtnMargin());
		buttons.setPadding(0, margin, 0, margin);
		buttons.addView(getLeftBtn());
		View right = getRightBtn();
		if (right != null)
		{
			buttons.addView(right);
		}
		box.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		m_rootView = root;
		return root;
	}

	/** 按钮宽度(dp) */
	protected int getBtnWidth()
	{
		return 110;
	}

	/** 按钮高度(dp) */
	protected int getBtnHeight()
	{
		return 40;
	}

	/** 按钮间距(dp) */
	protected int getBtnMargin()
	{
		return 16;
	}

	/** 标题和按钮的字号(sp) */
	protected float getNavTitleTxtSize()
	{
		return 18;
	}

	/** 按钮文字超过4个字时的字号(sp) */
	protected float getSmallButtonTxtSize()
	{
		return 14;
	}

	/** 正文最多显示的行数，超出部分可滚动 */
	protected int getTextMaxLine()
	{
		return 8;
	}

	/**
	 * Logs where the clicked view is on screen.
	 */
	protected void logViewRectInfo(View v)
	{
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		Rect rect = new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
		Log.d("CustomDialogBase", "click view rect:" + rect.toShortString());
	}
}
