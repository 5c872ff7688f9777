/*
 * Draws a timed, roughly 4.2-second box-opening animation on a Canvas, rebuilding every frame from
 * the milliseconds elapsed since the view last became visible. The layers are drawn in order: two
 * rotating background lights, a pulsing box that switches to its opened image, a glow burst, then
 * two shines one after the other. onVisibilityChanged sets the start time. onDraw reads that time,
 * calls invalidate to request the next frame, and reports progress to an optional listener as the
 * end nears. mPaint is shared by all layers, so its alpha is reset or set again before each one.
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

public class DailyLoginBigBoxAnimationView extends View {
    private Bitmap mBgLightBitmap;
    private Bitmap mShineBitmap;
    private Bitmap mBoxBitmap;
    private Bitmap mOpenedBoxBitmap;
    private Paint mPaint;

    /**
     * A linear interpolator returns its input unchanged, so each interpolationRatio below equals
     * its time percentage.
     */
    private Interpolator mAnimiationInterpolator = new LinearInterpolator();
    /**
     * While this is still -1, timeDelta equals the current epoch time plus one. That is far past
     * 4200 ms, so onDraw only reports finish and draws nothing.
     */
    private long mStartTime = -1;

    private DailyLoginGetRewardDialog.AnimationViewListener mAnimationListener;
    public DailyLoginBigBoxAnimationView(Context context) {
        super(context);
        init();
    }

    public DailyLoginBigBoxAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DailyLoginBigBoxAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint = new Paint();
        // Each drawable is cast to BitmapDrawable, so these resources must be bitmap images or the
        // cast throws.
        mBgLightBitmap = ((BitmapDrawable) (getContext().getResources().getDrawable(R.drawable.daily_bigbox_bglight))).getBitmap();
        mShineBitmap = ((BitmapDrawable) (getContext().getResources().getDrawable(R.drawable.daily_bigbox_shine))).getBitmap();
        mBoxBitmap = ((BitmapDrawable) (getContext().getResources().getDrawable(R.drawable.daily_bigbox_normal))).getBitmap();
        mOpenedBoxBitmap = ((BitmapDrawable) (getContext().getResources().getDrawable(R.drawable.daily_bigbox_opened))).getBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long timeDelta = System.currentTimeMillis() - mStartTime;
        // Stage times come from BASE_TIME = 2000 ms: the light fade-in takes 333.33 ms, the
        // fade-out starts at 3700 ms, and drawing stops after 4200 ms.
        final float BASE_TIME = 2000;
        int width = getWidth();
        int height = getHeight();

        //灯光背景
        canvas.save();
        float bgLightPrepareTime = BASE_TIME / 6;
        int bgLightAlpha = 255;
        // In the first 333.33 ms the light alpha ramps from 0 to 255. At 166.67 ms, for example,
        // percent is 0.5 and the alpha is 127.
        if (timeDelta <= bgLightPrepareTime) {
            float percent = timeDelta / bgLightPrepareTime;
            float interpolationRatio = Math.min(mAnimiationInterpolator.getInterpolation(percent), 1.0f);
            bgLightAlpha = (int)(255 * interpolationRatio);
            mPaint.setAlpha(bgLightAlpha);
        }
        final float BG_APLPLA_DISAPPEAR_START_TIME = BASE_TIME * 1.85f;
        final float BG_APLPLA_DISAPPEAR_DURATION = 500;
        // After 4200 ms nothing is drawn and invalidate is not called, so frames stop.
        // onAnimationFinish still fires on any later redraw the system triggers.
        if (timeDelta > BG_APLPLA_DISAPPEAR_START_TIME + BG_APLPLA_DISAPPEAR_DURATION) {
            if (mAnimationListener != null) {
                mAnimationListener.onAnimationFinish();
            }
        } else {
            // From 3700 to 4200 ms, onAnimationEnding fires on every frame, not once.
            if (timeDelta >= BG_APLPLA_DISAPPEAR_START_TIME) {
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationEnding();
                }
            }

            if (timeDelta >= BG_APLPLA_DISAPPEAR_START_TIME) {
                float percent = (timeDelta - BG_APLPLA_DISAPPEAR_START_TIME) / BG_APLPLA_DISAPPEAR_DURATION;
                float interpolationRatio = Math.min(mAnimiationInterpolator.getInterpolation(percent), 1.0f);
                // The fade-out mirrors the fade-in over 500 ms. At 3950 ms the alpha is 255 - 127
                // = 128.
                bgLightAlpha = (int)(255 - 255 * interpolationRatio);
                mPaint.setAlpha(bgLightAlpha);
            }

            final float BG_BOTTOM_BASE_TIME = 20000;
            // The bottom light turns 18 degrees per second from a 60-degree offset, so at 1000 ms
            // it sits at 78 degrees.
            float degreeBottom = timeDelta / BG_BOTTOM_BASE_TIME * 360 + 60;
            canvas.rotate(degreeBottom, width / 2, height / 2);
            canvas.scale(1.0f, 1.0f, width / 2, height / 2);
            canvas.drawBitmap(mBgLightBitmap, (width - mBgLightBitmap.getWidth()) / 2, (height - mBgLightBitmap.getHeight()) / 2, mPaint);
            canvas.restore();

            canvas.save();
            mPaint.reset();
            final float BG_TOP_BASE_TIME = 14000;
            // The smaller top light turns about 25.7 degrees per second, so the two layers drift
            // against each other.
            float degreeTop = timeDelta / BG_TOP_BASE_TIME * 360 + 0;
            canvas.rotate(degreeTop, width / 2, height / 2);
            canvas.scale(0.7f, 0.7f, width / 2, height / 2);
            mPaint.setAlpha(bgLightAlpha);
            canvas.drawBitmap(mBgLightBitmap, (width - mBgLightBitmap.getWidth()) / 2, (height - mBgLightBitmap.getHeight()) / 2, mPaint);
            canvas.restore();

            //盒子已经在显示，而且不断被缩放，要在上半部的绘制之前调用
            canvas.save();
            mPaint.reset();
            // The box uses the same alpha as the lights, so it fades in and out with them.
            mPaint.setAlpha(bgLightAlpha);
            //盒子不断缩放
            final float BOX_SCALE_BASE_TIME = 100;
            // The pulse window runs from 333.33 to 1033.33 ms, which is seven 100 ms slices.
            final float BOX_BORDER_TIME_UP_DOWN = bgLightPrepareTime + BOX_SCALE_BASE_TIME * 7;
            if (timeDelta >= bgLightPrepareTime && timeDelta <= BOX_BORDER_TIME_UP_DOWN) {
                // centerNumber is the index of the 100 ms slice and centerRatio is the position
                // inside it. At 383.33 ms they are 0 and 50.
                int centerNumber = (int)((timeDelta - bgLightPrepareTime) / BOX_SCALE_BASE_TIME);//中心数字，从0开始
                float centerRatio = (timeDelta - bgLightPrepareTime) % BOX_SCALE_BASE_TIME;//0~100
                float scale = 1.15f - 1;
                // The test is true only for slices 0 and 1, which grow from 1 to 1.15 (1.075 at
                // 383.33 ms). Slices 2 to 6 each shrink from 1.15 to 1.
                if (centerNumber / 2 == 0) {
                    //放大
                    float scaleCenter = 1 + centerRatio / BOX_SCALE_BASE_TIME * scale;
                    canvas.scale(scaleCenter, scaleCenter, width / 2, height / 2);
                } else {
                    //缩小
                    float scaleRightMost = 1 + scale - centerRatio / BOX_SCALE_BASE_TIME * scale;
                    canvas.scale(scaleRightMost, scaleRightMost, width / 2, height / 2);
                }
            }

            //盒子打开时的缩放
            final float BOX_TOP_UP_BASE_TIME = 200;
            // The box opens at 1233.33 ms, 200 ms after the pulsing ends. It then scales up to
            // 1.15 and back over two 166.67 ms halves, ending at 1566.67 ms.
            final float BOX_TOP_UP_APLPLA_TIME = BOX_BORDER_TIME_UP_DOWN + BOX_TOP_UP_BASE_TIME;
            final float BOX_TOP_UP_SCALE_BASE_TIME = BASE_TIME / 12;
            if (timeDelta >= BOX_TOP_UP_APLPLA_TIME && timeDelta <= BOX_TOP_UP_APLPLA_TIME + BOX_TOP_UP_SCALE_BASE_TIME * 2) {
                if (timeDelta <= BOX_TOP_UP_APLPLA_TIME + BOX_TOP_UP_SCALE_BASE_TIME) {
                    // At 1316.67 ms this gives 1 + 0.5 × 0.15 = 1.075.
                    float scaleCenter = 1f + (timeDelta - BOX_TOP_UP_APLPLA_TIME) / BOX_TOP_UP_SCALE_BASE_TIME * (1.15f - 1);
                    canvas.scale(scaleCenter, scaleCenter, width / 2, height / 2);
                } else {
                    float scaleRightMost = 1.15f - (timeDelta - BOX_TOP_UP_APLPLA_TIME - BOX_TOP_UP_SCALE_BASE_TIME) / BOX_TOP_UP_SCALE_BASE_TIME * (1.15f - 1);
                    canvas.scale(scaleRightMost, scaleRightMost, width / 2, height / 2);
                }
            }

            //打开后显示打开的盒子，否则显示关闭的盒子
            if (timeDelta >= BOX_TOP_UP_APLPLA_TIME) {
                canvas.drawBitmap(mOpenedBoxBitmap, (width - mOpenedBoxBitmap.getWidth()) / 2, (height - mOpenedBoxBitmap.getHeight()) / 2, mPaint);
            } else {
                canvas.drawBitmap(mBoxBitmap, (width - mBoxBitmap.getWidth()) / 2, (height - mBoxBitmap.getHeight()) / 2, mPaint);
            }
            canvas.restore();

            //盒子打开时放大的光芒，淡入后淡出

            canvas.save();
            mPaint.reset();
            final float BG_BOTTOM_SHADOW_BASE_TIME = BASE_TIME / 6;
            // The glow burst lasts from 1233.33 to 1900 ms. It fades in over the first 333.33 ms
            // and fades out over the next.
            if (timeDelta >= BOX_TOP_UP_APLPLA_TIME && timeDelta <= BOX_TOP_UP_APLPLA_TIME + BG_BOTTOM_SHADOW_BASE_TIME * 2) {
                int bgShadowAlpha;
                if (timeDelta <= BOX_TOP_UP_APLPLA_TIME + BG_BOTTOM_SHADOW_BASE_TIME) {
                    // At 1400 ms the glow alpha is (166.67 / 333.33) × 255 = 127.
                    bgShadowAlpha = (int)((timeDelta - BOX_TOP_UP_APLPLA_TIME) / BG_BOTTOM_SHADOW_BASE_TIME * 255);
                    mPaint.setAlpha(bgShadowAlpha);
                } else {
                    bgShadowAlpha = 255 - (int)((timeDelta - BOX_TOP_UP_APLPLA_TIME - BG_BOTTOM_SHADOW_BASE_TIME) / BG_BOTTOM_SHADOW_BASE_TIME * 255);
                    mPaint.setAlpha(bgShadowAlpha);
                }
                float degreeBottomShadow = timeDelta / BG_BOTTOM_BASE_TIME * 360 + 60;
                // The canvas is scaled before it is rotated, so the enlarged light still turns
                // about the view center at the same speed as the bottom layer.
                canvas.scale(1.75f, 1.75f, width / 2, height / 2);
                canvas.rotate(degreeBottomShadow, width / 2, height / 2);
                canvas.drawBitmap(mBgLightBitmap, (width - mBgLightBitmap.getWidth()) / 2, (height - mBgLightBitmap.getHeight()) / 2, mPaint);

                canvas.restore();
                canvas.save();
                mPaint.reset();
                mPaint.setAlpha(bgShadowAlpha);
                // The second glow copy, at 1.225 times size, follows the top layer's rotation,
                // which gives the burst two counter-drifting rings.
                canvas.scale(1.225f, 1.225f, width / 2, height / 2);
                float degreeShadowTop = timeDelta / BG_TOP_BASE_TIME * 360 + 0;
                canvas.rotate(degreeShadowTop, width / 2, height / 2);
                canvas.drawBitmap(mBgLightBitmap, (width - mBgLightBitmap.getWidth()) / 2, (height - mBgLightBitmap.getHeight()) / 2, mPaint);
            }
            canvas.restore();
            canvas.save();
            mPaint.reset();


            // Each shine fades in over 433.33 ms and out over the same time, for 866.67 ms in
            // total.
            final float SHINE_APLPLA_BASE_TIME = 433.33334f;
            // The left shine starts at 1566.67 + 150 = 1716.67 ms and ends at 2583.33 ms.
            final float LEFT_SHINE_START_TIME = BOX_TOP_UP_SCALE_BASE_TIME * 2 + BOX_TOP_UP_APLPLA_TIME + 150;
            if (timeDelta >= LEFT_SHINE_START_TIME && timeDelta <= LEFT_SHINE_START_TIME + 2 * SHINE_APLPLA_BASE_TIME) {
                int shineAlpha = 0;
                if (timeDelta <= LEFT_SHINE_START_TIME + SHINE_APLPLA_BASE_TIME) {
                    shineAlpha = (int)((timeDelta - LEFT_SHINE_START_TIME) / SHINE_APLPLA_BASE_TIME * 255);
                    mPaint.setAlpha(shineAlpha);
                } else {
                    shineAlpha = 255 - (int)((timeDelta - LEFT_SHINE_START_TIME - SHINE_APLPLA_BASE_TIME) / SHINE_APLPLA_BASE_TIME * 255);
                    mPaint.setAlpha(shineAlpha);
                }
                // The -120 and +70 offsets are raw pixels. They do not scale with the view size.
                canvas.drawBitmap(mShineBitmap, (width - mShineBitmap.getWidth()) / 2 - 120, (height - mShineBitmap.getHeight()) / 2 + 70, mPaint);
            }

            // The right shine starts at 2583.33 + 66.67 = 2650 ms and ends at 3516.67 ms, so it
            // never overlaps the left shine.
            final float RIGHT_SHINE_START_TIME = LEFT_SHINE_START_TIME + SHINE_APLPLA_BASE_TIME * 2 + BASE_TIME / 30;
            if (timeDelta >= RIGHT_SHINE_START_TIME && timeDelta <= RIGHT_SHINE_START_TIME + 2 * SHINE_APLPLA_BASE_TIME) {
                int shineAlpha = 0;
                if (timeDelta <= RIGHT_SHINE_START_TIME + SHINE_APLPLA_BASE_TIME) {
                    shineAlpha = (int)((timeDelta - RIGHT_SHINE_START_TIME) / SHINE_APLPLA_BASE_TIME * 255);
                    mPaint.setAlpha(shineAlpha);
                } else {
                    shineAlpha = 255 - (int)((timeDelta - RIGHT_SHINE_START_TIME - SHINE_APLPLA_BASE_TIME) / SHINE_APLPLA_BASE_TIME * 255);
                    mPaint.setAlpha(shineAlpha);
                }
                canvas.drawBitmap(mShineBitmap, (width - mShineBitmap.getWidth()) / 2, (height - mShineBitmap.getHeight()) / 2, mPaint);
            }
            canvas.restore();
            canvas.save();
            mPaint.reset();
            // Requesting the next frame here keeps the animation running until the 4200 ms cutoff.
            invalidate();
        }
    }

    /**
     * A null argument is ignored, so a listener once set cannot be cleared this way.
     */
    public void setAnimationListener(DailyLoginGetRewardDialog.AnimationViewListener animationViewListener) {
        if (animationViewListener != null) {
            mAnimationListener = animationViewListener;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Every change to VISIBLE restarts the timeline from zero and plays both opening sounds
        // again.
        if (visibility == View.VISIBLE) {
            mStartTime = System.currentTimeMillis();
            SoundPoolUtils.play(BaseApp.getContext(), R.raw.dailylogin_normal_opened);
            SoundPoolUtils.play(BaseApp.getContext(), R.raw.dailylogin_special_opened);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
