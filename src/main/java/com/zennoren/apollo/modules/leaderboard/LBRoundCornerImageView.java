/*
 * Rounded-corner image view whose avatar is set either from a URL, through ImageLoadManager with
 * the avatar loading drawable passed as both drawable arguments, or from a drawable resource.
 */
package com.zennoren.apollo.modules.leaderboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.view.RoundCornerImageView;
import com.zennoren.apollo.R;

public class LBRoundCornerImageView extends RoundCornerImageView {
    private static final String TAG = LBRoundImageView.class.getSimpleName();
    private Context mContext = null;

    public LBRoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public LBRoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public LBRoundCornerImageView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * A null or empty URL is ignored, so whatever image the view already shows stays in place.
     */
    public void setDbUrl(String dbUrl) {
        if (!TextUtils.isEmpty(dbUrl)) {
            ImageLoadManager.getInstance(getContext()).loadImage(
                    this,
                    dbUrl,
                    R.drawable.apollo_avatar_loading,
                    R.drawable.apollo_avatar_loading);
        }
    }

    /**
     * Sets the image directly from a resource, with no URL loading involved.
     */
    public void setDbImageRes(int imgBasicId) {
        setImageResource(imgBasicId);
    }
}
