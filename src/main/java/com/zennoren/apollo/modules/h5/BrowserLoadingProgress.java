/*
 * Draws a simulated page-loading bar that advances on a timed schedule and folds in the real
 * progress passed to setProgress. startAnimation or the first setProgress stamps a start time.
 * From then on, each onDraw recomputes the shown value, which never goes down, paints a
 * background, a clipped progress strip and a pulsing light image, and invalidates again to keep
 * animating. Once real progress reaches 100, a short catch-up run carries the bar to 100, and then
 * the hosting X5BrowserActivity is asked to hide it. setOnPageFinished rewrites the shared
 * first-phase end point and length, and detaching stops the clock.
 */
package com.zennoren.apollo.modules.h5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.zennoren.apollo.R;
import com.zennoren.apollo.util.ImageUtils;

public class BrowserLoadingProgress extends View {
    
    /**点亮动画总时长**/
    private static final long DURATION_ALPHA_ANIMATION = 1000;
    /**进度到100%之后的动画周期*/
    private static final float DURATION_100 = 200;
    /**初始化进度**/
    private static final int PROGRESS_INIT =10;
    /**跳变的满值的进度**/
    private static final int PROGRESS_FACADE_FINAL = 90;
    /**第一阶段 跳变的总时间**/
    private static float DURATION_FACADE = 6000;//在onPageFinished后重新设定
    /**第一阶段 跳变的结束值**/
    private static int PROGRESS_FACADE = 60;//在onPageFinished后重新设定
    /**第二阶段 跳变的总时间**/
    private static final float DURATION_FACADE_FINAL = 10000;
    /**最大等待setProgress的时间*/
    public static final long DURATION_MAX_WAITING_SETPROGRESS = 3000;
    /**最大等待总时间*/
    public static final long DURATION_MAX_WAITING_TOTAL = 20000;
    /**配置的进度和实际动画进度的插值器**/
    private Interpolator mAnimiationInterpolator;
    private Bitmap mBgBitmap;
    private Bitmap mProgressBitmap;
    private Bitmap mLightBitmap;
    private float mDrawProgress;//用来显示的进度
    private int mRealProgres;//setProgress接受到的进度
    private int mProgressMargin;
    private Paint mPaint;
    
    /**(100%)上一个进度**/
    private float mLastProgress;
    /**(100%)上一个进度时间**/
    private long mLastTime;
    /**跳动开始时间**/
    private long mStartTime;
    
    public BrowserLoadingProgress(Context context) {
        super(context);
        mAnimiationInterpolator = new LinearInterpolator();
        init();
    }

    public BrowserLoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimiationInterpolator = new LinearInterpolator();
        init();
    }
    
    public BrowserLoadingProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAnimiationInterpolator = new LinearInterpolator();
        init();
    }
    
    /**
     * Starts the bar at PROGRESS_INIT (10) with no real progress; the margin read here is where
     * the progress strip's clip begins in onDrawProgress.
     */
    private void init(){
        mDrawProgress = PROGRESS_INIT;
        mRealProgres = 0;
        mPaint = new Paint();
        mProgressMargin = getResources().getDimensionPixelSize(R.dimen.browser_progress_margin_left);
    }
    
    /**
     * Restarts the timed schedule from now and shows 10 again; a positive mStartTime makes onDraw
     * keep invalidating. It does not restore the static phase values changed by setOnPageFinished.
     */
    public void startAnimation(){
        mStartTime = System.currentTimeMillis();
        mDrawProgress = PROGRESS_INIT;
        mRealProgres = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // At 100 nothing is drawn and the Context, cast to X5BrowserActivity, is asked to hide the
        // loader; if the Context is another type the cast exception is caught and the bar is drawn
        // at its full value instead.
        if(mDrawProgress >= 100){
            try {
                X5BrowserActivity activity = (X5BrowserActivity) getContext();
                activity.hideLoadingProgressReal();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // After real progress hits 100, the bar moves from the value captured in setProgress to
        // 100 over DURATION_100 ms, e.g. captured 70 and 100 ms elapsed gives 70 + 30 × 0.5 = 85.
        if(mRealProgres >= 100){
            long passTime = System.currentTimeMillis() - mLastTime;
            float tmpPercent = Math.min(mAnimiationInterpolator.getInterpolation(passTime/DURATION_100), 1.0f);
            float tmpProgress = mLastProgress + (100.0f - mLastProgress) * tmpPercent;
            mDrawProgress = Math.max(mDrawProgress, tmpProgress);
            
        }else if(mStartTime <= 0){
            
        }else{
            long passTime = System.currentTimeMillis() - mStartTime;            
            // First phase: time alone moves from 10 toward PROGRESS_FACADE, and real progress adds
            // up to the remaining (100 − PROGRESS_FACADE) on top; e.g. 3000 of 6000 ms with real
            // 40 gives 10 + 50 × 0.5 + 0.4 × 40 = 51.
            if(passTime <= DURATION_FACADE){
                float tmpPercent = mAnimiationInterpolator.getInterpolation(passTime/DURATION_FACADE);
                // Snapping the last 2% to 1.0 lets the phase land exactly on its end value even
                // when a frame falls just short of it.
                if(tmpPercent >= 0.98f ) tmpPercent = 1.0f;
                float tmpProgress =  PROGRESS_INIT + ( PROGRESS_FACADE - PROGRESS_INIT) * tmpPercent;
                mDrawProgress = Math.max(mDrawProgress, mRealProgres/100.0f * (100 -  PROGRESS_FACADE)+ tmpProgress);
            }else if(passTime <= DURATION_FACADE + DURATION_FACADE_FINAL){
                float tmpPercent = mAnimiationInterpolator.getInterpolation((passTime - DURATION_FACADE)/DURATION_FACADE);
                if(tmpPercent >= 0.98f ) tmpPercent = 1.0f;
                float tmpProgress = PROGRESS_FACADE + (PROGRESS_FACADE_FINAL - PROGRESS_FACADE) * tmpPercent;
                Math.max( (int)(PROGRESS_FACADE + mRealProgres/100.0f * (100 - PROGRESS_FACADE)), tmpProgress);
                mDrawProgress = Math.max(mDrawProgress, tmpProgress);
            }else{
                mDrawProgress = Math.max(mDrawProgress, (int)(PROGRESS_FACADE_FINAL + mRealProgres/100.0f * (100 - PROGRESS_FACADE_FINAL)));
            }
        }
        onDrawProgress(canvas, mDrawProgress);
        // Re-invalidating each frame drives the animation; it stops once mStartTime is reset to 0
        // on detach, or when the 100 branch above returns early.
        if(mStartTime > 0) invalidate();
    }
    
    /**
     * The current shown value and elapsed time become the first phase's end value and length, so
     * the bar moves straight into the second phase from where it stands. Both fields are static.
     */
    public void setOnPageFinished(){
        PROGRESS_FACADE = (int) mDrawProgress;
        DURATION_FACADE = System.currentTimeMillis() - mStartTime;
    }
    
    /**
     * The first call starts the clock if startAnimation was not used. Real progress only ratchets
     * upward, so lower values are ignored. Each call at 100 re-captures the shown value and time,
     * which restarts the 200 ms finish run from the bar's current position.
     */
    public void setProgress(int progress){
        if(mStartTime <= 0 ){
            mStartTime = System.currentTimeMillis();
        }
        mRealProgres = Math.max(mRealProgres, progress);
        
        if(mRealProgres >= 100){
            mLastProgress = mDrawProgress;
            mLastTime = System.currentTimeMillis();
        }
        invalidate();    
    }
    
    /**
     * The bitmaps are loaded on the first draw, once the view has a width. The background and
     * strip are scaled to the view width, while the light image keeps its own size.
     */
    private void onDrawProgress(Canvas canvas, float progress){
        
        
        if(mBgBitmap == null || mProgressBitmap == null || mLightBitmap == null){
            mBgBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.common_loading_bg)).getBitmap();
            mProgressBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.common_loading_progress)).getBitmap();
            mLightBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.common_loading_light)).getBitmap();
            float scale1 = (float)getWidth()/mBgBitmap.getWidth();
            float scale2 = (float)getWidth()/mProgressBitmap.getWidth();
            mBgBitmap = ImageUtils.scaleBitmap(mBgBitmap, scale1);
            mProgressBitmap  = ImageUtils.scaleBitmap(mProgressBitmap, scale2);
        }
        
        
        /**float类型 画图范围 0~1**/
        float percent = progress/100;
        // Stays fully opaque unless the clock is running, so the light image does not pulse before
        // the start.
        int alpha = 255;
        canvas.drawBitmap(mBgBitmap, 0, (getHeight()-mBgBitmap.getHeight())/2, mPaint);
        
        // The strip is drawn at full width but shifted left by the unfinished share, then clipped
        // to start at mProgressMargin; at 40 it moves left by 60% of the width, so its right edge
        // lands at 40% of the view.
        canvas.save();
        canvas.clipRect(mProgressMargin, 0, getWidth(), getHeight());
        canvas.translate(-getWidth() * (1.0f - percent), 0);
        canvas.drawBitmap(mProgressBitmap, 0, (getHeight()-mProgressBitmap.getHeight())/2 , mPaint);
        canvas.restore();
        
        
        int beginAlpha = 20;
        if(mStartTime > 0 ){
            //小于0.5 alpha= 20-255
            
            long duration = (System.currentTimeMillis() - mStartTime) % DURATION_ALPHA_ANIMATION;
            // The light pulses with a 1000 ms period: it fades from 20 to 255 over the first 500
            // ms and back to 20 over the second; e.g. 250 ms gives 20 + (int)(235 × 0.5) = 137.
            if( duration <= DURATION_ALPHA_ANIMATION/2){
                float alphaPercent = (float)duration/(float)(DURATION_ALPHA_ANIMATION/2); 
                alphaPercent = mAnimiationInterpolator.getInterpolation(alphaPercent);
                alpha = beginAlpha + (int)((255-beginAlpha)*alphaPercent);
            }else{
                float alphaPercent = (float)(duration-(DURATION_ALPHA_ANIMATION/2))/(float)(DURATION_ALPHA_ANIMATION/2);
                alphaPercent = mAnimiationInterpolator.getInterpolation(alphaPercent);
                alpha =(int)(255-(255 - beginAlpha)*alphaPercent);
            }
        }
        mPaint.setAlpha(alpha);
        // The light image's right edge sits on the progress edge; the alpha is set back to 255
        // afterwards so the other bitmaps draw opaque on the next frame.
        canvas.drawBitmap(mLightBitmap,getWidth() * percent - mLightBitmap.getWidth(), (getHeight()-mLightBitmap.getHeight())/2, mPaint);
        mPaint.setAlpha(255);
    }
    
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the start time stops the invalidate loop and the light pulse; mDrawProgress is
        // left unchanged, so only startAnimation resets the shown value.
        mStartTime = 0; 
        mRealProgres = 0;
    }
}
