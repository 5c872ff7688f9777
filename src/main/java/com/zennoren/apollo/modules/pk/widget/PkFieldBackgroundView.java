/*
 * A square view that redraws itself on every frame. During each odd whole second it spins and
 * fades a scaled ring bitmap through one turn. Once startInsideCircle is called, it also draws a
 * translucent white disc that grows with an overshoot and then pulses. At three points in each
 * spin it posts player events on the default EventBus. All timing comes from wall-clock time
 * measured from construction, and onDraw calls invalidate so the loop never stops.
 */
package com.zennoren.apollo.modules.pk.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.OvershootInterpolator;

import com.zennoren.apollo.R;

import de.greenrobot.event.EventBus;

public class PkFieldBackgroundView extends View {

    /**
     * Time origin for onDraw; seconds elapsed since this value decide whether a spin is running
     * and how far it has got.
     */
    private long mStartTime = System.currentTimeMillis();
    private AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * A half cycle is sin(pi*t), so 0 maps to 0, 0.5 to 1 and 1 back to 0; it drives the ring's
     * fade in and out and the disc's pulse.
     */
    private CycleInterpolator cycleInterpolator = new CycleInterpolator(0.5f);
    /**
     * Which player event fires next, stepping 0 to 1 to 2 and back to 0 so the events post in
     * order, one per band of the spin.
     */
    private int currentEvent = 0;
    private boolean mShowInsideCircle = false;
    private float insideCircleRadius;

    private Bitmap outsideCircleBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.pk_field_circle)).getBitmap();
    private Paint paint = new Paint();
    private Matrix mMatrix = new Matrix();
    private boolean oldLoop;

    /**
     * Gap between the view edge and the full disc radius: 12dp rounded to pixels, e.g. 24.5 at
     * density 2.
     */
    private float mCircleOffset = 12f * getResources().getDisplayMetrics().density + 0.5f;

    public class PkFieldBackgroundAnimateEvent {
        public static final int FIRST_PLAYER = 0;
        public static final int SECOND_PLAYER = 1;
        public static final int THIRD_PLAYER = 2;
        public int invokePlayer;

        public PkFieldBackgroundAnimateEvent(int player) {
            this.invokePlayer = player;
        }
    }

    private PkFieldBackgroundAnimateEvent firstPlayerEvent = new PkFieldBackgroundAnimateEvent(PkFieldBackgroundAnimateEvent.FIRST_PLAYER);
    private PkFieldBackgroundAnimateEvent secondPlayerEvent = new PkFieldBackgroundAnimateEvent(PkFieldBackgroundAnimateEvent.SECOND_PLAYER);
    private PkFieldBackgroundAnimateEvent thirdPlayerEvent = new PkFieldBackgroundAnimateEvent(PkFieldBackgroundAnimateEvent.THIRD_PLAYER);

    public PkFieldBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startInsideCircle() {
        mShowInsideCircle = true;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f,1f);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new OvershootInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                // No invalidate is needed here because onDraw already redraws every frame.
                insideCircleRadius = getRadius() * percent;
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets the radius to exactly full size so the drawRadius >= radius test in onDraw
                // holds and the pulse starts.
                insideCircleRadius = getRadius();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        valueAnimator.start();
    }

    public float getCircleOffset() {
        return mCircleOffset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getRadius();
        // Elapsed seconds as a fraction, e.g. 3.4.
        float x = (System.currentTimeMillis() - mStartTime) / 1000f;
        // Only odd seconds animate: 3.4 gives true, 2.4 gives false. In even seconds percent stays
        // 0, so the alpha is sin(0) = 0 and the ring is invisible.
        boolean showAni = (int) x % 2 == 1;
        if (!oldLoop && showAni) {
        }
        oldLoop = showAni;
        float percent = 0;
        if (showAni) {
            percent = x - (int) x;
            // Eases the fraction and then squares it, e.g. 0.5 gives 0.5 and then 0.25, so the
            // spin starts slowly.
            percent = (float) Math.pow(accelerateDecelerateInterpolator.getInterpolation(percent), 2);
        }
        mMatrix.reset();
        paint.reset();
        paint.setAntiAlias(true);

        // Fits the bitmap to the view width; onMeasure makes the height equal to it.
        float scale = getWidth() / (float) outsideCircleBitmap.getWidth();
        mMatrix.postScale(scale, scale);
        paint.setAlpha((int) (cycleInterpolator.getInterpolation(percent) * 255));
        // Rotates around the view centre after scaling, so a full spin is one whole turn.
        mMatrix.postRotate(360 * percent, getWidth() / 2, getHeight() / 2);
        canvas.drawBitmap(outsideCircleBitmap, mMatrix, paint);

        // draw inside circle;
        if (mShowInsideCircle) {
            mMatrix.reset();
            paint.setColor(Color.WHITE);
            paint.setAlpha(51);
            float drawRadius = insideCircleRadius;
            // The pulse only starts once the disc has finished growing, adding up to 10px in the
            // middle of each second.
            if (drawRadius >= radius) {
                drawRadius += 10 * cycleInterpolator.getInterpolation(x - (int) x);
            }
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, drawRadius, paint);
        }

        // Bands are checked against the eased percent, so the events fall later in wall time than
        // the quarter marks suggest.
        if (currentEvent == 0 && percent >= 0.25f && percent < 0.5f) {
            EventBus.getDefault().post(firstPlayerEvent);
            currentEvent = 1;
        } else if (currentEvent == 1 && percent >= 0.5f && percent < 0.75f) {
            EventBus.getDefault().post(secondPlayerEvent);
            currentEvent = 2;
        } else if (currentEvent == 2 && percent >= 0.75f && percent < 1f) {
            EventBus.getDefault().post(thirdPlayerEvent);
            currentEvent = 0;
        }

        // Keeps the animation running by requesting another draw at once.
        invalidate();
    }

    private float getRadius() {
        // Width 200 with offset 24.5 gives 75.5.
        return getWidth() / 2f - mCircleOffset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored and the view is always measured square.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    public void recycle() {
        if (outsideCircleBitmap != null) {
            outsideCircleBitmap = null;
        }
    }
}
