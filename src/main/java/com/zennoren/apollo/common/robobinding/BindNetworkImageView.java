/*
 * Image view that loads a network image through ImageLoadManager, using one drawable resource as
 * both placeholder and error image. The URL comes either from the layout attribute at index 3 of
 * the roundedimageview styleable or from data binding. A value of the form "url|drawableName" also
 * chooses that fallback drawable by name. An unchanged URL does not trigger a reload.
 */
package com.zennoren.apollo.common.robobinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.zennoren.apollo.R;

/**
 * @Package com.zennoren.apollo.common.robobinding
 *
 */
public class BindNetworkImageView extends ImageView {
    /**
     * Marks where the URL ends and the fallback drawable name begins in a bound string.
     */
    public static final String CUSTOM_DEFAULT_IMG_SPLIT = "|";

    private static final String TAG = "BindNetworkImageView";

    private String mImageUrl = "";
    private int mDefaultResId = R.drawable.apollo_image_loading;
    private Context mContext;
    private boolean mHasSet;

    public BindNetworkImageView(Context context) {
        super(context);
        mContext = context;
    }

    public BindNetworkImageView(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
        setCustomAttributes(attrs);
    }

    public BindNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        mContext = context;
        setCustomAttributes(attrs);
    }

    private void setCustomAttributes(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, com.zennoren.apollolib.R.styleable.roundedimageview);
        String url = typedArray.getString(3);
        setDbUrl(url);
    }

    public void setDbUrl(String url){
        if (!TextUtils.isEmpty(url) && !url.equals(mImageUrl)) {
            mImageUrl = url;

            // "图片地址|默认图片名" 形式时，取出默认图片
            String[] strArr = url.split("\\" + CUSTOM_DEFAULT_IMG_SPLIT);
            // The separator is escaped because a bare | is regex alternation; for example
            // "a.png|ph" splits into ["a.png", "ph"], "ph" is looked up as a drawable, and "a.png"
            // is loaded. With "|ph" the URL part is empty, so only the fallback is shown.
            if (strArr.length >= 2) {
                String defaultImgName = strArr[1];
                int resId = getContext().getResources().getIdentifier(
                        defaultImgName, "drawable",
                        getContext().getPackageName());

                // getIdentifier returns 0 when no drawable has that name, and in that case the
                // previous fallback is kept.
                if (resId > 0) {
                    mDefaultResId = resId;
                }
                url = strArr[0];
            }

            if (!TextUtils.isEmpty(url)) {
                ImageLoadManager.getInstance(mContext).loadImage(this, url, mDefaultResId, mDefaultResId);
            }
            else {
                setDbImageRes(mDefaultResId);
            }
        } else if ((TextUtils.isEmpty(url) && !mHasSet) || !mImageUrl.equals(url)) {
            setDbImageRes(mDefaultResId);
        }
        // Records that a value has been applied once, so a later empty string matching the stored
        // URL is ignored.
        mHasSet = true;
    }

    /**
     * Also replaces the fallback, so later URL loads use this resource as their placeholder and
     * error image.
     */
    public void setDbImageRes(int resId){
        mDefaultResId = resId;
        setImageResource(resId);
    }

}
