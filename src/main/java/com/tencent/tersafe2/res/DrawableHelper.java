/*
 * Decodes raw image bytes into a Drawable and combines two drawables into a pressed/normal
 * selector. A bitmap that carries a valid nine-patch chunk becomes a stretchable
 * NinePatchDrawable, and any other bitmap becomes a plain BitmapDrawable. Both kinds are bound to
 * the resources of the runtime's application context.
 */
package com.tencent.tersafe2.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;

import com.tencent.tersafe2.TssSdkRuntime;

public class DrawableHelper {

	/**
	 * Returns null when the bytes do not decode to a bitmap; a null array throws at data.length
	 * before any decoding.
	 */
	public static Drawable getDrawable(byte[] data) {

		Drawable ret = null ;
		Context context = TssSdkRuntime.getAppContext();

		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

		if( bitmap != null )
		{
			byte[] chunk = bitmap.getNinePatchChunk();
			// The chunk must be present and also pass the platform's format check, so a bitmap
			// whose chunk is malformed still falls back to a plain BitmapDrawable.
			if( chunk != null && chunk.length > 0 && NinePatch.isNinePatchChunk(chunk) )
			{
				// An empty Rect is passed as the padding, so the drawable adds no padding of its
				// own.
				Rect bounds = new Rect();
				NinePatchDrawable drawable = new NinePatchDrawable(context.getResources(), bitmap, chunk, bounds, null );
				ret = drawable;
			}
			else
			{
				Drawable drawable = new BitmapDrawable(context.getResources(), bitmap );
				ret = drawable;
			}
		}

		return ret;
	}
	
	public static StateListDrawable getSelector(Drawable normalDrawable,
			Drawable pressedDrawable) {
		StateListDrawable bg = null;

		// Both drawables are required; if either is missing, no selector is built and null is
		// returned.
		if (normalDrawable == null || pressedDrawable == null) {
			return bg;
		}

		bg = new StateListDrawable();

		Drawable unableDrawable = null;
		Drawable focuedDrawable = null;

		// First, state_pressed.
		bg.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, pressedDrawable);

		// Second, state_focused.
		bg.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused }, focuedDrawable);

		// Third, unset state (default).
		bg.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);
		// StateListDrawable uses the first entry whose states all match, and every enabled state
		// already matches an earlier entry, so this entry and the next apply only to a disabled
		// view.
		bg.addState(new int[] { android.R.attr.state_focused }, focuedDrawable);
		bg.addState(new int[] { android.R.attr.state_window_focused },
				unableDrawable);

		return bg;
	}

}
