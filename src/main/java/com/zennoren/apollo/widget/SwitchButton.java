/*
 * Draws a two-state switch on its own canvas: a rounded track of 70 by 27 dp, a white knob
 * covering the right half when checked and the left half when not, and a label in the uncovered
 * half. setClickable makes the view receive clicks, but the state changes only through setChecked,
 * which invalidates to repaint.
 */
package com.zennoren.apollo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

@SuppressWarnings("deprecation")
public class SwitchButton extends FrameLayout {

    private boolean enable = true;

    private float density;

    private Paint paint;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setChecked(boolean checked) {
        this.enable = checked;
        invalidate();
    }

    public boolean isChecked() {
        return enable;
    }

    private void initView() {
        // FrameLayout skips onDraw by default, so without this the switch would never be painted.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        density = dm.density;
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes are converted from dp with +0.5 rounding: at density 2 the track is 140.5 by 54.5
        // pixels.
        RectF left = new RectF(0, 0, 70 * density + 0.5f,
                27 * density + 0.5f);
        paint.setColor(enable ? 0xff0fdcdd : 0xff62a5e9);
        // Corner radius is half the measured height, giving a full pill only when the view is laid
        // out at 27 dp tall.
        canvas.drawRoundRect(left, getMeasuredHeight() / 2.0f, getMeasuredHeight() / 2.0f, paint);
        RectF handle = new RectF((enable ? 35 * density + 0.5f : 0),
                0,
                (enable ? 70 * density + 0.5f : 35 * density + 0.5f),
                27 * density + 0.5f
                );
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(handle, getMeasuredHeight() / 2.0f, getMeasuredHeight() / 2.0f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(12 * density + 0.5f);
        // Checked puts the label at 9 dp over the left half, unchecked at 39 dp over the right
        // half, each clear of the white knob.
        canvas.drawText((enable ? "打开" : "关闭"), enable ? 9 * density + 0.5f : 39 * density + 0.5f,
                17 * density + 0.5f, paint);
    }
}
