package com.tencent.tersafe2.res;

/**
 * Placeholder image: an 8x8 PNG of one colour (灰色按钮, #9E9E9E), decoded by DrawableHelper.
 */
public class PngRes_DIALOG_BTN_NO_NOMAL_9_PNG
{
	public static final byte[] DIALOG_BTN_NO_NOMAL_9_PNG = {
		-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82,
		0, 0, 0, 8, 0, 0, 0, 8, 8, 6, 0, 0, 0, -60, 15, -66,
		-117, 0, 0, 0, 19, 73, 68, 65, 84, 120, -38, 99, -104, 55, 111, -34,
		127, 124, -104, 97, 100, 40, 0, 0, -37, 27, -74, 65, 37, 68, 34, 44,
		0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126,
	};
}
