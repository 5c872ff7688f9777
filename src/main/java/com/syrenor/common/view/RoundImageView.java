package com.syrenor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zennoren.apollolib.R;

/**
 * ImageView drawn as a circle (center-cropped), optionally framed by an outer and an inner ring of
 * border_thickness each, in border_outside_color and border_inside_color.
 */
public class RoundImageView extends ImageView {

    private int borderThickness = 0;
    private int insideColor = 0;
    private int outsideColor = 0;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.roundedimageview);
        borderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
        insideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
        outsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (drawable == null || width == 0 || height == 0) {
            return;
        }
        Bitmap bitmap = drawableToBitmap(drawable, width, height);
        if (bitmap == null) {
            return;
        }
        float cx = width / 2f;
        float cy = height / 2f;
        float radius = Math.min(width, height) / 2f;
        if (outsideColor != 0 && borderThickness > 0) {
            borderPaint.setColor(outsideColor);
            canvas.drawCircle(cx, cy, radius, borderPaint);
            radius -= borderThickness;
        }
        if (insideColor != 0 && borderThickness > 0) {
            borderPaint.setColor(insideColor);
            canvas.drawCircle(cx, cy, radius, borderPaint);
            radius -= borderThickness;
        }
        if (radius <= 0) {
            return;
        }
        // center-crop the bitmap onto the circle's square
        float diameter = radius * 2;
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        bitmapPaint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, bitmapPaint);
    }

    /**
     * Drawables without an intrinsic size (colors, shapes) are rendered at the view's size.
     */
    private Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
