package com.zennoren.apollo.widget.composing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Replaces its text with a drawable (at the drawable's bounds), with a gap on the left and the
 * right, centred on the line.
 */
public class ImageSpan extends ReplacementSpan {

    private final Drawable drawable;
    private final int leftGap;
    private final int rightGap;

    public ImageSpan(Drawable drawable, int leftGap, int rightGap) {
        this.drawable = drawable;
        this.leftGap = leftGap;
        this.rightGap = rightGap;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int height = drawable.getBounds().height();
        if (fm != null) {
            // grow the line to the drawable's height when it is taller than the text
            Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
            int textHeight = textMetrics.descent - textMetrics.ascent;
            int extra = Math.max(0, height - textHeight);
            fm.ascent = textMetrics.ascent - extra / 2;
            fm.descent = textMetrics.descent + (extra - extra / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return leftGap + drawable.getBounds().width() + rightGap;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        canvas.save();
        float transY = top + (bottom - top - drawable.getBounds().height()) / 2f;
        canvas.translate(x + leftGap, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
