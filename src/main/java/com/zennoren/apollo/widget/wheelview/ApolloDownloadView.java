/*
 * Draws a download status tile: a shaded rounded card with a round window, in which a state image
 * or a pie-shaped progress cover is drawn, with a status label underneath. Callers drive it
 * through onStart, onDownloadingPercent, onInstall, onWaiting, onPause and onFail, which set
 * mStatus and the percent fields and request a redraw. onDraw then animates the progress angle by
 * redrawing itself until it catches up with the target percent. onClick turns the current state
 * into a DownloadActionCallback action, and while attached the view receives NetworkChangedEvent
 * from EventBus.
 */
package com.zennoren.apollo.widget.wheelview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.zennoren.apollo.R;
import com.zennoren.apollo.common.network.NetworkChangedEvent;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.modules.plugin.download.DownloadActionCallback;

import de.greenrobot.event.EventBus;

public class ApolloDownloadView extends View {
    /**
     * Drawing and click states; mStatus only ever holds one of these six.
     */
    private static final int STATUS_WAITING = 1;
    private static final int STATUS_CHECKING = 2;
    private static final int STATUS_DOWNLOADING = 3;
    private static final int STATUS_INSTALL = 4;
    private static final int STATUS_PAUSE = 5;
    private static final int STATUS_FAIL = 6;
    /**
     * Length in milliseconds of the progress easing cycle; this default applies until
     * onDownloadingPercent switches it to 1000 or onInstall to 3000.
     */
    private static final float ANIMATION_DURATION_START_FACADE = 10000; //默认的动画时长
    private static final float ANIMATION_DURATION_DOWNLOADING = 1000;  //下载中的动画时长
    private static final float ANIMATION_DURATION_INSTALL = 3000; //安装的动画
    private static final int PERCENT_DEFAULT_START_FACEDE = 36;
    private static final int PERCENT_INSTALL_MAX = 98;  //下载完成以后，安装的百分比最高为98

    private int mStatus;
    private int mShadowColor;
    /**
     * mPercent is the target percent, never lowered by onDownloadingPercent and capped at 100;
     * mLastPercent is the target before the latest change and is where the arc animation starts.
     */
    private int mPercent;
    private int mLastPercent;
    private int mTxtSize_Percent;
    private int mTxtSize_DownloadStatus;
    private int mStatusTxtMarginTop;
    private int mCircleSize_Outer;
    private int mCircleSize_Big;
    private int mCircleSize_Small;
    /**
     * Cached background card, built on the first draw at the view's size at that moment and reused
     * for every later draw.
     */
    private Bitmap mBgBitmap;
    private int mBgRouncCornerSize;
    private int mCircle_Center_Margin;
    private Paint mPaint;
    private boolean mIsNewDownloaded; // 是否是新下载的
    private DownloadActionCallback mDownloadActionCallback;
    private long mStartTime;//动画开始播放的时候，初始值为0，或者是当开始downloading的时候，值为System.currentTimeMills();
    private long mStartTime_Install;//安装的时间
    /**
     * Highest arc angle drawn so far; onDraw never draws a smaller progress angle than this.
     */
    private int mLastDrawAngle;
    private Interpolator mAnimiationInterpolator = new LinearInterpolator();
    private float mAnimationLoadingDuration = ANIMATION_DURATION_START_FACADE;
    private BroadcastReceiver mNetworkChangedReceiver;

    public ApolloDownloadView(Context context) {
        super(context);
        init();
    }

    public ApolloDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Starts in the waiting state at 0 percent and reads every size from dimension resources once.
     */
    private void init() {
        mPaint = new Paint();
        mShadowColor = Color.parseColor("#cc000000");
        mLastPercent = mPercent = 0;
        mStatus = STATUS_WAITING;

        mBgRouncCornerSize = getResources().getDimensionPixelSize(R.dimen.apollo_main_gameicon_bg_roundcorner_size);
        mCircle_Center_Margin = getResources().getDimensionPixelSize(R.dimen.apollo_downloading_circle_center_margin);
        mCircleSize_Outer = getResources().getDimensionPixelSize(R.dimen.apollo_downloading_circle_size_outer);
        mCircleSize_Big = getResources().getDimensionPixelSize(R.dimen.apollo_downloading_circle_size_big);
        mCircleSize_Small = getResources().getDimensionPixelSize(R.dimen.apollo_downloading_circle_size_small);
        mTxtSize_Percent = getResources().getDimensionPixelSize(R.dimen.apollo_downloading_txt_size_percent);
        mTxtSize_DownloadStatus = getResources().getDimensionPixelSize(R.dimen.apollo_downloading_txt_size_status);
        mStatusTxtMarginTop = getResources().getDimensionPixelSize(R.dimen.apollo_downloading_txt_status_margin_top);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int center_X = getWidth() / 2;
        int center_Ydif = mCircle_Center_Margin;
        // The circle sits above the vertical centre by mCircle_Center_Margin, leaving room for the
        // status label drawn below it.
        int center_Y = getHeight() / 2 - center_Ydif;
        int radius = mCircleSize_Big / 2;
        String statusTxt = "";
        if (mBgBitmap == null) {
            // A circle of the outer size is painted in the shadow colour, then the whole rounded
            // rectangle is painted with SRC_OUT, which keeps the new paint only in proportion to
            // what the circle left uncovered; the result is a shaded card with a much lighter
            // round window.
            Bitmap inBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            try {
                //需要使用try catch 捕获OutOfMemoryError
                Canvas canvasCircle = new Canvas(inBitmap);
                Paint paintCircle = new Paint();
                Rect rectCircle = new Rect(0, 0, getWidth(), getHeight());
                RectF rectFCircle = new RectF(rectCircle);
                float roundPxCircle = mBgRouncCornerSize;
                paintCircle.setAntiAlias(true);//防止边缘的锯齿
                paintCircle.setColor(mShadowColor);
                canvasCircle.drawCircle(center_X, center_Y, mCircleSize_Outer / 2, paintCircle);
                paintCircle.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                canvasCircle.drawRoundRect(rectFCircle, roundPxCircle, roundPxCircle, paintCircle);
                mBgBitmap = inBitmap.copy(Bitmap.Config.ARGB_8888, true);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }

        }
        // If building failed, the card is skipped for this frame and mBgBitmap stays null, so the
        // next draw tries again.
        if (mBgBitmap != null) {
            canvas.drawBitmap(mBgBitmap, 0, 0, mPaint);
        }

        long currentTime = System.currentTimeMillis();


        switch (mStatus) {
            case STATUS_WAITING:
                Bitmap waitingBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.apollo_download_waiting)).getBitmap();
                canvas.drawBitmap(waitingBitmap, center_X - waitingBitmap.getWidth() / 2, center_Y - waitingBitmap.getHeight() / 2, mPaint);
                statusTxt = "等待下载";
                break;
            case STATUS_CHECKING:
                mPaint.setColor(mShadowColor);
                RectF rectF = new RectF(center_X - radius, center_Y - radius, center_X + radius, center_Y + radius);
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE); //显示边框和内容
                // Angle 2 sweeps the shadow from 2 degrees past twelve o'clock clockwise round to
                // twelve o'clock, leaving a 2-degree open wedge at the top.
                int angle = 2; //开始默认为2度
                int startAngle = angle - 90;
                int sweepAngle = 360 - angle;
                canvas.drawArc(rectF, startAngle, sweepAngle, true, mPaint);
                mPaint.setColor(Color.WHITE);
                mPaint.setTextSize(mTxtSize_Percent);
                statusTxt = "连接中...";
                break;
            case STATUS_DOWNLOADING:
                mPaint.setColor(mShadowColor);
                RectF rectF_Percent = new RectF(center_X - radius, center_Y - radius, center_X + radius, center_Y + radius);
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE); //显示边框和内容

                // Elapsed time since mStartTime divided by the cycle length, keeping only the
                // fractional part, so the offset restarts from 0 every cycle: 1500 ms into a 1000
                // ms cycle gives 0.5.
                float percent_Offset = (currentTime - mStartTime) / mAnimationLoadingDuration;
                percent_Offset = percent_Offset - (int) percent_Offset;

                percent_Offset = mAnimiationInterpolator.getInterpolation(percent_Offset);
                // Squaring makes the arc start slowly, and a squared value of 0.95 or more snaps
                // to 1 so the cycle lands exactly on the target; going from 20 to 50 percent, a
                // raw offset of 0.5 squares to 0.25 and gives 99 degrees.
                percent_Offset = (float) Math.pow(percent_Offset, 2);
                if (percent_Offset >= 0.95f)
                    percent_Offset = 1f;

                // This blends the last percent toward the current one. For example, mLastPercent
                // 20, mPercent 50 and offset 0.5 give (180 - 72)*0.5 + 72 = 126 degrees.
                int angle2 = (int) ((mPercent * 360 / 100 - mLastPercent * 360 / 100) * (percent_Offset) + mLastPercent * 360 / 100);
                // Taking the maximum with mLastDrawAngle stops the arc shrinking when the offset
                // wraps back to 0 at the start of a new cycle.
                angle2 = Math.max(angle2, mLastDrawAngle);
                mLastDrawAngle = angle2;
                // The shadow covers from the progress angle clockwise round to twelve o'clock, so
                // the uncovered wedge from twelve o'clock to the angle shows the progress.
                int startAngle2 = angle2 - 90;
                int sweepAngle2 = 360 - angle2;
                canvas.drawArc(rectF_Percent, startAngle2, sweepAngle2, true, mPaint);
                mPaint.setStyle(Paint.Style.FILL); //只显示内容
                mPaint.setColor(Color.WHITE);
                mPaint.setTextSize(mTxtSize_Percent);
                // The label comes from the drawn angle, not mPercent, so it counts up with the
                // animation: 126 degrees shows 35%.
                String percent_Size = angle2 * 100 / 360 + "%";
                float percentTxtWidth = mPaint.measureText(percent_Size);
                canvas.drawText(percent_Size, center_X - percentTxtWidth / 2, center_Y + mTxtSize_Percent / 4, mPaint);

                statusTxt = "正在下载";

                break;
            case STATUS_INSTALL:
                mPaint.setColor(mShadowColor);
                RectF rectF_Percent_Install = new RectF(center_X - radius, center_Y - radius, center_X + radius, center_Y + radius);
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE); //显示边框和内容

                float percent_Offset_Install = (currentTime - mStartTime) / mAnimationLoadingDuration;

                percent_Offset_Install = percent_Offset_Install - (int) percent_Offset_Install;
                percent_Offset_Install = mAnimiationInterpolator.getInterpolation(percent_Offset_Install);
                percent_Offset_Install = (float) Math.pow(percent_Offset_Install, 2);
                if (percent_Offset_Install >= 0.95f)
                    percent_Offset_Install = 1f;

                // Here the difference is turned into degrees before blending: from 60 to 98
                // percent, 38*360/100 = 136, so at offset 1 the angle is 136 + 216 = 352, which
                // equals 98*360/100 and ends the redraw loop.
                int angle2_Install = (int) ((mPercent - mLastPercent) * 360 / 100 * (percent_Offset_Install) + mLastPercent * 360 / 100);
                angle2_Install = Math.max(angle2_Install, mLastDrawAngle);
                mLastDrawAngle = angle2_Install;
                int startAngle2_Install = angle2_Install - 90;
                int sweepAngle2_Install = 360 - angle2_Install;
                canvas.drawArc(rectF_Percent_Install, startAngle2_Install, sweepAngle2_Install, true, mPaint);
                mPaint.setColor(Color.WHITE);
                mPaint.setTextSize(mTxtSize_Percent);

                statusTxt = "正在安装";

                break;
            case STATUS_PAUSE:
                Bitmap pauseBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.apollo_download_pause)).getBitmap();
                canvas.drawBitmap(pauseBitmap, center_X - pauseBitmap.getWidth() / 2, center_Y - pauseBitmap.getHeight() / 2, mPaint);
                mPaint.setAntiAlias(true);//防止边缘的锯齿
                mPaint.setColor(mShadowColor);
                // The ring fills the gap between the pause image and the circle edge, and the
                // rectangle is inset by half a stroke so the stroke stays inside the radius.
                float strokeWidth = (mCircleSize_Big - pauseBitmap.getWidth()) / 2;
                RectF rectF_Pause = new RectF(center_X - radius + strokeWidth / 2, center_Y - radius + strokeWidth / 2, center_X + radius - strokeWidth / 2, center_Y + radius - strokeWidth / 2);
                mPaint.setStyle(Paint.Style.STROKE); //只显示边框
                mPaint.setStrokeWidth(strokeWidth + 2);
                // The pause ring jumps straight to mPercent, with no easing.
                int angle_Pause = mPercent * 360 / 100;
                int startAngle_Pause = angle_Pause - 90;
                int sweepAngle_Pause = 360 - angle_Pause;
                canvas.drawArc(rectF_Pause, startAngle_Pause, sweepAngle_Pause, false, mPaint);
                // Resetting the stroke width leaves later drawing unaffected by the ring's width.
                mPaint.setStrokeWidth(0);

                statusTxt = "已暂停";
                break;
            case STATUS_FAIL:
                Bitmap retryBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.apollo_download_retry)).getBitmap();
                canvas.drawBitmap(retryBitmap, center_X - retryBitmap.getWidth() / 2, center_Y - retryBitmap.getHeight() / 2, mPaint);
                statusTxt = "下载失败";
                break;
        }
        // Shared by every state: the paint is reset to white fill at the status text size, and the
        // label is centred under the circle, mStatusTxtMarginTop below its lower edge.
        mPaint.setStyle(Paint.Style.FILL); //只显示内容
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(mTxtSize_DownloadStatus);
        float mDownLoadTxtSize_Status = mPaint.measureText(statusTxt);
        canvas.drawText(statusTxt, center_X - mDownLoadTxtSize_Status / 2, center_Y + radius + mStatusTxtMarginTop, mPaint);
        // Keeps redrawing while progress is animating, until the drawn angle reaches the target
        // angle; leaving the downloading or installing state ends the loop.
        if ((mStatus == STATUS_DOWNLOADING || STATUS_INSTALL == mStatus) && mLastDrawAngle < mPercent * 360 / 100) {
            invalidate();
        }
    }


    /**
     * Moves to checking only if no download percent has ever been reported to this view; after
     * that the call does nothing.
     */
    public void onStart() {
        if (!mIsNewDownloaded) {
            mStatus = STATUS_CHECKING;
            invalidate();
        }

    }


    /**
     * Marks the view as newly downloaded for good, starts the easing clock on the first report
     * only, and switches to the 1000 ms cycle.
     */
    public void onDownloadingPercent(int percent) {
        mIsNewDownloaded = true;
        if (mStartTime <= 0) {
            mStartTime = System.currentTimeMillis();
        }
        mAnimationLoadingDuration = ANIMATION_DURATION_DOWNLOADING;
        onDownloadingPercentInner(percent);
    }

    private void onDownloadingPercentInner(int percent) {
        // The old target is saved before the new one is set, so the arc animates from it. A lower
        // percent keeps the old target and anything above 100 becomes 100: 40 then 30 stays at 40,
        // and 95 then 120 gives 100.
        mLastPercent = mPercent;
        mPercent = Math.min(100, Math.max(percent, mPercent));
        mStatus = STATUS_DOWNLOADING;
        invalidate();
    }


    /**
     * Acts only when no download percent has ever been reported to this view; it then animates the
     * arc from the current percent up to 98 over the 3000 ms cycle, starting the easing clock if
     * it has not yet run.
     */
    public void onInstall() {
        if (!mIsNewDownloaded) {
            if (mStartTime <= 0) {
                mStartTime = System.currentTimeMillis();
            }
            mAnimationLoadingDuration = ANIMATION_DURATION_INSTALL;
            mStatus = STATUS_INSTALL;
            mLastPercent = mPercent;
            mPercent = PERCENT_INSTALL_MAX;
            if (mStartTime_Install <= 0) {
                mStartTime_Install = System.currentTimeMillis();
            }
            invalidate();
        }
    }

    public void onWaiting() {
        mStatus = STATUS_WAITING;
        invalidate();
    }


    public void onPause() {
        mStatus = STATUS_PAUSE;
        invalidate();
    }

    public void onFail() {
        mStatus = STATUS_FAIL;
        invalidate();
    }

    /**
     * A null callback is ignored, so an existing callback is kept rather than cleared.
     */
    public void setDownloadActionCallback(DownloadActionCallback callback) {
        if (callback != null) {
            mDownloadActionCallback = callback;
        }
    }


    /**
     * Only the waiting, paused and failed states trigger an action; clicks in any other state, or
     * with no callback set, do nothing.
     */
    public void onClick() {

        if (mDownloadActionCallback != null) {
            switch (mStatus) {
                case STATUS_WAITING:
                    mDownloadActionCallback.cancelWaiting();
                    break;
                case STATUS_PAUSE:
                    mDownloadActionCallback.resumeDownload();
                    break;
                case STATUS_FAIL:
                    mDownloadActionCallback.retryDownload();
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * EventBus calls this by its method name for each posted NetworkChangedEvent while the view is
     * registered. When the network type read is 1 and a download is in progress, the callback is
     * told through onChangedToNoData; every other case changes nothing.
     */
    public void onEvent(NetworkChangedEvent event) {
        int currentType = NetworkUtil.getNetworkType(getContext());
        switch (currentType) {
            case 1:
                if (mStatus == STATUS_DOWNLOADING && mDownloadActionCallback != null) //下载中网络变化时通知回调
                    mDownloadActionCallback.onChangedToNoData();
                break;
            case 2:
                if (mStatus == STATUS_DOWNLOADING) {
                }
                break;

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view registers for network events while attached and unregisters in onDetachedFromWindow.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
