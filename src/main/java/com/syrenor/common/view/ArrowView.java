/*
 * Draws a filled, anti-aliased triangle pointing up, with its base along the bottom edge and its
 * apex at the top centre, sized to the view's measured bounds.
 */
package com.syrenor.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * 按钮提示
 * 
 */
public class ArrowView extends View {
	private Paint paint;
	private float density;

	public ArrowView(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		paint = new Paint();
		paint.setAntiAlias(true);
		// ORing 0xff into the top byte makes the colour fully opaque.
		paint.setColor((0xff << 24) | (0x195486));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		Path path = new Path();
		path.moveTo(0, height);
		path.lineTo(width, height);
		path.lineTo(0.5f * width, 0);
		path.lineTo(0, height);
		path.close();
		canvas.drawPath(path, paint);

	}
}
