/*
 * Hosts a CustomViewPager of guide pages and a page indicator, both found after inflation.
 * setContentData copies the page views, clamps the start index and installs a new adapter that
 * keeps every page attached. It also sizes the indicator and registers a page listener. The
 * indicator is hidden when there is at most one page and while the last page is selected. The
 * latest scroll state and selected index are recorded in fields.
 */
package com.zennoren.apollo.modules.guide;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.syrenor.common.imageviewer.view.CustomPagerIndicator;
import com.syrenor.common.imageviewer.view.CustomViewPager;
import com.zennoren.apollo.R;

import java.util.ArrayList;
import java.util.List;

public class GuidePageViewerContainer extends RelativeLayout {

    private CustomViewPager mViewPager;
    private CustomPagerIndicator mCustomPagerIndicator;
    private List<View> mViewList = new ArrayList<View>();
    private int mDefaultIndex = 0;
    private GuidePageViewerPagerAdapter mViewPagerAdapter;
    private int mPagerStatus;
    private int mLastIndex = -1;
    private CustomPagerListener mCustomPagerListener;

    public GuidePageViewerContainer(Context context) {
        super(context);
    }

    public GuidePageViewerContainer(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        mViewPager = (CustomViewPager)findViewById(R.id.guide_page_viewpager);
        mCustomPagerIndicator = (CustomPagerIndicator)findViewById(R.id.guide_page_indicator);
    }

    /**
     * Must run after inflation, since the pager and indicator fields are null before
     * onFinishInflate. A null or empty list keeps the previously stored views and index.
     */
    public void setContentData(List<View> viewList, int defaultIndex) {
        if (viewList != null && viewList.size() > 0) {
            mViewList.clear();
            mViewList.addAll(viewList);
            mDefaultIndex = defaultIndex;
        } else {
            new ArrayList<View>();
        }
        // Clamps the start index into the page range: with 3 views, 5 becomes min(5, 2) = 2 and -1
        // becomes 0. With no views, min gives -1 and max lifts it to 0.
        mDefaultIndex = Math.max(Math.min(mDefaultIndex, mViewList.size() - 1), 0);
        mViewPagerAdapter = new GuidePageViewerPagerAdapter(mViewList);
        // Setting the limit to the page count keeps every page attached at once.
        mViewPager.setOffscreenPageLimit(mViewList.size());
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(mDefaultIndex);
        if (mViewList.size() <= 1) {
            mCustomPagerIndicator.setVisibility(View.GONE);
        } else {
            mCustomPagerIndicator.setVisibility(View.VISIBLE);
            // Sized with the page count and the clamped start index, so the highlighted dot
            // matches the first page shown.
            mCustomPagerIndicator.initCount(mViewList.size(), mDefaultIndex);
        }
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                if (mViewList.size() > 1) {
                    mCustomPagerIndicator.setCurrentIndex(index);
                }
                // Because every page stays attached, the child count is taken as the page count
                // here, so this is true on the last page. For example, with 4 pages, index 3 hides
                // the indicator.
                if (index == mViewPager.getChildCount() - 1) {
                    mCustomPagerIndicator.setVisibility(View.GONE);
                } else {
                    mCustomPagerIndicator.setVisibility(View.VISIBLE);
                }
                mLastIndex = index;
            }

            @Override
            public void onPageScrolled(int position,
                    float positionOffset,
                    int positionOffsetPixels) {
                if (position == mViewPager.getChildCount() - 1) {
                    if (positionOffset == 0 && positionOffsetPixels == 0) {
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Holds the pager's latest scroll state constant: idle, dragging or settling.
                mPagerStatus = state;
            }
        });
    }

    /**
     * A null listener is ignored, so an earlier listener cannot be removed this way.
     */
    public void setCustomPagerListener(CustomPagerListener customPagerListener) {
        if (customPagerListener != null) {
            mCustomPagerListener = customPagerListener;
        }
    }

    public interface CustomPagerListener {

        void onScrolledToEnd();
    }

}
