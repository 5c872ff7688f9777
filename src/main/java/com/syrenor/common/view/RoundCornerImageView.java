/*
 * Draws the view's current drawable with rounded corners on top of Volley's NetworkImageView, in
 * place of the plain image. Corner radii come from XML attributes at construction or from
 * setCorner later. Each onDraw turns the drawable into a bitmap, wraps it in a scaled BitmapShader
 * on a shared paint, and fills either one round rect when all four radii match or a hand-built
 * path with one arc per corner. onSizeChanged must run before the first draw that takes the
 * equal-radius branch, since that branch uses the rectangle it creates.
 */
package com.syrenor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.zennoren.apollolib.R;

/**
 * 封装NetworkImageView，添加圆角处理
 */
public class RoundCornerImageView extends NetworkImageView {
    private static final String TAG = "RoundCornerImageView";

    /**
     * Anti-aliased paint whose shader setUpShader replaces on every draw; both fill branches of
     * onDraw use it.
     */
    private Paint mBitmapPaint;
    /**
     * Reused across draws; setScale overwrites it each time, so no earlier scale accumulates.
     */
    private Matrix mMatrix;
    private BitmapShader mBitmapShader;
    /**
     * Whole-view bounds, rebuilt on each size change; null until the first onSizeChanged.
     */
    private RectF mRoundRect;

    /**
     * Corner radii in pixels, since getDimension converts units. They are all zero unless set by
     * attributes or setCorner.
     */
    private float topLeftRoundCorner;
    private float topRightRoundCorner;
    private float bottomLeftRoundCorner;
    private float bottomRightRoundCorner;

    public RoundCornerImageView(Context context) {
        super(context);
        init();
        initRoundCorner(null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initRoundCorner(attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        initRoundCorner(attrs);
    }

    private void init() {
        mMatrix = new Matrix();
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
    }

    /**
     * With no attributes, as from the one-argument constructor, every radius keeps its default of
     * zero, giving square corners.
     */
    private void initRoundCorner(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.roundcornelimageview);
            // a non-negative round_corner applies to all four corners, otherwise each corner is read separately
            float roundCorner = a.getDimension(R.styleable.roundcornelimageview_round_corner, -1f);
            if (roundCorner >= 0) {
                bottomRightRoundCorner = roundCorner;
                bottomLeftRoundCorner = roundCorner;
                topRightRoundCorner = roundCorner;
                topLeftRoundCorner = roundCorner;
            } else {
                topLeftRoundCorner = a.getDimension(R.styleable.roundcornelimageview_topLeft_round_corner, 0f);
                topRightRoundCorner = a.getDimension(R.styleable.roundcornelimageview_topRight_round_corner, 0f);
                bottomLeftRoundCorner = a.getDimension(R.styleable.roundcornelimageview_bottomLeft_round_corner, 0f);
                bottomRightRoundCorner = a.getDimension(R.styleable.roundcornelimageview_bottomRight_round_corner, 0f);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without a drawable, and super.onDraw is never called, so the image
        // appears only through the shader fill below.
        if (getDrawable() != null) {
            setUpShader();

            // Exact float equality picks the single round-rect call; radii of zero here draw a
            // plain rectangle.
            if (topLeftRoundCorner == topRightRoundCorner
                    && topLeftRoundCorner == bottomLeftRoundCorner
                    && topLeftRoundCorner == bottomRightRoundCorner) {
                canvas.drawRoundRect(mRoundRect, topLeftRoundCorner, topLeftRoundCorner, mBitmapPaint);
            } else {
                // Measured size, whereas the round rect uses getWidth and getHeight; the two
                // normally agree after layout.
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();

                // Traces clockwise from the left edge. Each arcTo sweeps 90 degrees inside a
                // square whose side is twice that corner's radius, and the lineTo calls join the
                // straight edges. With topLeft 10, the first arc runs in the box (0,0)-(20,20)
                // from 180 to 270 degrees and ends at (10,0).
                Path path = new Path();
                path.moveTo(0, topLeftRoundCorner);
                path.arcTo(new RectF(0, 0, topLeftRoundCorner *2, topLeftRoundCorner *2),
                        180, 90);
                path.lineTo(width - topRightRoundCorner, 0);
                path.arcTo(new RectF(width - topRightRoundCorner*2, 0, width, topRightRoundCorner*2),
                        270, 90);
                path.lineTo(width, height - bottomRightRoundCorner);
                path.arcTo(new RectF(width - bottomRightRoundCorner*2,
                        height - bottomRightRoundCorner*2, width, height),
                        0, 90);
                path.lineTo(bottomLeftRoundCorner, height);
                path.arcTo(new RectF(0, height - bottomLeftRoundCorner*2,
                        bottomLeftRoundCorner*2, height),
                        90, 90);
                path.lineTo(0, topLeftRoundCorner);
                path.close();
                canvas.drawPath(path, mBitmapPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRoundRect = new RectF(0, 0, getWidth(), getHeight());
    }

    private void setUpShader() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Rebuilt on every draw, so the shader always uses the drawable that is current at
            // draw time, such as a loaded network image that replaced the default.
            Bitmap bmp = drawableToBitamp(drawable);
            mBitmapShader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            // scale the bitmap so it covers the whole view (center-crop style)
            float scale = Math.max(getWidth() * 1.0f / bmp.getWidth(),
                    getHeight() * 1.0f / bmp.getHeight());
            // Only scaling is set, with no translation, so the image stays anchored at the
            // top-left and any overflow falls off the right or bottom. For a 200x100 view and a
            // 100x100 bitmap, scale is max(2, 1) = 2, so the bitmap becomes 200x200 and its lower
            // half is cut off.
            mMatrix.setScale(scale, scale);
            mBitmapShader.setLocalMatrix(mMatrix);
            mBitmapPaint.setShader(mBitmapShader);
        }
    }

    /**
     * A BitmapDrawable hands back its own bitmap; other drawables are rendered into a new
     * ARGB_8888 bitmap at their intrinsic size, or at the view's size when they have none.
     */
    private Bitmap drawableToBitamp(Drawable drawable)
    {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            bitmap = bd.getBitmap();
        } else {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // Drawables such as plain colours report -1 as their intrinsic size. Falling back to
            // the view size, and to at least 1, keeps Bitmap.createBitmap from receiving a zero or
            // negative dimension, which it rejects.
            if (w <= 0) w = Math.max(getWidth(), 1);
            if (h <= 0) h = Math.max(getHeight(), 1);
            bitmap = Bitmap.createBitmap(
                    w,
                    h,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }

        return bitmap;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Also registers the resource as NetworkImageView's default image, so it is shown while a
        // URL is loading or when none is set.
        setDefaultImageResId(resId);
    }

    public void setCorner(float radius) {
        bottomRightRoundCorner = radius;
        bottomLeftRoundCorner = radius;
        topRightRoundCorner = radius;
        topLeftRoundCorner = radius;
        // The new radii are read by the onDraw this triggers; no layout pass is needed because the
        // size is unchanged.
        invalidate();
    }

    public void setCorner(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        topLeftRoundCorner = topLeft;
        topRightRoundCorner = topRight;
        bottomLeftRoundCorner = bottomLeft;
        bottomRightRoundCorner = bottomRight;
        invalidate();
    }
}
