/*
 * Shows an animated ending overlay: a blue circle larger than the screen is drawn at once, and
 * animateEnding starts five timed ValueAnimators that scale in a rounded square's icon and a
 * caption, fade in a third image, shrink the circle and finally fade everything out. The animators
 * only write fields; onDraw reads them and requests another frame each time while the animation is
 * active, so the picture tracks the values. The caller's listener is told when the final fade
 * completes.
 */
package com.zennoren.apollo.modules.guide;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.zennoren.apollo.R;
import com.zennoren.apollo.util.ScreenManager;

public class GuideAnimateView extends View {
    private float density;
    private boolean isAnimate = false;
    float contentY;
    float icon1Scale = 0;
    float icon2Scale = 0;
    float icon3Alpha = 0;
    /**
     * Applied to the shared paint, so the final fade dims the circle, the rounded square and the
     * first two icons together.
     */
    float paintAlpha = 1;
    Paint paint = new Paint();
    Paint paintIcon3;
    private RectF rect;
    float midX, midY;
    float roundRadius;
    Matrix mMatrix;
    private Animator.AnimatorListener onAnimationEndListener;

    private Bitmap guideIcon1, guideIcon2, guideIcon3;
    public GuideAnimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(0xFF56C8FF);
        paintIcon3 = new Paint();

        density = getContext().getResources().getDisplayMetrics().density;
        float rectW, rectH,rectMargin;
        mMatrix = new Matrix();
        // Centre comes from the screen size rather than the view's own size, so layout assumes a
        // full-screen view.
        midX = ScreenManager.getInstance().getScreenWidthPx() / 2F;
        midY = ScreenManager.getInstance().getScreenHeightPx() / 2F;
        // dp to px with rounding offset; at density 2 the square is 70 * 2 + 0.5 = 140.5 px wide.
        rectW = 70 * density + 0.5F;
        rectH = rectW;
        contentY = 200 * density + 0.5f;
        rectMargin = contentY - 12 * density + 0.5F;
        rect = new RectF(midX - rectW / 2F, rectMargin, midX + rectW / 2F, rectMargin + rectH);
        // Twice the larger half-dimension, so the circle covers the whole screen before it
        // shrinks.
        roundRadius = Math.max(midX, midY) * 2;

        guideIcon1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.guide_icon_1)).getBitmap();
        guideIcon2 = ((BitmapDrawable) getResources().getDrawable(R.drawable.guide_icon_2)).getBitmap();
        guideIcon3 = ((BitmapDrawable) getResources().getDrawable(R.drawable.guide_icon_3)).getBitmap();

    }

    /**
     * 开始动画
     *
     * @param timeFactor  时间因子，按比例缩放各段动画时长
     * @param animatorEnd 结束监听
     */
    public void animateEnding(float timeFactor, Animator.AnimatorListener animatorEnd) {
        // With timeFactor 1: icon 1 scales 0 to 600 ms, caption 400 to 1000 ms, icon 3 fades in
        // 1000 to 1500 ms, the circle shrinks 2500 to 3000 ms, and the fade-out runs 2700 to 3100
        // ms; every delay and duration is multiplied by timeFactor.
        this.onAnimationEndListener = animatorEnd;
        isAnimate = true;

        /**
         * 中心图标出现，带回弹效果
         */

        ValueAnimator icon1Animator = ValueAnimator.ofFloat(0, 1);
        // The overshoot makes the scale pass 1 briefly before settling, giving the bounce.
        icon1Animator.setInterpolator(new OvershootInterpolator());
        icon1Animator.setDuration((long) (600 * timeFactor));
        icon1Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                icon1Scale = (float) animation.getAnimatedValue();
            }
        });
        icon1Animator.start();

        /**
         * 下面的文案出现，带回弹效果，比上面的动画晚
         */
        ValueAnimator icon2Animator = ValueAnimator.ofFloat(0, 1);
        icon2Animator.setInterpolator(new OvershootInterpolator());
        icon2Animator.setStartDelay((long) (400 * timeFactor));
        icon2Animator.setDuration((long) (600 * timeFactor));
        icon2Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                icon2Scale = (float) animation.getAnimatedValue();
            }
        });
        icon2Animator.start();

        /**
         * 第三个图标在上面的动画执行结束后渐显
         */
        ValueAnimator icon3Animator = ValueAnimator.ofFloat(0, 1);
        icon3Animator.setInterpolator(new AccelerateInterpolator());
        icon3Animator.setStartDelay((long) (1000 * timeFactor));
        icon3Animator.setDuration((long) (500 * timeFactor));
        icon3Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                icon3Alpha = (float) animation.getAnimatedValue();
            }
        });
        icon3Animator.start();

        /**
         * 背景圆收缩
         */
        ValueAnimator icon4Animator = ValueAnimator.ofFloat(0, 1);
        icon4Animator.setInterpolator(new AccelerateInterpolator());
        icon4Animator.setStartDelay((long) (2500 * timeFactor));
        icon4Animator.setDuration((long) (500 * timeFactor));
        icon4Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = (float) animation.getAnimatedValue();
                // Each update multiplies the current radius, not the starting one, so shrinking
                // compounds; for example, factors 0.2 then 0.5 leave 0.8 * 0.5 = 0.4 of the
                // radius, and factor 1 brings it to zero.
                roundRadius *= (1 - factor);
            }
        });
        icon4Animator.start();

        /**
         * 整体渐隐，结束时回调监听
         */
        ValueAnimator icon5Animator = ValueAnimator.ofFloat(0, 1);
        icon5Animator.setInterpolator(new AccelerateInterpolator());
        // Starts 200 ms before the circle finishes shrinking, so the two overlap.
        icon5Animator.setStartDelay((long) (2700 * timeFactor));
        icon5Animator.setDuration((long) (400 * timeFactor));
        icon5Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fade overwrites icon3Alpha too, so the third image, drawn with its own
                // paint, fades with the rest; the icon 3 animator has finished long before this
                // starts.
                float factor = (float) animation.getAnimatedValue();
                /**
                 * 设置透明度使用
                 */
                paintAlpha = icon3Alpha = (1 - factor);
                // The listener is called from the update callback once the value reaches exactly
                // 1, which the last frame gives because the accelerate curve maps 1 to 1.
                if (factor == 1f) {
                    if (onAnimationEndListener != null) {
                        onAnimationEndListener.onAnimationEnd(animation);
                    }
                }
            }
        });
        icon5Animator.start();

        // Starts the draw loop; onDraw keeps it going because isAnimate is set only here and never
        // cleared.
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAlpha((int) (paintAlpha * 255));
        canvas.drawCircle(midX, contentY + 10 * density + 0.5F, roundRadius, paint);
        // Before animateEnding only the full circle is drawn, once, with no further redraws
        // requested.
        if (isAnimate) {
            canvas.drawRoundRect(rect, 40, 40, paint);

            /**
             * 绘制中心图标
             */
            mMatrix.reset();
            // Scaling about the bitmap's own centre before translating makes each icon grow from
            // its middle, horizontally centred at midX.
            mMatrix.setScale(icon1Scale, icon1Scale, guideIcon1.getWidth() / 2F, guideIcon1.getHeight() / 2F);
            mMatrix.postTranslate(midX - guideIcon1.getWidth() / 2F, contentY);
            canvas.drawBitmap(guideIcon1, mMatrix, paint);

            /**
             * 绘制下方文案
             */
            mMatrix.reset();
            mMatrix.setScale(icon2Scale, icon2Scale, guideIcon2.getWidth() / 2F, guideIcon2.getHeight() / 2F);
            mMatrix.postTranslate(midX - guideIcon2.getWidth() / 2F, contentY + 35 * density + 0.5F);
            canvas.drawBitmap(guideIcon2, mMatrix, paint);

            /**
             * 绘制第三个图标，带透明度
             */
            mMatrix.reset();
            // The third image is not scaled; only its alpha changes.
            paintIcon3.setAlpha((int) (icon3Alpha * 255));
            mMatrix.postTranslate(midX - guideIcon3.getWidth() / 2F, contentY + 85 * density + 0.5F);
            canvas.drawBitmap(guideIcon3, mMatrix, paintIcon3);
            // Requests the next frame so the latest animator values are shown, since the update
            // listeners never invalidate the view themselves.
            invalidate();
        }
    }
}
