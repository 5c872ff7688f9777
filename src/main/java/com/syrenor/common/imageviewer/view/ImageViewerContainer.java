/*
 * Shows a list of images in a CustomViewPager with a CustomPagerIndicator, both looked up once the
 * layout is inflated. setContentData copies the list, clamps the start index, installs a new
 * adapter and pager listener, and shows the indicator only for two or more images. On each settled
 * page, the listener moves the indicator and resets zoom on CustomPhotoView pages. While the user
 * drags on the last page, it reports onScrolledToEnd to the registered CustomPagerListener. The
 * scroll state is kept in a field between pager callbacks, because onPageScrolled does not receive
 * it.
 */
package com.syrenor.common.imageviewer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.syrenor.common.imageviewer.bean.ImageDataBean;
import com.syrenor.common.imageviewer.data.ImageViewerPagerAdapter;
import com.zennoren.apollolib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看器的容器，可整合ViewPager及指示器
 */
public class ImageViewerContainer extends RelativeLayout {

    /**
     * setContentData clears and refills this list in place rather than replacing it, and hands it
     * to each new adapter.
     */
    private List<ImageDataBean> mDataList = new ArrayList<ImageDataBean>();//图片数据
    private int mDefaultIndex = 0;//默认Index
    private ImageViewerPagerAdapter mViewPagerAdapter;
    private CustomViewPager mViewPager;
    private CustomPagerIndicator mCustomPagerIndicator;
    private int mLastIndex = -1;//上一次的Index

    // Listener
    private CustomPagerListener mCustomPagerListener;//自定义ViewPager的监听
    /**
     * This is the latest scroll state from onPageScrollStateChanged, read by onPageScrolled so the
     * end callback fires only during a user drag.
     */
    private int mPagerStatus;

    public ImageViewerContainer(Context context) {
        super(context);
    }

    public ImageViewerContainer(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * This runs from onFinishInflate, so setContentData must not be called before inflation
     * finishes, or the pager and indicator fields are still null.
     */
    private void initView() {
        mViewPager = (CustomViewPager) findViewById(R.id.imageviewer_container_viewpager);
        mCustomPagerIndicator = (CustomPagerIndicator) findViewById(R.id.imageviewer_container_indicator);
    }

    /**
     * 设置ViewPager的数据
     *
     * @param dataList          数据集合
     * @param defaultIndex      默认Index（从0开始）
     * @param isZoomable        是否可以放大缩小
     * @param isClickableFinish 点击是否能关闭该模块
     */
    public void setContentData(List<ImageDataBean> dataList, int defaultIndex, boolean isZoomable, boolean isClickableFinish) {
        //赋值
        if (dataList != null && dataList.size() > 0) {
            // Null or empty input keeps the previous data and default index.
            mDataList.clear();
            mDataList.addAll(dataList);
            // Just below, the index is clamped into 0..size-1. With 3 items, 5 becomes 2 and -1
            // becomes 0. With an empty list, any index becomes 0.
            mDefaultIndex = defaultIndex;
        }

        // 不允许小于0
        mDefaultIndex = Math.max(Math.min(mDefaultIndex, mDataList.size() - 1), 0);

        //初始化
        mViewPagerAdapter = new ImageViewerPagerAdapter(getContext(), mDataList, isZoomable, isClickableFinish);
        // Every page is kept alive, so resetScale can reach every CustomPhotoView. Memory use
        // grows with the list size.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        mViewPager.setAdapter(mViewPagerAdapter);
        // The start page is set before the listener below is attached, so the indicator takes its
        // starting position from initCount instead of onPageSelected.
        mViewPager.setCurrentItem(mDefaultIndex);

        //指示器，仅多于一项时显示
        if (mDataList.size() <= 1) {
            mCustomPagerIndicator.setVisibility(GONE);
        } else {
            mCustomPagerIndicator.setVisibility(VISIBLE);
            // With 9 or more items initCount shows "n / total" text; below that it shows one dot
            // per item.
            mCustomPagerIndicator.initCount(mDataList.size(), mDefaultIndex);
        }

        //滑动监听，关联指示器
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int settledPage) {
                //关联指示器
                if (mCustomPagerIndicator.getVisibility() == VISIBLE) {
                    // The indicator is visible only when there are two or more items, so
                    // single-image content skips this.
                    mCustomPagerIndicator.setCurrentIndex(settledPage);
                }

                //滑动到位后，将缩放后的图片复位
                for (int i = 0; i < mViewPager.getChildCount(); i++) {
                    View childView = mViewPager.getChildAt(i);
                    if (childView == null) continue;

                    // Only direct pager children that are CustomPhotoView are reset, including the
                    // page just selected.
                    if (childView instanceof CustomPhotoView) {
                        ((CustomPhotoView) childView).resetScale();
                    }
                }
                // 记录上次的Index
                mLastIndex = settledPage;
            }

            // The position is compared with the pager's child count, which matches the page count
            // only while every page stays attached. Zero offsets mean the pager rests exactly on
            // that page.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 拖动到最后一项
                if (mPagerStatus == ViewPager.SCROLL_STATE_DRAGGING && position == mViewPager.getChildCount() - 1 && positionOffset == 0 && positionOffsetPixels == 0) {
                    //向左滑动到最后，滑动到底
                    if (mCustomPagerListener != null) mCustomPagerListener.onScrolledToEnd();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The state is only recorded here and is acted on in onPageScrolled.
                mPagerStatus = state;
            }
        });
    }

    /**
     * 设置自定义的ViewPager的监听
     */
    public void setCustomPagerListener(CustomPagerListener listener) {
        // A null listener is ignored and does not clear the existing one.
        if (listener != null) mCustomPagerListener = listener;
    }

    /**
     * 监听器
     */
    public interface CustomPagerListener {
        /**
         * 滑动到最后一项
         */
        void onScrolledToEnd();
    }
}
