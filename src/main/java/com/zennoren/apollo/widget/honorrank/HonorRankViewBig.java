/*
 * Large honor badge: supplies the big background and number drawable name arrays and the
 * honorrank_big layout to HonorRankViewImpl, which inflates that layout in its constructor and
 * picks images from the arrays in setLevel.
 */
package com.zennoren.apollo.widget.honorrank;

import android.content.Context;
import android.util.AttributeSet;

public class HonorRankViewBig extends HonorRankViewImpl {



    public HonorRankViewBig(Context context) {
        super(context);
    }

    public HonorRankViewBig(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HonorRankViewBig(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public String[] getHonorBgArray() {
        return HONOR_BIG_BG;
    }

    @Override
    public String[] getHonorNumberArray() {
        return HONOR_BIG_NUMBER;
    }

    @Override
    public String getHonorViewLayoutName() {
        return HONOR_BIG_LAYOUT;
    }


}
