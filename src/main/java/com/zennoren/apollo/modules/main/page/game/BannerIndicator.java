/*
 * Shows one dot per banner page inside a container, with the dot at the current index marked
 * selected. The constructor and setCount store a count and index and then call render, which
 * rebuilds all the dots. select afterwards only flips the selected state of dots that already
 * exist.
 */
package com.zennoren.apollo.modules.main.page.game;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zennoren.apollo.R;

import java.util.ArrayList;

public class BannerIndicator {

    private Context mContext;

    private LinearLayout mContainer;

    private int mCount = 0;

    private int mCurrentIndex = 0;
    /**
     * Inner indicator_dot views in page order, which select indexes directly by position.
     */
    private ArrayList<View> viewArrayList = new ArrayList<View>();

    public BannerIndicator(Context context, LinearLayout container, int count, int defaultSelectedIndex) {
        mContext = context;
        mContainer = container;
        mCount = count;
        mCurrentIndex = defaultSelectedIndex;
        render();
    }

    private void render() {
        // With a zero count or an index outside 0..count-1, nothing is rebuilt and the old dots
        // stay on screen.
        if (mCount > 0 && mCurrentIndex >= 0 && mCurrentIndex < mCount) {
            mContainer.removeAllViews();
            viewArrayList.clear();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view;
            for (int i = 0; i < mCount; i++) {
                view = inflater.inflate(R.layout.banner_indicator_dot, mContainer, false);
                mContainer.addView(view);
                viewArrayList.add(view.findViewById(R.id.indicator_dot));
                viewArrayList.get(i).setSelected(mCurrentIndex == i);
            }
        }
    }

    public void select(int index) {
        mCurrentIndex = index;
        // The index is checked against the dots actually built, not mCount, so an out-of-range
        // index is logged and ignored.
        if (mCurrentIndex < 0 || mCurrentIndex >= viewArrayList.size()) {
            Log.d("BannerIndicator", "index out of bound,index is " + index + ",count is " + viewArrayList.size());
            return;
        }
        for (int i = 0; i < viewArrayList.size(); i++) {
            viewArrayList.get(i).setSelected(i == index);
        }
    }

    public void setCount(int count, int defaultSelectedIndex) {
        mCount = count;
        mCurrentIndex = defaultSelectedIndex;
        render();
    }

}
