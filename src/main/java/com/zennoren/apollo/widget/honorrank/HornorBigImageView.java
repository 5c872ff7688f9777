/*
 * Sweeps a diagonal white highlight across the drawn image. playShimmer records a start time and
 * invalidates; onDraw draws the image, overlays a moving gradient until the duration has passed,
 * and invalidates again. getCurrentShader turns the elapsed fraction into the band's position.
 */
package com.zennoren.apollo.widget.honorrank;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

/*
 * Shimmer effect support for honor ImageView
 */
public class HornorBigImageView extends ImageView {

    private final int shimmerDuration = 900; // default shimmer duration

    private final int shimmerWidth = 140; //width of shimmer, in px

    private long mShimmerTimeStamp = -1; // to identify if new shimmer

    public HornorBigImageView(Context context) {
        super(context);
        init();
    }

    public HornorBigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HornorBigImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    private void init() {
        // The hardware layer gives the view its own buffer, so the SRC_ATOP overlay in onDraw
        // lights only pixels the image itself drew.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public void playShimmer() {
        // With the initial -1 stamp the difference is huge, so the first call always starts; calls
        // within 900 ms of the last start are dropped, not queued.
        if (System.currentTimeMillis() - mShimmerTimeStamp < shimmerDuration) {
            Log.d("shimmer", "last shimmer has not finished");
        } else { // set shimmer time stamp
            mShimmerTimeStamp = System.currentTimeMillis();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // when shimmer is requested and isn't currently animating
        long now = System.currentTimeMillis();
        Paint paint = new Paint();
        //play shimmer animation
        if (mShimmerTimeStamp > 0 && now >= mShimmerTimeStamp
                && ((now - mShimmerTimeStamp) <= shimmerDuration)) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            paint.setShader(getCurrentShader((now - mShimmerTimeStamp)
                    / (float) shimmerDuration));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint.setXfermode(null);
            // Invalidating from onDraw drives the animation; the first frame past the duration
            // draws the plain image and ends the loop.
            invalidate();
        }
    }

    private Shader getCurrentShader(float percent) {

        float startX = -shimmerWidth;
        float startY = getHeight() + shimmerWidth;
        float endX = getWidth();
        float endY = 0;

        // The band moves in a line from 140 px left of and below the bottom-left corner to the
        // top-right corner. For a 200 by 100 view at percent 0.5, currentX is -140 + 340 * 0.5 =
        // 30 and currentY is 240 - 240 * 0.5 = 120.
        float currentX = startX + (endX - startX) * percent;
        float currentY = startY + (endY - startY) * percent;

        // coordinate for symmetry
        float symetryX = currentX + shimmerWidth;
        float symetryY = currentY - shimmerWidth;

        // The gradient runs 140 px up and to the right from that point, fading clear to white to
        // clear; CLAMP keeps the clear end colours outside the band.
        LinearGradient shader = new LinearGradient(currentX, currentY,
                symetryX, symetryY,
                new int[]{0x00FFFFFF, 0xaaFFFFFF, 0x00FFFFFF},
                new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);

        return shader;
    }


}
