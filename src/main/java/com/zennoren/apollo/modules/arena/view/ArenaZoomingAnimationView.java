/*
 * Pulses a bitmap centered in the view for eight seconds after play(), growing and shrinking once
 * per second. Each frame derives the scale from elapsed time modulo 1000 ms, draws the bitmap into
 * a centered rectangle of that size, and calls invalidate() until the time is up.
 */
package com.zennoren.apollo.modules.arena.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.zennoren.apollo.R;

public class ArenaZoomingAnimationView extends View {
    private long startAnimationTime = 0;
    private final int DURATION_PER_ZOOMING = 1000;
    private final float MAX_ZOOM = 1.45f;
    private final float MIN_ZOOM = 1.0f;
    private final int ANIMATION_TIME  = 8000;
    private int width = -1;
    private int height = -1;
    Paint paint = new Paint();
    private boolean isAnimating = false;

    private Bitmap lightBitmap;
    private int lightBitmapWidth;
    private int lightBitmapHeight;

    public ArenaZoomingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The bitmap is loaded only outside the layout editor; onDraw does not reach drawing until
        // play() sets a start time.
        if (!isInEditMode()) {
            lightBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.arena_animation_zoom)).getBitmap();
            lightBitmapWidth = lightBitmap.getWidth();
            lightBitmapHeight = lightBitmap.getHeight();
        }
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public void play() {
        if (!isAnimating) {
            isAnimating = true;
            startAnimationTime = System.currentTimeMillis();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        long currentTime = System.currentTimeMillis();
        if (startAnimationTime == 0 || (currentTime - startAnimationTime > ANIMATION_TIME)) {
            isAnimating = false;
        } else {
            // Fraction of the current one-second cycle, from 0 to just under 1; at 2300 ms it is
            // 0.3.
            float zoomIndex = (currentTime - startAnimationTime) % DURATION_PER_ZOOMING / 1000.f;

            float zoomValue;
            // Scale rises linearly to 1 + 0.5 × 0.45 = 1.225 at mid-cycle and falls back
            // symmetrically; at 0.3 it is 1.135.
            if (zoomIndex <= 0.5) {
                // 0 ~ 0.5
                zoomValue = 1 + zoomIndex * (MAX_ZOOM - MIN_ZOOM);
            } else {
                // 0.5 ~ 1.0
                zoomValue = 1 + (1 - zoomIndex) * (MAX_ZOOM - MIN_ZOOM);
            }


            Rect src = new Rect(0,0,lightBitmapWidth,lightBitmapHeight);
            // Left and top are half the leftover space, and right and bottom mirror them, so the
            // rectangle is centered; with width 400, a 200 px bitmap and scale 1.135, it spans 86
            // to 313.
            Rect dest = new Rect((int)((width - zoomValue * lightBitmapWidth) / 2),(int)((height - zoomValue * lightBitmapHeight) / 2),
                    (int)(width - (width - zoomValue * lightBitmapWidth) / 2),(int)(height - (height - zoomValue * lightBitmapHeight) / 2));
            canvas.drawBitmap(lightBitmap, src, dest, paint);

            invalidate();
        }
    }
}
