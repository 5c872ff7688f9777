/*
 * A dialog that offers to take a photo or to pick one from the gallery, tells a registered
 * listener which was chosen, and then closes. An optional background bitmap can be supplied at any
 * time. If it is supplied before the dialog is created, onCreate applies it once the layout
 * exists. While the dialog is showing, the setter applies it at once. The listener must be set
 * before a button is tapped, because onClick calls it directly.
 */
package com.zennoren.apollo.modules.register;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import com.zennoren.apollo.R;

public class PictureChooseDialog extends Dialog implements View.OnClickListener{
	
	private OnDialogClickListener dialogClickListener;
	private Bitmap backgroundBitmap;
	private View container;
	
	public PictureChooseDialog(Context context) {
		super(context, R.style.common_dialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_picture_choose);
		container = findViewById(R.id.container);
		// A bitmap set before the dialog was shown is applied here, because container only exists
		// after setContentView.
		if (backgroundBitmap != null) {
			BitmapDrawable bd = new BitmapDrawable(backgroundBitmap);
			container.setBackgroundDrawable(bd);
		}
		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		findViewById(R.id.btn_choose_photo).setOnClickListener(this);
		findViewById(R.id.choose_photo_container).setOnClickListener(this);
	}
	
	public void setBackgroudBitmap(Bitmap bitmap) {
		this.backgroundBitmap = bitmap;
		// The bitmap is applied directly only while the dialog is showing. Otherwise it is kept
		// for onCreate to apply.
		if (isShowing()) {
			BitmapDrawable bd = new BitmapDrawable(bitmap);
			container.setBackgroundDrawable(bd);
		}
	}

	@Override
	public void onClick(View v) {
		// The choose_photo_container view also routes clicks here but matches neither case, so
		// tapping it does nothing.
		switch(v.getId()) {
		case R.id.btn_take_photo:
		    dialogClickListener.onCameraClick();
		    dismiss();
			break;
		case R.id.btn_choose_photo:
			dialogClickListener.onGalleryClick();
			dismiss();
			break;
		}
	}

	public interface OnDialogClickListener {
	
		void onCameraClick();
		void onGalleryClick();
	}
	
	public void setOnDialogClickListener(OnDialogClickListener listene) {
		this.dialogClickListener = listene;
	}
}
