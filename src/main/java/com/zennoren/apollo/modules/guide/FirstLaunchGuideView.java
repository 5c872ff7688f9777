/*
 * Draws a first-launch overlay: a translucent black background, a fixed tip image, and a looping
 * finger animation that presses and then slides upward while leaving a trail of dots. Timing comes
 * from wall-clock time since init, reduced modulo a 2700 ms cycle, and each onDraw requests the
 * next frame, so the animation runs continuously while the view is drawn.
 */
package com.zennoren.apollo.modules.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.zennoren.apollo.R;

public class FirstLaunchGuideView extends View {
    private static final int SLIDE_MAX_DOT_COUNT = 7; // 上滑按钮最多点个数
    private static final long ANIMATION_DURATION_FIRST_FINGER_PRESS = 300L;
    private static final long ANIMATION_DURATION_SECOND_FINGER_PRESS_SHADOW = 600L;
    private static final long ANIMATION_DURATION_THIRD_FINGER_SLIDE = 1000L;
    /**
     * Press starts at 300 ms and the slide at 900 ms, and the slide reaches the top at 1900 ms, so
     * for the last 800 ms of each cycle the finger rests at the top.
     */
    private static final long ANIMATION_DURATION_TOTAL = 2700L;

    private Paint mPaint;

    private int mBgColor;
    private int mFingerPressShadowColor;

    private int mSize_Txt_Margin_Bottom;
    private int mSize_Finger_Margin_Bottom;
    private int mSize_Finger_Margin_Center_Right;
    private int mSize_Finger_Slide_Divider;

    private int mSize_Circle_Big;
    private int mSize_Circle_Small;

    private Bitmap mTxtTipsBitmap;
    private Bitmap mFingerNormalBitmap;
    private Bitmap mFingerPressBitmap;
    private Bitmap mFingerSlideDotBitmap;

    private long mStartTime;
    private int mTotalYDistance;

    /**
     * Used in both the press and the slide stage, where its output is squared to start slowly.
     */
    private Interpolator mAnimiationInterpolator = new AccelerateDecelerateInterpolator();


    public FirstLaunchGuideView(Context context) {
        super(context);
        init();
    }

    public FirstLaunchGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mBgColor = Color.parseColor("#B2000000");
        mFingerPressShadowColor = Color.parseColor("#88ffffff");

        mSize_Txt_Margin_Bottom = getResources().getDimensionPixelSize(R.dimen.guide_main_shadow_txt_magrin_bottom);
        mSize_Finger_Margin_Bottom = getResources().getDimensionPixelSize(R.dimen.guide_main_shadow_finger_magrin_bottom);
        mSize_Finger_Margin_Center_Right = getResources().getDimensionPixelSize(R.dimen.guide_main_shadow_finger_magrin_center_right);
        mSize_Finger_Slide_Divider = getResources().getDimensionPixelSize(R.dimen.guide_main_shadow_finger_slide_divider);
        mSize_Circle_Big = getResources().getDimensionPixelSize(R.dimen.guide_main_shadow_circle_big);
        mSize_Circle_Small = getResources().getDimensionPixelSize(R.dimen.guide_main_shadow_circle_small);

        // The drawables must be bitmap resources for these casts to succeed.
        mTxtTipsBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.guide_main_txt_img)).getBitmap();
        mFingerNormalBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.guide_main_finger_normal)).getBitmap();
        mFingerPressBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.guide_main_finger_press)).getBitmap();
        mFingerSlideDotBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.guide_main_line_dot)).getBitmap();

        // All animation phases are measured from this moment, so the cycle begins when the view is
        // constructed.
        mStartTime = System.currentTimeMillis();
        // Full slide height is seven dot steps; for example, a 10 px dot with a 5 px divider gives
        // (10 + 5) * 7 = 105 px.
        mTotalYDistance = (mFingerSlideDotBitmap.getHeight() + mSize_Finger_Slide_Divider) * SLIDE_MAX_DOT_COUNT;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(mBgColor);

        // The finger is anchored right of the horizontal centre and a fixed margin above the
        // bottom; the slide moves it up from here.
        int locationX = getWidth() / 2 + mSize_Finger_Margin_Center_Right;
        int locationY = getHeight() - mSize_Finger_Margin_Bottom;

        mPaint.reset();
        //画提示
        canvas.drawBitmap(mTxtTipsBitmap, getWidth() / 2 - mTxtTipsBitmap.getWidth() / 2, getHeight() -
                mSize_Txt_Margin_Bottom, mPaint);

        // For example, 3000 ms after start gives 3000 % 2700 = 300, the first frame of the press
        // stage.
        long passTime = (System.currentTimeMillis() - mStartTime) % ANIMATION_DURATION_TOTAL;  // 取余，得到当前周期内经过的时间
        if (passTime >= 0 && passTime < ANIMATION_DURATION_FIRST_FINGER_PRESS) {                  // 第一阶段，手指未按下
            mPaint.reset();
            canvas.drawBitmap(mFingerNormalBitmap, locationX, locationY, mPaint);
        } else if (passTime >= ANIMATION_DURATION_FIRST_FINGER_PRESS && passTime < (ANIMATION_DURATION_FIRST_FINGER_PRESS +
                ANIMATION_DURATION_SECOND_FINGER_PRESS_SHADOW)) {                                   // 第二阶段，点击
            float percent = (passTime - ANIMATION_DURATION_FIRST_FINGER_PRESS)
                    / (float) ANIMATION_DURATION_SECOND_FINGER_PRESS_SHADOW;

            // At the middle of the press (raw 0.5) the interpolator gives 0.5, squared to 0.25, so
            // the circle has shrunk a quarter of the way from big to small.
            percent = (float) Math.pow(mAnimiationInterpolator.getInterpolation(percent), 2);

            int circleSize = (int) (mSize_Circle_Big - (mSize_Circle_Big - mSize_Circle_Small) * percent);

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mFingerPressShadowColor);
            canvas.drawCircle(locationX + 3, locationY + 6, circleSize / 2, mPaint);

            mPaint.reset();
            canvas.drawBitmap(mFingerPressBitmap, locationX, locationY, mPaint);
        } else {                                                                                    // 第三阶段，上滑
            // Clamped to 1 so the finger and dots hold at the top for the rest of the cycle.
            float percent = Math.min((passTime - ANIMATION_DURATION_FIRST_FINGER_PRESS -
                            ANIMATION_DURATION_SECOND_FINGER_PRESS_SHADOW) / (float) ANIMATION_DURATION_THIRD_FINGER_SLIDE,
                    1);
            percent = (float) Math.pow(mAnimiationInterpolator.getInterpolation(percent), 2);
            // The count divides by dot height alone; with the 105 px example, percent 1 gives 10,
            // which the clamp cuts to 7 dots.
            int currentDotCount = Math.min((int) (mTotalYDistance * percent / mFingerSlideDotBitmap
                    .getHeight()), SLIDE_MAX_DOT_COUNT);

            for (int i = 1; i < currentDotCount + 1; i++) {
                canvas.drawBitmap(mFingerSlideDotBitmap, locationX, locationY - (mFingerSlideDotBitmap
                        .getHeight() + mSize_Finger_Slide_Divider) * i, mPaint);
            }

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mFingerPressShadowColor);
            // The shadow circle and the finger move together, both raised by the same share of the
            // full slide height.
            canvas.drawCircle(locationX + 3, locationY - mTotalYDistance * percent + 6, mSize_Circle_Small / 2, mPaint);

            mPaint.reset();
            canvas.drawBitmap(mFingerPressBitmap, locationX, locationY - mTotalYDistance * percent, mPaint);
        }

        // 持续刷新以驱动动画
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
