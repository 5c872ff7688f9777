/*
 * Pager adapter over a fixed list of prebuilt page views, with each view used as its own page key.
 */
package com.zennoren.apollo.modules.h5.control;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class H5RankPagerAdapter extends PagerAdapter {

  //Private Data
  private List<View> mViewList = new ArrayList<View>();

  public H5RankPagerAdapter(Context context, List<View> viewList) {
    mViewList.addAll(viewList);
  }

  @Override
  public int getCount() {
    return mViewList != null ? mViewList.size() : 0;
  }

  @Override
  public int getItemPosition(Object object) {
    // Returning POSITION_NONE makes the pager drop and re-create every page whenever the data set
    // changes.
    return POSITION_NONE;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // Positions past the end of the list add nothing and return null; after onDestroy that covers
    // every position.
    if (getCount() > position) {
      container.addView(mViewList.get(position), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      return mViewList.get(position);
    }

    return null;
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
   * After this, getCount returns 0 through its null check.
   */
  public void onDestroy() {
    if (mViewList != null) {
      mViewList.clear();
      mViewList = null;
    }
  }
}
