/*
 * Builds a modal dialog from one inflated layout in one of two modes: a tappable list of items, or
 * a panel with title, message and up to two buttons. Builder setters only store texts and
 * listeners; create() picks the theme, inflates the layout, wires every click handler, hides the
 * sections the chosen mode does not use and sets the content view. The dialog keeps public
 * references to its views so callers can adjust them after create(), and show() runs an entrance
 * animation on the content panel. Taps around the panel dismiss only while mIsCancelOnTouchOutside
 * is true, and setCanceledOnTouchOutside keeps that field in step with the base class.
 */
package com.syrenor.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syrenor.common.utils.AnimationUtils;
import com.zennoren.apollolib.R;

public class ApolloDialog extends FullScreenDialog {

	/**
	 * Nothing is built until create(), so setter order does not matter; setting items switches the
	 * dialog to list mode, and any title, message or buttons are then ignored.
	 */
	public static class Builder {
		private DialogInterface.OnClickListener itemClickListener;
		private String message;
		private String title;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private CharSequence[] items;
		private Button positiveButton;
		private Button negativeButton;
		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog title
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set a list of items to be displayed in a list dialog as the content,
		 * you will be notified of the user's choice via the supplied listener.
		 */
		public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener onClickListener) {
			this.items = items;
			this.itemClickListener = onClickListener;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 */
		public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 */
		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Each call inflates a fresh layout and returns a new dialog, and also overwrites the
		 * Builder's positiveButton and negativeButton fields with that dialog's buttons.
		 */
		public ApolloDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			// When the context is an Activity whose window has FLAG_FULLSCREEN set, the fullscreen
			// variant replaces the default theme so the dialog matches the host window.
			int themeId = android.R.style.Theme_Translucent_NoTitleBar;
			if (context instanceof Activity) {
				int isFullScreen = ((Activity) context).getWindow()
						.getAttributes().flags;
				if ((isFullScreen & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
					themeId = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
				}
			}

			final ApolloDialog dialog = new ApolloDialog(context, themeId);

			View layout = inflater.inflate(R.layout.apollo_dialog, null);
			final View bgView = layout
					.findViewById(R.id.apollo_dialog_bgview);
			final View contentView = layout
					.findViewById(R.id.apollo_dialog_contentview);
			dialog.customContentContainer = (LinearLayout) layout.findViewById(R.id.custom_content_container);

			// The buttons are stored on both the dialog and the Builder; the wiring below goes
			// through the Builder copies.
			dialog.positiveButton = positiveButton = (Button) layout.findViewById(R.id.positiveButton);
			
			dialog.negativeButton = negativeButton = (Button) layout.findViewById(R.id.negativeButton);
			
			dialog.positiveButton.getPaint().setFakeBoldText(true);
			dialog.negativeButton.getPaint().setFakeBoldText(true);

			// bgView covers the area around the panel, and the flag is read at tap time, so a
			// later setCanceledOnTouchOutside call still takes effect.
			bgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog.mIsCancelOnTouchOutside) {
						dialog.dismiss();
					}
				}
			});
			
			// 吞掉内容区域的点击，避免穿透到背景
			contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			// In list mode each row is tagged with its index, and a tap passes that index as which
			// to itemClickListener; rows do not dismiss the dialog themselves.
			if (items != null) { // 如果指定items，则显示列表，否则显示标题、内容和按钮
				layout.findViewById(R.id.actionBar).setVisibility(View.GONE);
				layout.findViewById(R.id.content).setVisibility(View.GONE);

				LinearLayout listView = (LinearLayout) layout.findViewById(R.id.itemsContainer);
				listView.setVisibility(View.VISIBLE);
				for (int i = 0; i < items.length; ++i) {
					View view = inflater.inflate(R.layout.apollo_dialog_list_item, null);
					view.setTag(i);
					((TextView) view.findViewById(R.id.text)).setText(items[i]);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							itemClickListener.onClick(dialog, (Integer) v.getTag());
						}
					});
					listView.addView(view);
				}

			} else {
				layout.findViewById(R.id.actionBar).setVisibility(View.VISIBLE);
				layout.findViewById(R.id.content).setVisibility(View.VISIBLE);
				layout.findViewById(R.id.itemsContainer).setVisibility(View.GONE);

				// set the confirm button
				if (!TextUtils.isEmpty(positiveButtonText)) {
					// A button is shown only for non-empty text; with text but no listener, the
					// positive button stays visible without a click handler.
					positiveButton.setText(positiveButtonText);
					if (positiveButtonClickListener != null) {
						positiveButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The dialog is dismissed before the listener runs.
								dialog.dismiss();
								positiveButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_POSITIVE);
							}
						});
					}
				} else {
					// if no confirm button just set the visibility to GONE
					positiveButton.setVisibility(View.GONE);
				}
				// set the cancel button
				if (!TextUtils.isEmpty(negativeButtonText)) {
					negativeButton.setText(negativeButtonText);
					// With no listener supplied, a default one that dismisses is installed, so the
					// negative button always closes the dialog.
					if (negativeButtonClickListener == null) {
						negativeButtonClickListener = new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						};
					}
					negativeButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
							if (negativeButtonClickListener != null) {
								negativeButtonClickListener
										.onClick(dialog,
												DialogInterface.BUTTON_NEGATIVE);
							}
						}
					});
				} else {
					negativeButton.setVisibility(View.GONE);
				}

				dialog.titleTextView = (TextView) layout.findViewById(R.id.title);
				// The title is hidden when null or empty, and setText runs only for a non-null
				// title, so null leaves the layout's own text in place.
				dialog.titleTextView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
				if (title != null) {
					dialog.titleTextView.setText(title);
				}

				// set up content
				dialog.messageTextView = (TextView) layout.findViewById(R.id.message);
				dialog.messageTextView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
				if (message != null) {
					dialog.messageTextView.setText(message);
				}
				
				final ScrollView scrollView = (ScrollView) layout.findViewById(R.id.message_scrollview);
				// The scroll wrapper follows the message's visibility, and its top margin is 12 dp
				// only under a visible title: at density 3 that is (int)(36 + 0.5) = 36 px.
				scrollView.setVisibility(dialog.messageTextView.getVisibility());
				final LinearLayout.LayoutParams scrollViewParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
				scrollViewParams.topMargin = dialog.titleTextView.getVisibility() == View.GONE ? 0 : (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
				scrollView.setLayoutParams(scrollViewParams);
				// 内容过长时限制滚动区域高度
				dialog.messageTextView.getViewTreeObserver().addOnPreDrawListener(
						new ViewTreeObserver.OnPreDrawListener() {
							@Override
							public boolean onPreDraw() {
								// Before the first draw the cap is screen height minus 300 dp,
								// e.g. 1920 − 900 = 1020 px at density 3; a 1200 px message then
								// gets a 1020 px scroll area, while a shorter one wraps its
								// content.
								int maxMessageHeight = context.getResources().getDisplayMetrics().heightPixels - (int) (300 * context.getResources().getDisplayMetrics().density + 0.5f);
								scrollViewParams.height = dialog.messageTextView.getMeasuredHeight() < maxMessageHeight ? LinearLayout.LayoutParams.WRAP_CONTENT : maxMessageHeight;
								scrollView.setLayoutParams(scrollViewParams);
								// The listener removes itself so the height is set once, and
								// returning false cancels this draw pass so the next one uses the
								// new params.
								dialog.messageTextView.getViewTreeObserver().removeOnPreDrawListener(this);
								return false;
							}
						});

			}

			dialog.setContentView(layout);
			return dialog;
		}
	}

	/**
	 * titleTextView and messageTextView are only set in button mode; every view field is null on a
	 * dialog made directly through a constructor.
	 */
	public TextView titleTextView;
	public LinearLayout customContentContainer;
	public TextView messageTextView;
	public Button positiveButton;
	public Button negativeButton;
	/**
	 * The base class flag is mirrored here because outside taps land on bgView inside the
	 * full-screen layout, and its listener reads this field.
	 */
	public boolean mIsCancelOnTouchOutside = true;
	
	/**
	 * Needs a dialog from Builder.create(), since the button fields are null otherwise.
	 */
	public void setPositiveButtonBold() {
		this.positiveButton.getPaint().setFakeBoldText(true);
	}
	
	public void setNegativeButtonBold() {
		this.negativeButton.getPaint().setFakeBoldText(true);
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(cancel);
		mIsCancelOnTouchOutside = cancel;
	}

	public ApolloDialog(Context context) {
		super(context);
	}

	public ApolloDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void show() {
		super.show();
		// The animation starts after super.show(); findViewById searches the dialog's own content,
		// so the content view must already be set.
		AnimationUtils.springDialog(findViewById(R.id.apollo_dialog_contentview));
	}

}
