/*
 * Backs a ViewPager with one photo view per image URL. The constructor copies the given list into
 * the adapter's own list, so later changes to the caller's list are not seen. Each page view is
 * built in instantiateItem, loaded from its bean's URL, set up with the zoom and tap-to-finish
 * flags, and added to the container at full size. The view itself is the page key. onDestroy
 * empties the list and drops the context, after which getCount reports 0.
 */
package com.syrenor.common.imageviewer.data;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.syrenor.common.imageviewer.bean.ImageDataBean;
import com.syrenor.common.imageviewer.view.CustomPhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 *    Pager adapter showing one CustomPhotoView per image.
 */


public class ImageViewerPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<ImageDataBean> mDataList = new ArrayList<ImageDataBean>();
    private boolean mZoomable;
    private boolean mClickableFinish;

    public ImageViewerPagerAdapter(Context context, List<ImageDataBean> dataList, boolean zoomable, boolean clickableFinish) {
        this.mContext = context;
        this.mZoomable = zoomable;
        this.mClickableFinish = clickableFinish;
        this.mDataList.clear();
        // dataList must be non-null, since addAll is called on it directly.
        this.mDataList.addAll(dataList);
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager discard and rebuild every page on
        // notifyDataSetChanged, because no page is ever reported as kept.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CustomPhotoView imageView = null;
        // An out-of-range position returns null and adds nothing to the container.
        if (getCount() > position) {
            imageView = new CustomPhotoView(mContext);
            imageView.loadImage(mDataList.get(position).getUrl(), 0, 0);
            imageView.setZoomable(mZoomable);
            imageView.setClickableFinish(mClickableFinish);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (getCount() > position) {
            container.removeView((View) object);
        }
    }

    public void onDestroy() {
        if (null != mDataList) {
            mDataList.clear();
            mDataList = null;
        }
        mContext = null;
    }
}
