/*
 * Shows a horizontal row of equal-width, single-line text labels that acts as a tab indicator for
 * a ViewPager. setStringList builds one label per title, and clicking a label moves the attached
 * pager to that index. Once setViewPager is called, this view becomes the pager's page-change
 * listener. It recolours the labels on each selection and forwards every event to the optional
 * listener given through setOnPageChangeListener. The font size and colours must be set before
 * setStringList, because labels read them only when they are created.
 */
package com.zennoren.apollo.widget.indicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class TextHorizontalContainer extends LinearLayout implements PageIndicator{

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	/**
	 * Passed to TextView.setTextSize(float), so it is in sp units.
	 */
	private float fontSize = 15;
	private int selectTextColor = Color.BLACK;
	private int normalTextColor = Color.parseColor("#666666");
	
	private List<TextView> textViewList = new ArrayList<TextView>(); 
	
	public TextHorizontalContainer(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public TextHorizontalContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
	}
	
	public TextHorizontalContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.HORIZONTAL);
	}
	
	/**
	 * Rebuilds all labels from scratch. A null or empty list leaves the row empty. No label is
	 * coloured as selected until setSelectItem or a page selection runs.
	 */
	public void setStringList(List<String> stringList) {
		removeAllViews();
		textViewList.clear();
		if(stringList != null && stringList.size() > 0) {
			for (int i = 0, size = stringList.size(); i < size; i++) {
				TextView textView = createTextViewItem(stringList.get(i));
				// A final copy of the loop index is needed so the click listener can capture it.
				// Clicks are ignored while no pager is attached.
				final int index = i;
				textView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(viewPager != null) {
							viewPager.setCurrentItem(index);
						}
					}
				});
				addView(textView);
				textViewList.add(textView);
			}
		}
	}
	
	private TextView createTextViewItem(String content) {
		TextView textView = new TextView(getContext());
		// -1 is MATCH_PARENT, and weight 1 splits the width equally, so three titles each take a
		// third of the row.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
		layoutParams.weight = 1;
		textView.setTextSize(fontSize);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(normalTextColor);
		textView.setSingleLine();
		textView.setLayoutParams(layoutParams);
		textView.setText(content);
		return textView;
	}
	
	/**
	 * 设置字体大小，默认15
	 * @param fontSize
	 */
	public void setTextFontSize(float fontSize) {
		this.fontSize = fontSize;
	}
	/**
	 * 设置选中字体颜色，默认黑色
	 * @param selectTextColor
	 */
	public void setSelectTextColor(int selectTextColor) {
		this.selectTextColor = selectTextColor;
	}
	/**
	 * 设置非选中字体颜色，默认灰色
	 * @param normalTextColor
	 */
	public void setNormalTextColor(int normalTextColor) {
		this.normalTextColor = normalTextColor;
	}
	
	/**
	 * Colours only the label at index with the selected colour and all others with the normal
	 * colour. For example, index 1 with three labels gives normal, selected, normal. An
	 * out-of-range index changes nothing.
	 */
	public void setSelectItem(int index) {
		if(textViewList != null && textViewList.size() > 0 && index >= 0 && index < textViewList.size()) {
			for (int i = 0, size = textViewList.size(); i < size; i++) {
				if(index == i) {
					textViewList.get(i).setTextColor(selectTextColor);
				} else {
					textViewList.get(i).setTextColor(normalTextColor);
				}
			}
		}
	}
	
	@Override
	public void setViewPager(ViewPager view) {
		this.viewPager = view;
		// Replaces the pager's page-change listener with this view; a caller's own listener goes
		// through setOnPageChangeListener instead.
		this.viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		setSelectItem(item);
		viewPager.setCurrentItem(item);
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}
	/**
	 * Only redraws the view; changing the titles needs another setStringList call.
	 */
	@Override
	public void notifyDataSetChanged() {
		invalidate();
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if(listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}
	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if(listener != null) {
			listener.onPageSelected(position);
		}
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		if(listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
