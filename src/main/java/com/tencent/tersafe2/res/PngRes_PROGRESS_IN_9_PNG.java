package com.tencent.tersafe2.res;

/**
 * Placeholder image: an 8x8 PNG of one colour (蓝色进度条前景, #1492DF), decoded by DrawableHelper.
 */
public class PngRes_PROGRESS_IN_9_PNG
{
	public static final byte[] PROGRESS_IN_9_PNG = {
		-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82,
		0, 0, 0, 8, 0, 0, 0, 8, 8, 6, 0, 0, 0, -60, 15, -66,
		-117, 0, 0, 0, 19, 73, 68, 65, 84, 120, -38, 99, 16, -103, 116, -1,
		63, 62, -52, 48, 50, 20, 0, 0, -88, 22, -95, 1, -13, -17, 27, -81,
		0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126,
	};
}
