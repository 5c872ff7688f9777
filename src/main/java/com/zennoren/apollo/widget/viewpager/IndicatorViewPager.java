/*
 * Hosts a CustomViewPager with side margins plus a bottom-aligned HorizonLinePageIndicator, and
 * fills the pager from a list of IPageItemInterface items. setItemList recreates the indicator
 * right away and then posts the adapter swap to run later on the UI thread. Each page view comes
 * from calling createItem on its item. A custom page listener is stored so that every newly
 * created indicator receives it.
 */
package com.zennoren.apollo.widget.viewpager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syrenor.common.imageviewer.view.CustomViewPager;
import com.zennoren.apollo.widget.indicator.HorizonLinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class IndicatorViewPager<T extends IPageItemInterface> extends RelativeLayout {

	private CustomViewPager viewPager;
	private List<T> itemList = new ArrayList<T>();
	
	public IndicatorViewPager(Context context) {
		super(context);
		initView();
	}
	
	public IndicatorViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public IndicatorViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView() {
		viewPager = new CustomViewPager(getContext());
		viewPager.setHorizontalFadingEdgeEnabled(true);
		viewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
		LayoutParams viewpagerLayoutParams = new LayoutParams(-1, -1);
		// 42 dp is converted to pixels with the screen density, so at density 2.0 each side gets
		// an 84 px margin. The context must be an Activity for the cast.
		int marginDimen = 42;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int marginPix = (int) (marginDimen* dm.density);
		viewpagerLayoutParams.setMargins(marginPix, 0, marginPix, 0);
		viewPager.setLayoutParams(viewpagerLayoutParams);
		
		addView(viewPager);
	}
	
	/** 保存自定义listener */
	private ViewPager.OnPageChangeListener mCustomListener;
	/**
	 * A null listener is ignored. A non-null one goes to the current indicator now and to any
	 * indicator built later.
	 */
	public void setCustomPageSelectedListener(ViewPager.OnPageChangeListener listener) {
		if(listener != null) {
			mCustomListener = listener;
			if(mHorizonLinePageIndicator != null) {
				mHorizonLinePageIndicator.setCustomPageSelectedListener(mCustomListener);
			}
		}
	}
	
	/**
	 * 设置列表
	 * @param newItemList
	 */
	public void setItemList(final List<T> newItemList) {
		// A null or empty list changes nothing, so the old pages stay. A single item hides the
		// indicator because there is nothing to switch to.
		if(newItemList != null && newItemList.size() > 0) {
			initHorizonLineIndicator();
			if(newItemList.size() == 1) {
				mHorizonLinePageIndicator.setVisibility(View.GONE);
			} else {
				mHorizonLinePageIndicator.setVisibility(View.VISIBLE);
			}
			// The list swap, the new adapter and the indicator hookup run after the current UI
			// message, not within this call.
			post(new Runnable() {
				@Override
				public void run() {
					itemList = newItemList;
					if(viewPager.getAdapter() != null) {
						viewPager.getAdapter().notifyDataSetChanged();
					}
					// The offscreen limit equals the item count, so every page is kept alive and
					// createItem runs once per page while the adapter stays the same.
					viewPager.setOffscreenPageLimit(newItemList.size());
					viewPager.setAdapter(new RankPageAdapter());
					viewPager.setCurrentItem(0, true);
					mHorizonLinePageIndicator.setViewPager(viewPager, 0);
				}
			});
		}
	}
	
	private HorizonLinePageIndicator mHorizonLinePageIndicator;
	/**
	 * Removes any earlier indicator so that only one sits at the bottom, then adds a fresh one
	 * that has the stored listener attached.
	 */
	private void initHorizonLineIndicator() {
		try {
			removeView(mHorizonLinePageIndicator);
			mHorizonLinePageIndicator = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		mHorizonLinePageIndicator = new HorizonLinePageIndicator(getContext());
		LayoutParams params = new LayoutParams(-1, -2);
		// -1 is RelativeLayout.TRUE, which pins the indicator to the bottom edge over the pager.
		params.addRule(ALIGN_PARENT_BOTTOM, -1);
		mHorizonLinePageIndicator.setLayoutParams(params);
		addView(mHorizonLinePageIndicator);
		if(mCustomListener != null) {
			mHorizonLinePageIndicator.setCustomPageSelectedListener(mCustomListener);
		}
	}
	
	/**
	 * dip转pix
	 * @param dipValue
	 * @return
	 */
	private int dipToPix(int dipValue) {
		// Rounds to the nearest pixel; for example, 3 dp at density 1.5 gives 4.5 + 0.5, which
		// casts to 5.
		float density = getContext().getResources().getDisplayMetrics().density;
		return (int) (dipValue * density + 0.5f);
	}
	
	/**
	 * Reads the outer itemList on each call, so the count and pages follow whatever list the
	 * posted runnable last stored.
	 */
	private class RankPageAdapter extends PagerAdapter {
		
		@Override
		public Object instantiateItem(View container, int position) {
			View view = itemList.get(position).createItem();
			((ViewGroup) container).addView(view);
			return view;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = itemList.get(position).createItem();
			container.addView(view);
			return view;
		}

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((CustomViewPager) container).removeView((View) object);
		}
	}
}
