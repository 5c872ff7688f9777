/*
 * Large honor badge for dialogs: uses the same big background and number arrays as
 * HonorRankViewBig, but has HonorRankViewImpl inflate the honorrank_big_dialog layout, so only the
 * layout differs while setLevel picks the same images.
 */
package com.zennoren.apollo.widget.honorrank;

import android.content.Context;
import android.util.AttributeSet;

public class HonorRankViewBigDialog extends HonorRankViewImpl {


    public HonorRankViewBigDialog(Context context) {
        super(context);
    }

    public HonorRankViewBigDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HonorRankViewBigDialog(Context context, AttributeSet attrs, int defStyle) {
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
        return HONOR_BIG_LAYOUT_DIALOG;
    }


}
