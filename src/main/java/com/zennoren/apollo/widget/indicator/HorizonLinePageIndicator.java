/*
 * Stacks a row of page titles and an underline bar from one inflated layout and keeps both in step
 * with a ViewPager. initView makes the underline pass its page events on to the title row. Each
 * PageIndicator call and each page callback is then sent to both children, title row first.
 */
package com.zennoren.apollo.widget.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;
import com.zennoren.apollo.R;

import java.util.List;

/**
 * 
 * 横线分页指示器
 * 
 *
 */
public class HorizonLinePageIndicator extends FrameLayout implements PageIndicator {

	private TextHorizontalContainer textHorizontalContainer;
	private UnderlinePageIndicator underlinePageIndicator;
	
	public HorizonLinePageIndicator(Context context) {
		super(context);
		initView();
	}

	public HorizonLinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public HorizonLinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	/**
	 * Every constructor runs this, so both fields are set before any other method can be reached.
	 */
	private void initView() {
		inflate(getContext(), R.layout.horizon_line_page_indicator, this);
		this.textHorizontalContainer = (TextHorizontalContainer) findViewById(R.id.text_horizontal_container);
		// The inflated layout must contain both ids with these exact types, or the casts fail or
		// the fields stay null.
		this.underlinePageIndicator = (UnderlinePageIndicator) findViewById(R.id.underline_pageindicator);
		//设置点击条不渐变
		underlinePageIndicator.setFades(false);
		//设置点击条颜色
		underlinePageIndicator.setSelectedColor(getResources().getColor(R.color.indicator_fill_color));
		//联动设置
		underlinePageIndicator.setOnPageChangeListener(textHorizontalContainer);
	}
	
	/**
	 * Titles go only to the title row; the underline has no text of its own.
	 */
	public void setTextList(List<String> stringList) {
		textHorizontalContainer.setStringList(stringList);
	}

	/** 保存自定义listener */
	private ViewPager.OnPageChangeListener mCustomListener;
	/**
	 * A null listener is ignored, so an earlier custom listener stays in place.
	 */
	public void setCustomPageSelectedListener(ViewPager.OnPageChangeListener listener) {
		if(listener != null) {
			mCustomListener = listener;
			// The custom listener is given to the title row only, not to the underline.
			this.textHorizontalContainer.setOnPageChangeListener(mCustomListener);
		}
	}
	@Override
	public void setViewPager(ViewPager view) {
		this.textHorizontalContainer.setViewPager(view);
		// The underline is bound last, so in the ViewPagerIndicator library it becomes the pager's
		// listener and passes events on to the title row.
		this.underlinePageIndicator.setViewPager(view);
	}
	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		this.textHorizontalContainer.setViewPager(view, initialPosition);
		this.underlinePageIndicator.setViewPager(view, initialPosition);
	}
	@Override
	public void setCurrentItem(int item) {
		this.textHorizontalContainer.setCurrentItem(item);
		this.underlinePageIndicator.setCurrentItem(item);
	}
	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Giving this listener to the underline replaces the title row it has forwarded to since
		// initView.
		this.textHorizontalContainer.setOnPageChangeListener(listener);
		this.underlinePageIndicator.setOnPageChangeListener(listener);
	}

	@Override
	public void notifyDataSetChanged() {
		this.textHorizontalContainer.notifyDataSetChanged();
		this.underlinePageIndicator.notifyDataSetChanged();
	}
	/**
	 * These three callbacks pass each event to both children, so this view can itself be
	 * registered as a pager listener.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		this.textHorizontalContainer.onPageScrolled(position, positionOffset, positionOffsetPixels);
		this.underlinePageIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}
	@Override
	public void onPageSelected(int position) {
		this.textHorizontalContainer.onPageSelected(position);
		this.underlinePageIndicator.onPageSelected(position);
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		this.textHorizontalContainer.onPageScrollStateChanged(state);
		this.underlinePageIndicator.onPageScrollStateChanged(state);
	}
}
