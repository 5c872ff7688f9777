package com.tencent.tersafe2.res;

import android.content.Context;

public class ScreenHelper
{
	/**
	 * @brief : dp转换为像素，四舍五入
	 * @return : int
	 * */
	public static int dip2px(Context context, float dipValue)
	{
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
