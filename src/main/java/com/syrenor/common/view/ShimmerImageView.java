/*
 * Plays a one-shot or looping shine over an ImageView. playShimmer stamps a start time; each
 * onDraw then draws the image, paints a white diagonal gradient band positioned by the elapsed
 * fraction of the duration, and invalidates again until the duration passes. SRC_ATOP compositing
 * keeps the band on pixels the image has already drawn. When looping, the first draw after the
 * duration ends restarts the cycle through playShimmer.
 */
package com.syrenor.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class ShimmerImageView extends ImageView {

    private Paint paint;
    private long mShimmerTimeStamp = -1;
    private int shimmerDuration = 900;
    private int shimmerWidth = 140;
    private boolean looping;

    public ShimmerImageView(Context context) {
        super(context);
        init();
    }

    public ShimmerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // Gives the view its own software layer, so the SRC_ATOP band composites against this
        // view's pixels rather than whatever lies behind it.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void playShimmer(int duration) {
        playShimmer(duration, false);
    }

    public void playShimmer(int duration, boolean looping) {
        this.shimmerDuration = duration;
        this.looping = looping;

        // A call made while the previous run is still within its duration is only logged, though
        // the new duration and looping flag have already replaced the old ones. The initial
        // timestamp of -1 makes the elapsed time huge, so a first call starts.
        if (System.currentTimeMillis() - mShimmerTimeStamp < shimmerDuration) {
            Log.d("shimmer", "last shimmer has not finished");
        } else {
            mShimmerTimeStamp = System.currentTimeMillis();
            invalidate();
        }
    }

    public void setShimmerWidth(int shimmerWidth) {
        this.shimmerWidth = shimmerWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = System.currentTimeMillis();

        if (mShimmerTimeStamp > 0 && now >= mShimmerTimeStamp && (now-mShimmerTimeStamp)<=shimmerDuration) {

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

            paint.setShader(getCurrentShader((float) (now - mShimmerTimeStamp) / shimmerDuration));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint.setXfermode(null);

            invalidate();
        } else if (looping) {
            playShimmer(shimmerDuration, looping);
        }
    }

    private Shader getCurrentShader(float percent) {
        float startX = getWidth();
        float startY = 0;
        float endX = 0 - shimmerWidth;
        float endY = getHeight() + shimmerWidth;

        // Moves the band origin from the top-right corner toward a point past the bottom-left. For
        // a 300x200 view, width 140 and percent 0.5, the origin is (80,170) and the gradient runs
        // to (220,30), putting its half-opaque peak at the centre (150,100). CLAMP keeps the
        // transparent end colours beyond the band.
        float tranX = (endX - startX) * percent + startX;
        float tranY = (endY - startY) * percent + startY;

        return new LinearGradient(tranX, tranY, tranX + shimmerWidth, tranY - shimmerWidth,
                new int[]{0x00FFFFFF, 0x88FFFFFF, 0x00FFFFFF}, new float[]{0, 0.5f, 1},
                Shader.TileMode.CLAMP);
    }
}
