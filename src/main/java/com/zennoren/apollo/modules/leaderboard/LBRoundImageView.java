/*
 * Round image view that shows an avatar from a URL or a drawable resource and can also take the
 * URL from a layout attribute. When inflated from XML, both attribute constructors read the
 * roundedimageview styleable and start loading that URL straight away, while the code-only
 * constructor reads no attributes.
 */
package com.zennoren.apollo.modules.leaderboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollolib.R;

public class LBRoundImageView extends RoundImageView {
    private static final String TAG = LBRoundImageView.class.getSimpleName();

    private Context mContext               = null;

    public LBRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        setCustomAttributes(attrs);
    }

    public LBRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        setCustomAttributes(attrs);
    }

    public LBRoundImageView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Reads index 3 of the roundedimageview styleable as the avatar URL; an absent attribute gives
     * null, which setDbUrl ignores.
     */
    private void setCustomAttributes(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(
                attrs,
                R.styleable.roundedimageview);

        // index of the avatar url attribute in the styleable
        String dbUrl = ta.getString(3);
        setDbUrl(dbUrl);
    }

    /**
     * Loads through ImageLoadManager with the avatar loading drawable passed as both drawable
     * arguments; a null or empty URL leaves the current image unchanged.
     */
    public void setDbUrl(String dbUrl) {
        if (!TextUtils.isEmpty(dbUrl)) {
            ImageLoadManager.getInstance(getContext()).loadImage(
                    this,
                    dbUrl,
                    com.zennoren.apollo.R.drawable.apollo_avatar_loading,
                    com.zennoren.apollo.R.drawable.apollo_avatar_loading);
        }
    }

    public void setDbImageRes(int imgBasicId) {
        setImageResource(imgBasicId);
    }
}
