/*
 * Plays an eight-second glint effect after play(). Two sparkle points fade in and out in turn, at
 * 1000–2500 ms and at 3500–4700 ms, while a light streak sweeps left to right across the view
 * twice, 4000 ms per sweep. Each frame works out the elapsed time, draws whichever effects are
 * active with a computed alpha on one shared Paint, and calls invalidate() until shineLineEndTime
 * has passed. Point offsets are given in density-independent units and converted to pixels once,
 * in the constructor.
 */
package com.zennoren.apollo.modules.arena.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.zennoren.apollo.R;
import com.zennoren.apollo.util.ScreenManager;

public class ArenaShineAnimationView extends View {
    private int firstShinePointX = -57;
    private int firstShinePointY = 18;
    private int firstPointShineStartTime = 1000;
    private int firstPointShineEndTime = 2500;

    private int secondShinePointX = -72;
    private int secondShinePointY = 23;
    private int secondPointShineStartTime = 3500;
    private int secondPointShineEndTime = 4700;

    private int shineLineBitmapWidth = 0;
    private int shineLineStartTime = 0;
    /**
     * Also serves as the end of the whole animation in onDraw.
     */
    private int shineLineEndTime = 8000;
    private int shineLineDurationPerShine = 4000;
    private int shineLinePositionY = 0;

    private int width = -1;// 视图的宽度
    private int height = -1;// 视图的高度
    private Paint paint = new Paint();
    private long startAnimationTime = 0;
    private boolean isAnimating = false;
    private Bitmap shinePointBitmap;
    private Bitmap shineLineBitmap;

    public ArenaShineAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shinePointBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.arena_shine_point)).getBitmap();
        shineLineBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.arena_shine_line)).getBitmap();
        shineLineBitmapWidth = shineLineBitmap.getWidth();

        // Density 2 is used in the layout editor preview, where ScreenManager is not called.
        float density = 2;
        if (!isInEditMode()) {
            density = ScreenManager.getInstance().getDensity();
        }
        // Compound assignment casts back to int and truncates toward zero: -57 at density 1.5
        // gives -85.5, which is stored as -85.
        firstShinePointX *= density;
        firstShinePointY *= density;

        secondShinePointX *= density;
        secondShinePointY *= density;

        // Starts at 0, so it stays 0 whatever the density.
        shineLinePositionY *= density;
        paint.setAntiAlias(true);
    }

    public void play() {
        if (!isAnimating) {
            isAnimating = true;
            startAnimationTime = System.currentTimeMillis();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        long currentTime = System.currentTimeMillis();
        if (startAnimationTime == 0 || (currentTime - startAnimationTime > shineLineEndTime)) {
            isAnimating = false;
        } else {
            final long currentAnimationTime = currentTime - startAnimationTime;
            if (currentAnimationTime >= firstPointShineStartTime
                    && currentAnimationTime < firstPointShineEndTime) {
                float percent = (float)(currentAnimationTime - firstPointShineStartTime) / (firstPointShineEndTime - firstPointShineStartTime);
                int alpha;
                // Fades in over the first 40% of the window, holds full alpha to 60%, then fades
                // out; at 1300 ms percent is 0.2 and alpha is (int)127.5 = 127.
                if (percent <= 0.4) {
                    alpha = (int)(2.5 * percent * 255);
                } else if (percent <= 0.6) {
                    alpha = 255;
                } else {
                    alpha = (int)(2.5 * (1 - percent) * 255);
                }

                // Alpha is set before every draw because the same Paint carries the last value
                // between effects and frames.
                paint.setAlpha(alpha);
                canvas.drawBitmap(shinePointBitmap,firstShinePointX,firstShinePointY,paint);
            }

            if (currentAnimationTime >= secondPointShineStartTime && currentAnimationTime < secondPointShineEndTime) {
                float percent = (float)(currentAnimationTime - secondPointShineStartTime) / (secondPointShineEndTime - secondPointShineStartTime);

                int alpha;
                // Uses a shorter 1200 ms window with 25% fade-in and fade-out ramps.
                if (percent <= 0.25) {
                    alpha = (int)(4 * percent * 255);
                } else if (percent <= 0.75) {
                    alpha = 255;
                } else {
                    alpha = (int)(4 * (1 - percent) * 255);
                }
                paint.setAlpha(alpha);
                canvas.drawBitmap(shinePointBitmap,secondShinePointX,secondShinePointY,paint);
            }

            if (currentAnimationTime >= shineLineStartTime && currentAnimationTime < shineLineEndTime) {
                // The modulo restarts the sweep every 4000 ms; at 5000 ms percent is 1000 / 4000 =
                // 0.25.
                float percent = (float)((currentAnimationTime - shineLineStartTime) % shineLineDurationPerShine) / shineLineDurationPerShine;
                // Centers the streak on percent × width, so it begins half off the left edge; with
                // width 1000 and a 40 px bitmap, 0.25 gives x = 230.
                float currentX = percent * width - shineLineBitmapWidth / 2;

                int alpha;
                // Alpha is near zero at the start and end of each sweep, around the moment the
                // streak jumps back to the left.
                if (percent <= 0.2) {
                    alpha = (int)(5 * percent * 255);
                } else if (percent <= 0.8) {
                    alpha = 255;
                } else {
                    alpha = (int)(5 * (1 - percent) * 255);
                }
                paint.setAlpha(alpha);
                canvas.drawBitmap(shineLineBitmap,currentX,shineLinePositionY,paint);
            }

            invalidate();
        }
    }
}
