package com.tencent.tersafe2.res;

/**
 * Placeholder image: an 8x8 PNG of one colour (蓝色标题背景, #3194D8), decoded by DrawableHelper.
 */
public class PngRes_DIALOG_TITLE_BG_9_PNG
{
	public static final byte[] DIALOG_TITLE_BG_9_PNG = {
		-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82,
		0, 0, 0, 8, 0, 0, 0, 8, 8, 6, 0, 0, 0, -60, 15, -66,
		-117, 0, 0, 0, 19, 73, 68, 65, 84, 120, -38, 99, 48, -100, 114, -29,
		63, 62, -52, 48, 50, 20, 0, 0, -52, 67, -89, 1, -119, 65, -95, 71,
		0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126,
	};
}
