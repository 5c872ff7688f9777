package com.zennoren.apollo.widget.viewpager;

import android.view.View;

/**
 * 可添加的Item接口
 * 
 */
public interface IPageItemInterface {
	
	/** 创建Item */
	public View createItem();
}
