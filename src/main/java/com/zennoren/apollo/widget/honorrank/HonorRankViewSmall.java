/*
 * Small honor badge: gives HonorRankViewImpl the small background and number arrays and the
 * honorrank_small layout.
 */
package com.zennoren.apollo.widget.honorrank;

import android.content.Context;
import android.util.AttributeSet;

public class HonorRankViewSmall extends HonorRankViewImpl {


    public HonorRankViewSmall(Context context) {
        super(context);
    }

    public HonorRankViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HonorRankViewSmall(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public String[] getHonorBgArray() {
        return HONOR_SMALL_BG;
    }

    @Override
    public String[] getHonorNumberArray() {
        return HONOR_SMALL_NUMBER;
    }

    @Override
    public String getHonorViewLayoutName() {
        return HONOR_SMALL_LAYOUT;
    }

    /**
     * Only forwards to the base version, which hides the view for ranks of zero or less and
     * otherwise shows a normal badge from the small arrays.
     */
    @Override
    public void setLevel(int rank) {
        super.setLevel(rank);
    }


}
