/*
 * Builds a confirmation dialog from a fixed layout. The nested Builder collects the title,
 * message, button labels and click listeners, and create() inflates the layout, fills in only the
 * texts that are non-empty, and wires each given listener to its button. A label left unset keeps
 * whatever text the layout itself defines. Each button handler passes the dialog and
 * BUTTON_POSITIVE or BUTTON_NEGATIVE to the supplied DialogInterface.OnClickListener and does not
 * dismiss the dialog, so the listener must do that if it is wanted.
 */
package com.zennoren.apollo.modules.plugin.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennoren.apollo.R;

public class MobileDataTipsDialog extends Dialog {

	public MobileDataTipsDialog(Context context) {
		super(context);
	}

	public MobileDataTipsDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Holds the texts and listeners until create(). Setters return the builder so calls chain, and
	 * a later call to the same setter replaces the earlier value.
	 */
	public static class Builder {
		private Context context;
		private String titleTxt;
		private String messageTxt;
		private String positiveButtonText;
		private String negativeButtonText;
		private OnClickListener positiveButtonClickListener;
		private OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog title from resource
		 */
		public Builder setTitle(int title) {
			// getText returns a CharSequence, so the cast requires a plain string resource; a
			// styled one comes back as a Spanned and the cast throws ClassCastException. The same
			// holds for the other int overloads.
			this.titleTxt = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 */

		public Builder setTitle(String title) {
			this.titleTxt = title;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 */
		public Builder setMessage(int message) {
			this.messageTxt = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog message from String
		 */
		public Builder setMessage(String message) {
			this.messageTxt = message;
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Each call builds a new dialog from the builder's current values, so one builder can
		 * produce several dialogs.
		 */
		public MobileDataTipsDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			// create the dialog with the custom theme
			final MobileDataTipsDialog dialog = new MobileDataTipsDialog(
					context, R.style.Dialog);
			// Touching outside does not close it; setCancelable is not called here, so back-key
			// behaviour stays at the Dialog default.
			dialog.setCanceledOnTouchOutside(false);
			View layout = inflater.inflate(
					R.layout.download_mobiledata_tips_dialog, null);

			TextView titleTxtView = (TextView) layout
					.findViewById(R.id.download_mobiledata_tips_title);
			TextView messageTxtView = (TextView) layout
					.findViewById(R.id.download_mobiledata_tips_summary);
			Button negativeButton = (Button) layout
					.findViewById(R.id.download_mobiledata_tips_action_cancel);
			Button positiveButton = (Button) layout
					.findViewById(R.id.download_mobiledata_tips_action_ok);

			// An empty or null text leaves the layout's own text in place.
			if (!TextUtils.isEmpty(titleTxt)) {
				titleTxtView.setText(titleTxt);
			}
			if (!TextUtils.isEmpty(messageTxt)) {
				messageTxtView.setText(messageTxt);
			}
			if (!TextUtils.isEmpty(positiveButtonText)) {
				positiveButton.setText(positiveButtonText);
			}
			if (!TextUtils.isEmpty(negativeButtonText)) {
				negativeButton.setText(negativeButtonText);
			}

			// Without a listener the button gets no click handler, so tapping it neither calls
			// back nor dismisses.
			if (positiveButtonClickListener != null) {
				positiveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						positiveButtonClickListener.onClick(dialog,
								DialogInterface.BUTTON_POSITIVE);
					}
				});
			}
			if (negativeButtonClickListener != null) {
				negativeButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						negativeButtonClickListener.onClick(dialog,
								DialogInterface.BUTTON_NEGATIVE);
					}
				});
			}

			dialog.setContentView(layout);
			return dialog;
		}

	}
}
