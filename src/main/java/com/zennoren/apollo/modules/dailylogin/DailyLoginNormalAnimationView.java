/*
 * Draws a short light-burst effect for the daily login reward. When the view becomes visible, it
 * records a start time and plays a sound. After that, each onDraw draws the same light bitmap
 * twice, scaled and rotating at different speeds, with alpha rising and then falling over about
 * 867 ms. onDraw keeps itself running by calling invalidate and reports the midpoint and the end
 * to the dialog's listener.
 */
package com.zennoren.apollo.modules.dailylogin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.syrenor.common.utils.SoundPoolUtils;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;

/**
 * 普通礼包打开的动画
 * 自定义View配合动画实现礼包的效果
 */
public class DailyLoginNormalAnimationView extends View {

    private Interpolator mAnimiationInterpolator;
    private Paint mPaint;
    private DailyLoginGetRewardDialog.AnimationViewListener mAnimationListener;

    private Bitmap mBgLightBitmap;

    /**
     * Set on each switch to VISIBLE; while it is still -1 the elapsed time is huge, so any draw
     * takes the finished branch at once.
     */
    private long mStartTime;

    public DailyLoginNormalAnimationView(Context context) {
        super(context);
        mAnimiationInterpolator = new LinearInterpolator();
        mStartTime = -1;
        init();
    }

    public DailyLoginNormalAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimiationInterpolator = new LinearInterpolator();
        mStartTime = -1;
        init();

    }

    public DailyLoginNormalAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAnimiationInterpolator = new LinearInterpolator();
        mStartTime = -1;
        init();
    }

    private void init() {
        mPaint = new Paint();

        BitmapDrawable bgLightDrawable = (BitmapDrawable)getContext().getResources().getDrawable(R.drawable.daily_bigbox_bglight);
        mBgLightBitmap = bgLightDrawable.getBitmap();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        long curTime = System.currentTimeMillis() - mStartTime;

        int width = this.getWidth();
        int height = this.getHeight();

        canvas.save();

        // This is half of the run; the whole effect lasts twice this, about 867 ms.
        float animationTime = 433.33334f;

        if (curTime <= animationTime * 2) {
            //动画内
            if (curTime >= animationTime && mAnimationListener != null) {
                // This fires on every frame from the midpoint until the end, not just once.
                mAnimationListener.onAnimationEnding();
            }

            // fade in during the first half, fade out during the second half
            int alpha;
            if (curTime <= animationTime) {
                // For example, at 216.67 ms alpha is 0.5 × 255 = 127, and at 650 ms it is 255 -
                // 127 = 128.
                alpha = (int)(curTime / animationTime * 0xFF);
            } else {
                alpha = 0xFF - (int)((curTime - animationTime) / animationTime * 0xFF);
            }
            mPaint.setAlpha(alpha);

            // bg bottom
            float degreeBgBottom = curTime / 20000.0f * 360 + 60;
            // The bottom copy is enlarged 1.5x about the centre and turns once per 20 s from a 60
            // degree start, so it moves only about 15.6 degrees over the run.
            canvas.scale(1.5f, 1.5f, width / 2, height / 2);
            canvas.rotate(degreeBgBottom, width / 2, height / 2);
            canvas.drawBitmap(mBgLightBitmap,(width-mBgLightBitmap.getWidth())/2 , (height-mBgLightBitmap.getHeight())/2, mPaint);
            // Restoring and saving again gives the top copy an untransformed canvas.
            canvas.restore();
            canvas.save();

            // reset also clears alpha, so alpha is applied again.
            mPaint.reset();
            mPaint.setAlpha(alpha);

            // bg top
            canvas.scale(1.05f, 1.05f, width / 2, height / 2);
            // The top copy turns once per 14 s, about 22 degrees over the run, so the two copies
            // drift against each other.
            float degreeBgTop = curTime / 14000.0f * 360 + 0;
            canvas.rotate(degreeBgTop , width / 2, height / 2);
            canvas.drawBitmap(mBgLightBitmap,(width-mBgLightBitmap.getWidth())/2 , (height-mBgLightBitmap.getHeight())/2, mPaint);
        } else {
            //动画结束
            if (mAnimationListener != null) {
                mAnimationListener.onAnimationFinish();
            }

            // Returning here skips invalidate, which ends the redraw loop.
            return;
        }
        canvas.restore();
        canvas.save();
        mPaint.reset();
        // This schedules the next frame; without it the effect would stop after one draw.
        this.invalidate();
    }

    public void setAnimationListener(DailyLoginGetRewardDialog.AnimationViewListener listener) {

        // A null argument is ignored, so a listener that has been set cannot be cleared this way.
        if (listener != null) {
            mAnimationListener = listener;
        }

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(visibility == View.VISIBLE) {
            mStartTime = System.currentTimeMillis();
            SoundPoolUtils.play(BaseApp.getContext(), R.raw.dailylogin_normal_opened);
        }
    }
}
