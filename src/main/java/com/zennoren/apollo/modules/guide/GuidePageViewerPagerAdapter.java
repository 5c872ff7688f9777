/*
 * Pager adapter over a private copy of a list of page views. For each position it adds the stored
 * view to the container and returns that view, which also serves as the page key checked by
 * isViewFromObject. Destroying a page removes that view from the container.
 */
package com.zennoren.apollo.modules.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class GuidePageViewerPagerAdapter extends PagerAdapter {

    private List<View> mViewList = new ArrayList<View>();

    public GuidePageViewerPagerAdapter(List<View> viewList) {
        mViewList.clear();
        mViewList.addAll(viewList);
    }

    @Override
    public int getCount() {
        return mViewList != null ? mViewList.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as changed, so all pages are
        // rebuilt on a data change.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // A position past the end returns null and adds nothing.
        if (getCount() > position) {
            view = mViewList.get(position);
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (getCount() > position) {
            container.removeView((View)object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * After this runs the list is null and getCount returns 0.
     */
    public void onDestroy() {
        if (mViewList != null) {
            mViewList.clear();
            mViewList = null;
        }
    }

}
