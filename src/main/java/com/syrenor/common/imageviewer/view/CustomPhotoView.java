package com.syrenor.common.imageviewer.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.syrenor.common.imageviewer.imageload.ImageLoadManager;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 基于PhotoView组件，可选择点击关闭
 */
public class CustomPhotoView extends PhotoView {

    /**
     * Urls starting with this prefix name a drawable resource instead of a remote image.
     */
    public static final String PREFIX_INNER_RES = "res://";

    public CustomPhotoView(Context context) {
        super(context);
    }

    public CustomPhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * 重置缩放
     */
    public void resetScale() {
        // The minimum scale is the zoomed-out state; setScale is called only when the view is
        // zoomed away from it.
        final float dstScale = getMinimumScale();
        if (getScale() != dstScale) {
            setScale(dstScale);
        }
    }

    /**
     * 设置是否可以点击关闭
     */
    public void setClickableFinish(boolean isClickableFinish) {
        // Passing false installs nothing and leaves any earlier tap listener in place.
        if (isClickableFinish) {
            setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    Context context = getContext();
                    // Only a context that is an Activity can be finished; any other context makes
                    // the tap do nothing.
                    if (context instanceof Activity) ((Activity) context).finish();
                }
            });
        }
    }

    /**
     * 按ImageLoadManager标准加载图片
     */
    public void loadImage(final String imgUrl, final int defaultImageResId, final int errorImageResId) {
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith(PREFIX_INNER_RES)) {
            //本地drawable资源
            int resId = getResources().getIdentifier(imgUrl.substring(PREFIX_INNER_RES.length()), "drawable", getContext().getPackageName());
            setImageResource(resId);
        } else {
            // The load is posted to the view's message queue rather than run inline.
            post(new Runnable() {
                @Override
                public void run() {
                    ImageLoadManager.getInstance(getContext()).loadImage(CustomPhotoView.this, imgUrl, defaultImageResId, errorImageResId);
                }
            });
        }
    }
}
