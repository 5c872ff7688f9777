/*
 * Shows a message box with a title, a scrolling message, a left button, an optional right button
 * and an optional underlined link, adding its layout straight to the window manager. The show
 * methods store the texts and the adapter in fields, build the layout and add it once, and
 * m_isShowing blocks a second show. The protected getters build each view and keep it in a field,
 * so updateMessageBox can retext the dialog in place and onClick can tell which view was tapped.
 * Button clicks dismiss the dialog according to two flags and then notify the adapter, while a
 * link click opens its URL.
 */
package com.tencent.tersafe2.res;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageBoxDialog extends CustomDialogBase implements View.OnClickListener {
	/**
	 * May be null, in which case button clicks only dismiss.
	 */
	private IMessageBoxDialogAdapter m_adapter;

	/**
	 * Read by getLinkLabelView; the link appears only when both are non-null, and a later plain
	 * show keeps any values set earlier.
	 */
	protected String m_linkText;
	protected String m_linkUrl;
	protected String m_msg;
	protected String m_leftBtnTxt;
	protected String m_rightBtnTxt;

	protected Button m_leftBtn;
	protected Button m_rightBtn;
	private TextView m_msgTxt;
	protected TextView m_linkTextLabel;

	public MessageBoxDialog(Context context) {
		super(context);
	}

	/**
	 * Changes a dialog that is already built; a view that is still null, or a null text, is
	 * skipped. The left button's text size is only reduced here, so a short text keeps the
	 * button's current size. A null rightBtnTxt hides the right button instead of keeping its old
	 * text.
	 */
	public void updateMessageBox(String titleTxt, String msg, String leftBtnTxt,
			String rightBtnTxt, IMessageBoxDialogAdapter adapter) {
		if (m_titleTxt != null && titleTxt != null) {
			m_titleTxt.setText(titleTxt);
		}

		if (m_msgTxt != null && msg != null) {
			m_msgTxt.setText(msg);
		}
		if (m_leftBtn != null && leftBtnTxt != null) {
            if (leftBtnTxt.length() > 4) {
                m_leftBtn.setTextSize(getSmallButtonTxtSize());
            }
			m_leftBtn.setText(leftBtnTxt);
		}
		if (m_rightBtn != null) {
		    if (rightBtnTxt != null) {
		        m_rightBtn.setText(rightBtnTxt);
		    } else {
		        m_rightBtn.setVisibility(View.GONE);
		    }
		}

		m_adapter = adapter;
	}

	public void show(String titleTxt, String msg, String leftBtnTxt,
			String rightBtnTxt, IMessageBoxDialogAdapter adapter) {

		// A call made while the dialog is showing is ignored, so the first texts and adapter
		// remain.
		if (m_isShowing) {
			return;
		}

		m_leftBtnTxt = leftBtnTxt;
		m_rightBtnTxt = rightBtnTxt;
		m_msg = msg;
		m_adapter = adapter;
		
		LinearLayout v = getLayoutView(titleTxt);

		m_windowMgr.addView(v, m_layoutParam);

		// Set only after addView returns, so a failure in addView leaves the dialog marked as not
		// showing.
		m_isShowing = true;
	}

	public void showWithLinkLabel(String titleTxt, String msg, String leftBtnTxt,
			String rightBtnTxt, String linkText, String linkUrl,
			IMessageBoxDialogAdapter adapter) {
		if (m_isShowing) {
			return;
		}

		m_linkText = linkText;
		m_linkUrl = linkUrl;
		show(titleTxt, msg, leftBtnTxt, rightBtnTxt, adapter);
	}

	protected View getContentView() {

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins of 20 dip on the left, top and right with none at the bottom; weight 1 lets the
		// message take the parent's spare space.
		int margins = ScreenHelper.dip2px(m_context, 20);
		param.setMargins(margins, margins, margins, 0);
		param.weight = 1.0f;
		param.gravity = Gravity.CENTER;

		TextView s = new TextView(m_context);
		s.setText(m_msg);
		s.setTextColor(ResHelper.getDialogTxtColor());
        s.setTextSize(16);
		s.setLayoutParams(param);
		s.setMaxLines(getTextMaxLine());
		// Together with the line limit, this lets a message longer than the limit scroll inside
		// the TextView.
		s.setMovementMethod(ScrollingMovementMethod.getInstance());

		m_msgTxt = s;

		return m_msgTxt;
	}

	protected View getLinkLabelView() {
		if (m_linkText == null || m_linkUrl == null) {
			return null;
		}

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		int margins = ScreenHelper.dip2px(m_context, 20);
		// The bottom margin is half the side margin, which separates the link from the buttons
		// below.
		param.setMargins(margins, 0, margins, margins / 2);

		TextView s = new TextView(m_context);
		s.setLayoutParams(param);
		s.setTextSize(14);
		s.setText(m_linkText);
		s.setGravity(Gravity.CENTER);
		s.setTextColor(ResHelper.getLinkLabelColor());
		s.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		m_linkTextLabel = s;
		m_linkTextLabel.setOnClickListener(this);

		return m_linkTextLabel;
	}

	protected View getLeftBtn() {
		LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		linearParam.width = ScreenHelper.dip2px(m_context,getBtnWidth());
		linearParam.height = ScreenHelper.dip2px(m_context, getBtnHeight());
		
		Button btn = new Button(m_context);
		btn.setText(m_leftBtnTxt);
		btn.setGravity(Gravity.CENTER);
		btn.setTextColor(ResHelper.getDialogBtnTxtColor());
		// Texts longer than four characters get the smaller size: "Cancel" (6) is shrunk and "OK"
		// (2) is not. m_leftBtnTxt must be non-null, since it is not checked here.
		if( m_leftBtnTxt.length() > 4 )
		{
		    btn.setTextSize(getSmallButtonTxtSize());
		}
		else {
		    btn.setTextSize(getNavTitleTxtSize());
		}
		
		Drawable drawable = ResHelper.getDialogLeftBtnBackgroundDrawable(m_context);
		int targetVersionNum = android.os.Build.VERSION.SDK_INT;
		if( drawable != null ) {

			// View.setBackground exists from API 16 onward, so older devices use
			// setBackgroundDrawable.
			if (targetVersionNum < 16) {// 4.1
				btn.setBackgroundDrawable(drawable);
			} else {
				btn.setBackground(drawable);
			}
		}

		btn.setLayoutParams(linearParam);

		m_leftBtn = btn;
		m_leftBtn.setOnClickListener(this);

		return m_leftBtn;
	}

	protected View getRightBtn() {
		
		// Returning null gives a dialog with a single button.
		if( m_rightBtnTxt == null ) {
			return null;
		}
		
		LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		linearParam.width = ScreenHelper.dip2px(m_context,getBtnWidth());
		linearParam.height = ScreenHelper.dip2px(m_context, getBtnHeight());
		int margin = ScreenHelper.dip2px(m_context, getBtnMargin());
		// The left margin is the gap between the two buttons.
		linearParam.setMargins(margin, 0, 0, 0);
		
		Button btn = new Button(m_context);
		btn.setText(m_rightBtnTxt);
		btn.setGravity(Gravity.CENTER);
		btn.setTextColor(ResHelper.getDialogBtnTxtColor());
        if( m_rightBtnTxt.length() > 4 )
        {
            btn.setTextSize(getSmallButtonTxtSize());
        }
        else {
            btn.setTextSize(getNavTitleTxtSize());
        }
        
        Drawable drawable = ResHelper.getDialogRightBtnBackgroundDrawable(m_context);
        int targetVersionNum = android.os.Build.VERSION.SDK_INT;
        if( drawable != null ) {

            if (targetVersionNum < 16) {// 4.1
                btn.setBackgroundDrawable(drawable);
            } else {
                btn.setBackground(drawable);
            }
        }
        
		btn.setLayoutParams(linearParam);

		m_rightBtn = btn;
		m_rightBtn.setOnClickListener(this);

		return m_rightBtn;
	}

	@Override
	public void onClick(View v) {
	    
	    if (v != null) {
	         logViewRectInfo(v);
	    }

		if (v == m_leftBtn) {

			if (!m_doNotDismissAfterClickDialogBtn) {
				dismiss();
			}
			
			if (m_adapter != null) {
				m_adapter.onLeftBtn();
			}
		} else if (v == m_rightBtn) {

			if ( !m_doNotDismissAfterClickDialogBtn ) {
				dismiss();
			}
			// The right button is dismissed even when m_doNotDismissAfterClickDialogBtn is set; if
			// neither flag blocks it, dismiss runs twice.
			if( m_forceDismissAfterClickRightBtn ) {
				dismiss();
			}
			if (m_adapter != null) {
				m_adapter.onRightBtn();
			}
		} else if (v == m_linkTextLabel) {
			// The label exists only when m_linkUrl was non-null, so the parsed URL is never null
			// here.
			Uri uri = Uri.parse(m_linkUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			m_context.startActivity(intent);
		}
	}

	/**
	 * Receives the button clicks after any dismiss has run.
	 */
	public interface IMessageBoxDialogAdapter {
		public void onLeftBtn();

		public void onRightBtn();
	}

}
