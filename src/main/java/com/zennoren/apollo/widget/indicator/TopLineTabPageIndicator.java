/*
 * Stacks a text label row and an underline indicator from a layout resource so they act as one tab
 * indicator for a ViewPager. initView wires the underline to forward its page events to the text
 * row. Each PageIndicator call is applied to both children, the text row first. A caller's
 * page-change listener is attached to the text row, which passes every event it receives on to
 * that listener.
 */
package com.zennoren.apollo.widget.indicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;
import com.zennoren.apollo.R;

import java.util.List;

public class TopLineTabPageIndicator extends FrameLayout implements PageIndicator {

	private TextHorizontalContainer textHorizontalContainer;
	private UnderlinePageIndicator underlinePageIndicator;
	
	public TopLineTabPageIndicator(Context context) {
		super(context);
		initView();
	}

	public TopLineTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public TopLineTabPageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	/**
	 * The layout must contain a TextHorizontalContainer and an UnderlinePageIndicator with these
	 * ids, or the casts and later calls fail.
	 */
	private void initView() {
		inflate(getContext(), R.layout.view_top_line_page_indicator, this);
		this.textHorizontalContainer = (TextHorizontalContainer) findViewById(R.id.text_horizontal_container);
		this.underlinePageIndicator = (UnderlinePageIndicator) findViewById(R.id.underline_pageindicator);
		//设置点击条不渐变
		underlinePageIndicator.setFades(false);
		//设置点击条颜色
		underlinePageIndicator.setSelectedColor(Color.BLACK);
		//联动设置
		underlinePageIndicator.setOnPageChangeListener(textHorizontalContainer);
	}
	
	/**
	 * Titles should match the pager's page count, since a click on label i moves the pager to page
	 * i.
	 */
	public void setTextList(List<String> stringList) {
		textHorizontalContainer.setStringList(stringList);
	}

	@Override
	public void setViewPager(ViewPager view) {
		// The text row registers itself on the pager first, then the underline is attached.
		// Through the wiring in initView, the underline still feeds the text row.
		this.textHorizontalContainer.setViewPager(view);
		this.underlinePageIndicator.setViewPager(view);
	}
	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		this.textHorizontalContainer.setViewPager(view, initialPosition);
		this.underlinePageIndicator.setViewPager(view, initialPosition);
	}
	@Override
	public void setCurrentItem(int item) {
		// Both children are moved to the same item so the label colour and the underline stay in
		// step.
		this.textHorizontalContainer.setCurrentItem(item);
		this.underlinePageIndicator.setCurrentItem(item);
	}
	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// The underline keeps forwarding to the text row, which passes events on to this listener.
		this.textHorizontalContainer.setOnPageChangeListener(listener);
		this.underlinePageIndicator.setOnPageChangeListener(textHorizontalContainer);
	}

	@Override
	public void notifyDataSetChanged() {
		this.textHorizontalContainer.notifyDataSetChanged();
		this.underlinePageIndicator.notifyDataSetChanged();
	}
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
