/*
 * Draws a game download overlay for six states: a shadow-colored rounded panel with a circular
 * window, and inside the window an icon, a shrinking shadow wedge or a ring, with a status line
 * below. Every overridden draw hook forwards to doOnDrawByStatus with a numeric status code and an
 * angle. That method builds the panel once and caches it, draws the state's content, then centers
 * the inherited tip string under the circle. All drawing after the panel shares one Paint, so each
 * branch sets the style and color it needs.
 */
package com.zennoren.apollo.widget.wheelview.gamedownload;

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

import com.zennoren.apollo.R;

public class GameDownloadViewDefault extends ApolloGameDownloadView
{
    /**
     * Used for the cached panel, icons, arcs and text; its style, color, text size and stroke
     * width carry over from one draw to the next.
     */
    private Paint mPaint;

    /**
     * Built at the view's size on the first draw and reused for every later draw; if building it
     * throws inside the try, it stays null and the next draw tries again.
     */
    private Bitmap mBgBitmap;

    /**
     * 颜色
     */
    private int mShadowColor;


    /**
     * 尺寸数据
     */
    private int mBgRouncCornerSize;
    private int mTxtSize_Percent;
    private int mTxtSize_DownloadStatus;
    private int mStatusTxtMarginTop;
    private int mCircleSize_Small;
    /**
     * Diameter of the progress wedge and of the pause ring's outer edge; mCircleSize_Outer is the
     * window's diameter.
     */
    private int mCircleSize_Big;
    private int mCircleSize_Outer;
    /**
     * How far the circle center is raised above the view's vertical middle.
     */
    private int mCircle_Center_Margin;


    public GameDownloadViewDefault(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GameDownloadViewDefault(Context context)
    {
        super(context);
    }



    /**
     * 初始化
     */
    @Override
    protected void doInit()
    {
        // Loads the color and pixel sizes that doOnDrawByStatus reads, so it must run before the
        // first draw.
        mPaint = new Paint();

        mShadowColor = Color.parseColor("#cc000000");

        // Each dimension resource is converted to whole pixels for the current display.
        mBgRouncCornerSize = this.getResources().getDimensionPixelSize(R.dimen.apollo_main_gameicon_bg_roundcorner_size);

        mCircle_Center_Margin = this.getResources().getDimensionPixelSize(R.dimen.apollo_downloading_circle_center_margin);
        mCircleSize_Outer = this.getResources().getDimensionPixelSize(R.dimen.apollo_downloading_circle_size_outer);
        mCircleSize_Big = this.getResources().getDimensionPixelSize(R.dimen.apollo_downloading_circle_size_big);
        mCircleSize_Small = this.getResources().getDimensionPixelSize(R.dimen.apollo_downloading_circle_size_small);
        mTxtSize_Percent = this.getResources().getDimensionPixelSize(R.dimen.apollo_downloading_txt_size_percent);
        mTxtSize_DownloadStatus = this.getResources().getDimensionPixelSize(R.dimen.apollo_downloading_txt_size_status);
        mStatusTxtMarginTop = this.getResources().getDimensionPixelSize(R.dimen.apollo_downloading_txt_status_margin_top);
    }

    /**
     * No content is drawn ahead of the per-state drawing.
     */
    @Override
    protected void doOnDrawCommonPre(Canvas canvas) {

    }

    @Override
    protected void doOnDrawWaiting(Canvas canvas)
    {
        // Waiting and failed show only a static icon, so the angle is fixed at 0 and unused.
        doOnDrawByStatus(1, canvas, 0);
    }

    @Override
    protected void doOnDrawChecking(Canvas canvas, int drawAngle)
    {
        doOnDrawByStatus(2, canvas, drawAngle);
    }

    @Override
    protected void doOnDrawDownloading(Canvas canvas, int drawAngle)
    {
        doOnDrawByStatus(3, canvas, drawAngle);
    }

    @Override
    protected void doOnDrawInstall(Canvas canvas, int drawAngle)
    {
        // Install draws the same wedge as checking, with no percent text.
        doOnDrawByStatus(4, canvas, drawAngle);
    }

    @Override
    protected void doOnDrawPause(Canvas canvas, int drawAngle)
    {
        // Pause shows the angle as a ring around the pause icon rather than as a filled wedge.
        doOnDrawByStatus(5, canvas, drawAngle);
    }

    @Override
    protected void doOnDrawFail(Canvas canvas)
    {
        doOnDrawByStatus(6, canvas, 0);
    }



    /**
     * status: 1 等待, 2 校验, 3 下载中, 4 安装, 5 暂停, 6 失败
     */
    private void doOnDrawByStatus(int status, Canvas canvas, int drawAngle)
    {
        // Example: a 200x240 view with margin 20 and big diameter 100 gives center (100, 100) and
        // radius 50.
        int centerX = this.getWidth() / 2;
        int centerY = this.getHeight() / 2 - mCircle_Center_Margin;
        int radius = mCircleSize_Big / 2;

        if (mBgBitmap == null) {
            Bitmap tmpBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
            try {
                Canvas tmpCanvas = new Canvas(tmpBitmap);

                Paint paint = new Paint();
                Rect rect = new Rect(0, 0, this.getWidth(), this.getHeight());
                RectF rectF = new RectF(rect);
                float roundPx = mBgRouncCornerSize;

                paint.setAntiAlias(true);
                paint.setColor(mShadowColor);

                // The disc goes down first, so the destination has alpha only inside the window.
                tmpCanvas.drawCircle(centerX, centerY, mCircleSize_Outer / 2, paint);

                // SRC_OUT scales the rectangle by the destination's missing alpha, so the panel
                // shows outside the disc and is mostly knocked out inside it.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                tmpCanvas.drawRoundRect(rectF, roundPx, roundPx, paint);

                // The cached copy is mutable.
                mBgBitmap = tmpBitmap.copy(Bitmap.Config.ARGB_8888, true);

            } catch (Exception ex) {
                // Failures, including running out of memory, are only logged; the panel is skipped
                // for this draw.
                ex.printStackTrace();
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
        }

        //draw default bg
        if (mBgBitmap != null) {
            // The panel goes first so icons, arcs and text paint over it.
            canvas.drawBitmap(mBgBitmap, 0, 0, mPaint);
        }

        //draw txt
        String statusTxt = "";

        switch (status) {
            case 1:
                // The resource must be a bitmap drawable for this cast to succeed.
                BitmapDrawable waitingDrawable = (BitmapDrawable) this.getResources().getDrawable(R.drawable.apollo_download_waiting);
                Bitmap waitingBitmap = waitingDrawable.getBitmap();

                canvas.drawBitmap(waitingBitmap, centerX - waitingBitmap.getWidth() / 2, centerY - waitingBitmap.getHeight() / 2, mPaint);

                statusTxt = mTips_Waiting;
                break;

            case 2:
                mPaint.setColor(mShadowColor);

                RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

                // Canvas angles start at 3 o'clock and run clockwise, so minus 90 starts at 12
                // o'clock; the wedge covers the remaining 360 - drawAngle degrees. Example:
                // drawAngle 90 gives start 0 and sweep 270, leaving the top-right quarter clear.
                int startAngle = drawAngle - 90;
                int sweepAngle = 360 - drawAngle;

                // useCenter true closes the arc through the center into a filled pie slice.
                canvas.drawArc(oval, startAngle, sweepAngle, true, mPaint);

                mPaint.setColor(Color.WHITE);
                mPaint.setTextSize((float) mTxtSize_Percent);
                statusTxt = mTips_Checking;
                break;
            case 3:
                mPaint.setColor(mShadowColor);

                RectF oval1 = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

                int startAngle1 = drawAngle - 90;
                int sweepAngle1 = 360 - drawAngle;

                canvas.drawArc(oval1, startAngle1, sweepAngle1, true, mPaint);

                mPaint.setStyle(Paint.Style.FILL);

                mPaint.setColor(Color.WHITE);
                mPaint.setTextSize((float) mTxtSize_Percent);

                // Integer division truncates: 90 gives 9000 / 360 = 25, so "25%", and 359 gives
                // 99, so "100%" appears only at 360.
                String drawTxt = (100 * drawAngle / 360) + "%";


                float drawTxtWidth = mPaint.measureText(drawTxt);
                // The baseline is a quarter of the text size below center to roughly center the
                // digits; size 40 puts it 10 px lower.
                canvas.drawText(drawTxt, centerX - drawTxtWidth / 2, mTxtSize_Percent/ 4 + centerY, mPaint);

                statusTxt = mTips_Downloading;
                break;
            case 4:
                mPaint.setColor(mShadowColor);

                RectF oval2 = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

                int startAngle2 = drawAngle - 90;
                int sweepAngle2 = 360 - drawAngle;

                canvas.drawArc(oval2, startAngle2, sweepAngle2, true, mPaint);

                mPaint.setColor(Color.WHITE);
                mPaint.setTextSize((float) mTxtSize_Percent);

                statusTxt = mTips_Installing;
                break;
            case 5:
                BitmapDrawable pauseDrawable = (BitmapDrawable) this.getResources().getDrawable(R.drawable.apollo_download_pause);
                Bitmap pauseBitmap = pauseDrawable.getBitmap();

                canvas.drawBitmap(pauseBitmap, centerX - pauseBitmap.getWidth() / 2, centerY - pauseBitmap.getHeight() / 2, mPaint);

                //major pause content
                //draw arc
                mPaint.setAntiAlias(true);
                mPaint.setColor(mShadowColor);

                // Ring width is the gap between icon edge and big circle, divided as ints: big
                // 100, icon 60 gives 20. The oval is inset by half of it because a stroke is
                // centered on the outline.
                float stroke = (mCircleSize_Big - pauseBitmap.getWidth()) / 2;
                RectF oval_pause = new RectF(centerX - radius + stroke / 2, centerY - radius + stroke / 2, centerX + radius - stroke / 2, centerY + radius - stroke / 2);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(stroke + 2);    //2 is padding

                int startAngle_pause = drawAngle - 90;
                int sweepAngle_pause = 360 - drawAngle;

                // useCenter false draws only the ring segment, not a slice.
                canvas.drawArc(oval_pause, startAngle_pause, sweepAngle_pause, false, mPaint);
                // Back to hairline so later stroked draws on the shared paint don't inherit the
                // thick width.
                mPaint.setStrokeWidth(0);

                statusTxt = mTips_Pausing;
                break;
            case 6:
                BitmapDrawable retryDrawable = (BitmapDrawable) this.getResources().getDrawable(R.drawable.apollo_download_retry);
                Bitmap retryBitmap = retryDrawable.getBitmap();

                canvas.drawBitmap(retryBitmap, centerX - retryBitmap.getWidth() / 2, centerY - retryBitmap.getHeight() / 2, mPaint);

                statusTxt = mTips_Failed;
                break;
            default:
                break;
        }

        //draw detail txt
        mPaint.setStyle(Paint.Style.FILL);
        // Style, color and size are all reset because the branches leave the paint altered, for
        // example pause leaves STROKE.
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize((float) mTxtSize_DownloadStatus);
        float statusTxtWidth = mPaint.measureText(statusTxt);
        // Centered by measured width, with the baseline mStatusTxtMarginTop below the circle's
        // bottom; an unknown status leaves the text empty.
        canvas.drawText(statusTxt, centerX - statusTxtWidth / 2, centerY + radius + mStatusTxtMarginTop, mPaint);
    }
}
