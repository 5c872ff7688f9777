/*
 * Draws a circular download-progress badge: a translucent dark disc, a full green ring, and a
 * green arc from the top whose sweep follows a stored percent. Callers drive it through the status
 * methods (start, downloading percent, install, waiting, pause, fail). Each of these updates the
 * status and percent fields that onDraw reads, then requests a redraw. onClick routes taps to the
 * registered DownloadActionCallback according to the current status. While attached, the view also
 * receives network-change events from the default EventBus and tells the callback when network
 * type 1 is seen during a download.
 */
package com.zennoren.apollo.modules.friendinvite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.zennoren.apollo.R;
import com.zennoren.apollo.common.network.NetworkChangedEvent;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.modules.plugin.download.DownloadActionCallback;

import de.greenrobot.event.EventBus;

public class GameChooserItemDownloadView extends View {

    /**
     * Placeholder percent shown while checking, before any real progress arrives; it draws an
     * 18-degree arc (5 * 360 / 100).
     */
    private static final int PERCENT_DEFAULT_START_FACEDE = 5;
    /**
     * Percent the install state jumps to; 98 * 360 / 100 gives a 352-degree arc, leaving a small
     * gap rather than a closed ring.
     */
    private static final int PERCENT_INSTALL_MAX = 98;
    private static final float ANIMATION_DURATION_START_FACADE = 10000.0f;
    private static final float ANIMATION_DURATION_DOWNLOADING = 1000.0f;
    private static final float ANIMATION_DURATION_INSTALL = 3000.0f;
    private static final int STATUS_WAITING = 1;
    private static final int STATUS_CHECKING = 2;
    private static final int STATUS_DOWNLOADING = 3;
    private static final int STATUS_INSTALL = 4;
    private static final int STATUS_PAUSE = 5;
    private static final int STATUS_FAIL = 6;
    /**
     * One Paint is reused for every shape, so its color, style and stroke width carry over between
     * draws.
     */
    private Paint mPaint;
    private int mCircle_Margin_Outer;   // 最外圈 宽度
    private int mCircle_Margin_Center;   // 中心圈 宽度
    private int mCircle_Margin_Inner;   // 内圈 宽度
    /**
     * Starts at 0, which matches none of the status cases, so until a status method is called
     * onDraw paints only the dark disc.
     */
    private int mStatus;
    private int mCircleGreenColor;
    private int mShadowColor;
    private int mPercent;
    private int mLastPercent;
    /**
     * Set once a real download percent arrives; after that, onStart and onInstall leave the state
     * untouched.
     */
    private boolean mIsNewDownloaded;
    private DownloadActionCallback mDownloadActionCallback;
    /**
     * Set to the current time on the first downloading or install call, and kept while it stays
     * positive.
     */
    private long mStartTime;
    private long mStartTime_Install;
    private float mAnimationLoadingDuration = 10 * 1000;
    private Interpolator mAnimiationInterpolator = new LinearInterpolator();

    private BroadcastReceiver mNetworkChangedReceiver;

    public GameChooserItemDownloadView(Context context) {
        super(context);
        init();
    }

    public GameChooserItemDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        mPaint = new Paint();
        mShadowColor = Color.parseColor("#aa000000");
        mCircleGreenColor = Color.parseColor("#68e095");

        mLastPercent = 0;
        mPercent = 0;
        mCircle_Margin_Outer = getResources().getDimensionPixelSize(R.dimen.gamechooser_item_download_circle_margin_outer);
        mCircle_Margin_Center = getResources().getDimensionPixelSize(R.dimen.gamechooser_item_download_circle_margin_center);
        mCircle_Margin_Inner = getResources().getDimensionPixelSize(R.dimen.gamechooser_item_download_circle_margin_inner);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radius comes from the width alone, so the disc spans the view's width and is
        // centered on both axes.
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        int radius = getWidth() / 2;

        mPaint.setColor(mShadowColor);
        canvas.drawCircle(cx, cy, radius, mPaint);
        switch (mStatus) {
            case STATUS_WAITING:
            case STATUS_CHECKING:
            case STATUS_DOWNLOADING:
            case STATUS_INSTALL:
            case STATUS_PAUSE:
            case STATUS_FAIL:
                mPaint.setAntiAlias(true);   //抗锯齿
                mPaint.setColor(mCircleGreenColor);  //设置画笔颜色

                // 画最外圈
                float strokeWidth_Center = mCircle_Margin_Center;
                mPaint.setStyle(Paint.Style.STROKE); // 设置空心
                mPaint.setStrokeWidth(strokeWidth_Center); // 线宽
                // The ring's path is inset by the outer margin; a stroke is centered on its path,
                // so half of the center width lies on each side of this oval.
                RectF oval_Center = new RectF(cx - radius + mCircle_Margin_Outer, cy - radius + mCircle_Margin_Outer, cx + radius - mCircle_Margin_Outer, cy + radius - mCircle_Margin_Outer);
                canvas.drawArc(oval_Center, -90, 360, false, mPaint);

                // 画 百分比 圈
                int angle_Inner = mPercent * 360 / 100;
                mLastDrawAngle = angle_Inner;
                int startAngle_Inner = -90;
                int sweepAngle_Inner = angle_Inner;
                float strokeWidth_Inner = mCircle_Margin_Inner;
                mPaint.setStrokeWidth(strokeWidth_Inner);
                // The progress arc sits inside the green ring, inset further by the center margin.
                RectF oval_Inner = new RectF(cx - radius + mCircle_Margin_Outer + mCircle_Margin_Center,
                        cy - radius + mCircle_Margin_Outer + mCircle_Margin_Center,
                        cx + radius - mCircle_Margin_Outer - mCircle_Margin_Center,
                        cy + radius - mCircle_Margin_Outer - mCircle_Margin_Center);
                // A start angle of -90 puts the arc's origin at twelve o'clock, and a positive
                // sweep runs clockwise.
                canvas.drawArc(oval_Inner, startAngle_Inner, sweepAngle_Inner, false, mPaint);

                break;
        }

        // Because the paint is shared across frames, the style is reset to fill; otherwise the
        // next frame's disc would be drawn with the stroke style left by the arcs.
        mPaint.setStyle(Paint.Style.FILL);
        // Redraws only while downloading or installing, until the drawn angle reaches the percent.
        if ((mStatus == STATUS_DOWNLOADING || mStatus == STATUS_INSTALL) && mLastDrawAngle < mPercent * 360 / 100) {
            invalidate();
        }
    }
    /**
     * Sweep angle in degrees from the most recent draw, compared in onDraw against the angle for
     * mPercent.
     */
    private int mLastDrawAngle;

    public void onStart() {
        // Ignored once download progress has been reported, so a late start call cannot pull the
        // arc back to the placeholder.
        if (!mIsNewDownloaded) {
            mStatus = STATUS_CHECKING;
            mPercent = PERCENT_DEFAULT_START_FACEDE;
            invalidate();
        }
    }

    public void onDownloadingPercent(int percent) {
        mIsNewDownloaded = true;
        if (mStartTime <= 0) {
            mStartTime = System.currentTimeMillis();
        }
        mAnimationLoadingDuration = ANIMATION_DURATION_DOWNLOADING;
        onDownloadingPercentInner(percent);
    }

    private void onDownloadingPercentInner(int percent) {
        mLastPercent = mPercent;
        // Progress never moves backward and is capped at 100: from 40, a report of 30 keeps 40 and
        // a report of 120 gives 100.
        mPercent = Math.min(100, Math.max(percent, mPercent));
        mStatus = STATUS_DOWNLOADING;
        invalidate();
    }

    public void onInstall() {
        // The install state applies only when no percent has come through onDownloadingPercent.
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

    public void setDownloadActionCallback(DownloadActionCallback downloadActionCallback) {
        // A null argument is ignored, so once a callback is set it cannot be cleared through this
        // method.
        if (downloadActionCallback != null) {
            mDownloadActionCallback = downloadActionCallback;
        }
    }

    public DownloadActionCallback getDownloadActionCallback() {
        return mDownloadActionCallback;
    }

    public void onClick() {
        if (mDownloadActionCallback != null) {
            // Only the waiting, paused and failed states trigger a callback action (cancel,
            // resume, retry); taps while checking, downloading or installing do nothing, as does
            // any tap with no callback.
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
                case STATUS_CHECKING:
                    break;
                case STATUS_DOWNLOADING:
                    break;
                case STATUS_INSTALL:
                    break;
            }
        }
    }

    // 网络类型变化时，若正在下载则通知下载回调
    public void onEvent(NetworkChangedEvent event) {
        // The type is read fresh from NetworkUtil on each event rather than taken from the event
        // object.
        int networkType = NetworkUtil.getNetworkType(getContext());
        switch (networkType) {
            case 1:
                // Only type 1 during an active download reaches the callback; type 2 and other
                // types change nothing.
                if (mStatus == STATUS_DOWNLOADING) {
                    if (mDownloadActionCallback != null) {
                        mDownloadActionCallback.onChangedToNoData();
                    }
                }
                break;
            case 2:
                if (mStatus == STATUS_DOWNLOADING) {

                }
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // greenrobot EventBus delivers events to public methods named onEvent by parameter type,
        // so registering here is what makes onEvent receive NetworkChangedEvent.
        super.onAttachedToWindow();
        // 注册网络状况变化监听事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs the registration in onAttachedToWindow; the default bus holds its registered
        // subscribers, so without this a detached view would keep receiving events and stay
        // referenced.
        super.onDetachedFromWindow();
        // 取消注册网络状况变化监听事件
        EventBus.getDefault().unregister(this);
    }
}
