/*
 * Shows one message dialog on the current activity and handles its buttons and an optional
 * countdown. showMsgBoxEx decodes the byte arguments, stores the message, left label and countdown
 * in fields, then opens a MessageBoxDialog with this object as its adapter. When exit is requested
 * with a positive countdown, a TssSdkTimer calls onTimerup to relabel the left button. The process
 * exits once the count drops below zero. Button handlers may open the system uninstall screen and
 * end the process.
 */
package com.tencent.tersafe2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.tersafe2.res.MessageBoxDialog;
import com.tencent.tersafe2.res.TssSdkTimer;

class TssSdkMessageBoxImp implements TssSdkTimer.IHandler,
		MessageBoxDialog.IMessageBoxDialogAdapter {

	private boolean mForceExit = false;
	private String mMsgTxt = "";
	private String mLeftButtonString = "";
	private String mPackageName= "";
	private String mUninstallFlag= "";
	private int mCountDown = 0;
	private MessageBoxDialog mDialog = null;
	private TssSdkTimer mTimer = null;

	public TssSdkMessageBoxImp() {
	}
	
	public void showMsgBoxEx(byte[] title_bytes, byte[] utf_8_msg_bytes,
			byte[] left_btn_bytes, byte[] right_btn_bytes,
			boolean exit_after_confirm, int count_down,
			byte[] linktext_bytes, byte[] linkurl_bytes) {
		
		mForceExit = exit_after_confirm;
		
		// Without a current activity nothing is shown, and only mForceExit is updated.
		Context context = TssSdkRuntime.getCurrentActivity();	
	
		if (context != null) {
			String title = "重要通知";
			if ((title_bytes != null) && (title_bytes.length > 0)) {
				try {
					title = new String(title_bytes, "utf-8");
				} catch (Exception e) {
				}
			}
			
			String left = null;
			String right = null;
			String linktext = null;
			String linkurl = null;
			byte[] tmpbytes = null;
			String msg;
			// A decoding failure or a null message returns without showing anything.
			try {
				msg = new String(utf_8_msg_bytes, "utf-8");
				if (left_btn_bytes != null && left_btn_bytes.length > 0) {
					left = new String(left_btn_bytes, "utf-8");
				}

				if ((right_btn_bytes != null) && (right_btn_bytes.length > 0)) {
					right = new String(right_btn_bytes, "utf-8");
				}
				
				if ((linktext_bytes != null) && (linktext_bytes.length > 0)) {
					linktext = new String(linktext_bytes, "utf-8");
				}
				
				if ((linkurl_bytes != null) && (linkurl_bytes.length > 0)) {
					linkurl = new String(linkurl_bytes, "utf-8");
				}
			} catch (Exception e) {
				return;
			}
			// Turns literal backslash-n sequences into real line breaks.
			msg = msg.replace("\\n", "\n");
			
			mMsgTxt = msg;

			tmpbytes = new byte[6];
			tmpbytes[0] = -27;
			tmpbytes[1] = -115;
			tmpbytes[2] = -72;
			tmpbytes[3] = -24;
			tmpbytes[4] = -67;
			tmpbytes[5] = -67;
			
			// Compared with the left label to recognise the uninstall button; the bytes are
			// decoded with the platform default charset.
			mUninstallFlag = new String(tmpbytes);
			
			// message carries "text:packageName" when the left button is the uninstall button
			if (mUninstallFlag.equals(left)) {
				if (msg != null) {
					String[] str = msg.split(":");					
					mMsgTxt = str[0];
					mPackageName = str[1];
				}
			}

			mLeftButtonString = left;
			mCountDown = count_down;
			
			// A forced countdown drops the right button, leaving only the left one.
			if (exit_after_confirm && (count_down > 0)) {
				right = null;
			}

			mDialog = new MessageBoxDialog(context);
			if (!mDialog.isShowing()) {
				if (linktext == null || linkurl == null) {
					mDialog.show(title, mMsgTxt, left, right, this);
				} else {
					mDialog.showWithLinkLabel(title, mMsgTxt, left, right,
							linktext, linkurl, this);
				}

				if (exit_after_confirm && (count_down > 0)) {
					mTimer = new TssSdkTimer(1, 1000, false, this);
					// Syncing at once makes the starting count appear before the first tick.
					syncCountDownTxt();
				}
			}
		}
	}

	/**
	 * Relabels the left button as label(count), so a label X with count 3 becomes X(3); title,
	 * message and right button are passed as null.
	 */
	private void syncCountDownTxt() {
		if (mMsgTxt != null) {
			if (mDialog != null) {
				String left = mLeftButtonString;
				int count_down = mCountDown;

				String leftbtntxt = left + "(" + count_down + ")";

				mDialog.updateMessageBox(null, null, leftbtntxt, null, this);
			}
		}
	}

	@Override
	public void onTimerup(int indentify) {
		// With a countdown of 10 the label runs from X(9) down to X(0). The eleventh tick drops
		// below zero, closes the dialog and exits the process.
		mCountDown--;
		if (mCountDown < 0) {
			mCountDown = 0;
			mTimer.cancel();
			mTimer = null;

			if (mDialog != null) {
				mDialog.dismiss();
				mDialog = null;
			}

		    System.exit(0);
		}

		syncCountDownTxt();
	}

	@Override
	public void onLeftBtn() {
		// For the uninstall button, starts the system delete screen for the package name taken
		// from the message, then exits if forced.
		if (mLeftButtonString.equals(mUninstallFlag)) {
			Uri packageURI = Uri.parse("package:" + mPackageName);
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
					packageURI);
			Context context = TssSdkRuntime.getCurrentActivity();
			context.startActivity(uninstallIntent);
		}
		
		if (mForceExit) {
			System.exit(0);
		}
	}

	@Override
	public void onRightBtn() {
		// Exits only when the box was shown with exit requested; otherwise the click has no effect
		// here.
		if (mForceExit) {
			System.exit(0);
		}
	}
}
