/*
 * Draws an image with rounded corners and a triangular pointer on its left or right edge. The
 * image comes from the view's BitmapDrawable and is scaled to the view size. It is painted through
 * a shader into an offscreen bitmap, which is drawn and then cached in SimpleDQueue under the
 * resource id or the image URL. A bitmap already found in the cache is drawn as is. setAngle and
 * setAngleOrientation drop the URL entry so the shape is rebuilt. Pointer sizes come from layout
 * attributes in pixels or from setAngle in dp.
 */
package com.zennoren.apollo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syrenor.common.imageviewer.imageload.DQueue.SimpleDQueue;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.zennoren.apollo.R;

/**
 * <p>
 * Update the Angle by setAngle(...).
 * </p>
 */
public class AngleImageView extends ImageView {
    /**
     * Receives an image URL with its bitmap; it appears only as a parameter type of
     * getBitmapWithAngle.
     */
    private interface GetBitmapCallback {

        void onGetBitmap(String imageUrl, Bitmap bitmap);

    }
    /**
     * -1 means no resource is set; setImageBitmap restores it so onDraw no longer uses the
     * resource-id key.
     */
    private int mResourceId = -1;
    private String mImageUrl;
    private float mCorner = 0;
    
    public AngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(attrs);
    }

    public AngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs);
    }

    public AngleImageView(Context context) {
        super(context);
    }

    /**
     * Reads the corner radius and the pointer width, height and offset as pixel dimensions from
     * the angleimageview styleable by index, each defaulting to 0. It also takes the screen
     * density for later setAngle conversions.
     */
    private void initAttr(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.angleimageview);
        mAngleWidth = typedArray.getDimension(3, 0);
        mAngleHeight = typedArray.getDimension(4, 0);
        mAngleOffset = typedArray.getDimension(2, 0);
        mCorner = typedArray.getDimension(0, 0);
        mDensity = getResources().getDisplayMetrics().density;
    }
    
    /**
     * The URL is also the cache key used in onDraw and removeBitmapCache; loading starts at once
     * into this view with both extra arguments 0.
     */
    public void setImageUrl(String imageUrl){
    	mImageUrl = imageUrl;
    	ImageLoadManager.getInstance(getContext()).loadImage(this, mImageUrl, 0, 0);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mResourceId = -1;
        super.setImageBitmap(bm);
    }
    
    @Override
    public void setImageResource(int resId) {
        mResourceId = resId;
        super.setImageResource(resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the view shows only the composed bitmap, and nothing
        // when none can be made.
        Bitmap bitmap = null;

        if (mResourceId > 0) {
            bitmap = SimpleDQueue.getInstance().getChatBitmap("" + mResourceId);
        } else if(!TextUtils.isEmpty(mImageUrl)) {
        	 bitmap = SimpleDQueue.getInstance().getChatBitmap("" + mResourceId);
        }

        if (bitmap == null) {
            Drawable drawable = this.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap mBitmap = ((BitmapDrawable) drawable).getBitmap();
                // Scaling to the exact view size lets the CLAMP shader map image pixels one-to-one
                // onto view coordinates, so the rounded body and the pointer triangle show
                // matching parts of the image.
                mBitmap = Bitmap.createScaledBitmap(mBitmap, getWidth(), getHeight(), false);
                Paint paint = new Paint();
                bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas newCanvas = new Canvas(bitmap);
                BitmapShader bitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                int width = getWidth();
                int height = getHeight();
                float corner = mCorner;
                paint.setAntiAlias(true);
                paint.setShader(bitmapShader);
                // The rounded body leaves mAngleWidth free for the pointer: width 200 and
                // mAngleWidth 10 give a body from x 10 to 190 for ORIENTATION_LEFT_TOP and from 0
                // to 190 for any other orientation.
                RectF rect = new RectF(mAngleOrientation == ORIENTATION_LEFT_TOP ? mAngleWidth : 0, 0, width - mAngleWidth, height);
                newCanvas.drawRoundRect(rect, corner, corner, paint);
                Path path = new Path();
                float orinX;
                float targetX;
                // Any orientation other than ORIENTATION_LEFT_TOP puts the tip on the right edge.
                if (mAngleOrientation == ORIENTATION_LEFT_TOP) {
                    orinX = 0;
                    targetX = mAngleWidth;
                } else {
                    orinX = width;
                    targetX = width - mAngleWidth;
                }
                // The tip sits on the edge at y = mAngleOffset and the base spans mAngleHeight
                // centred on it; offset 20 and height 12 give a base from y 14 to 26.
                path.moveTo(orinX, mAngleOffset);
                path.lineTo(targetX, mAngleOffset - mAngleHeight / 2);
                path.lineTo(targetX, mAngleOffset + mAngleHeight / 2);
                path.close();
                newCanvas.drawPath(path, paint);
                // The new bitmap is cached by resource id when one is set, otherwise by URL.
                if (mResourceId > 0) {
                    SimpleDQueue.getInstance().putChatBitmap("" + mResourceId, bitmap);
                } else if(!TextUtils.isEmpty(mImageUrl)) {
                    SimpleDQueue.getInstance().putChatBitmap(mImageUrl, bitmap);
                }
            }
            
        }
        // Nothing to draw when there is no cached bitmap and no bitmap drawable
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    public static final int ORIENTATION_LEFT_TOP = 1;

    public static final int ORIENTATION_LEFT_BOTTOM = 2;

    public static final int ORIENTATION_TOP_LEFT = 3;

    public static final int ORIENTATION_TOP_RIGHT = 4;

    public static final int ORIENTATION_RIGHT_TOP = 5;

    public static final int ORIENTATION_RIGHT_BOTTOM = 6;

    public static final int ORIENTATION_BOTTOM_LEFT = 7;

    public static final int ORIENTATION_BOTTOM_RIGHT = 8;

    /**
     * 0 matches no constant, so by default the pointer is drawn on the right.
     */
    private int mAngleOrientation = 0;

    private float mAngleWidth = 0;

    private float mAngleHeight = 0;

    private float mAngleOffset = 0;
    
    /**
     * Stays 2 unless an attribute constructor ran, since only initAttr reads the real density.
     */
    private float mDensity = 2;

    /**
     * Converts dp to pixels with mDensity, so density 3 and offset 10 give 30 px. It then drops
     * the cached URL bitmap so the next draw rebuilds the shape.
     */
    public void setAngle(int angleOrientation, float angleOffset, float angleWidth, float angleHeight) {
        mAngleOrientation = angleOrientation;
        mAngleOffset = mDensity * angleOffset;
        mAngleWidth = mDensity * angleWidth;
        mAngleHeight = mDensity * angleHeight;
        removeBitmapCache();
    }

    public void setAngleOrientation(int angleOrientation) {
        mAngleOrientation = angleOrientation;
        removeBitmapCache();
    }

    /**
     * Only the URL entry is removed; a bitmap cached under a resource id stays in SimpleDQueue.
     */
    private void removeBitmapCache() {
        if(!TextUtils.isEmpty(mImageUrl)) {
            SimpleDQueue.getInstance().removeChatBitmap(mImageUrl);
        }
    }

    private void getBitmapWithAngle(String url, Bitmap bitmap, GetBitmapCallback callback) {
        int width = getWidth();
        int height = getHeight();
    }
}
