package com.tencent.tersafe2.res;

/**
 * Placeholder image: an 8x8 PNG of one colour (浅灰色进度条背景, #DDDDDD), decoded by DrawableHelper.
 */
public class PngRes_PROGRESS_BG_9_PNG
{
	public static final byte[] PROGRESS_BG_9_PNG = {
		-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82,
		0, 0, 0, 8, 0, 0, 0, 8, 8, 6, 0, 0, 0, -60, 15, -66,
		-117, 0, 0, 0, 19, 73, 68, 65, 84, 120, -38, 99, -72, 123, -9, -18,
		127, 124, -104, 97, 100, 40, 0, 0, 81, 50, -27, -127, -45, 30, 76, 72,
		0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126,
	};
}
