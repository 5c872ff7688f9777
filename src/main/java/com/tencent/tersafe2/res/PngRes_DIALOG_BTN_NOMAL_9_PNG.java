package com.tencent.tersafe2.res;

/**
 * Placeholder image: an 8x8 PNG of one colour (绿色按钮, #40C144), decoded by DrawableHelper.
 */
public class PngRes_DIALOG_BTN_NOMAL_9_PNG
{
	public static final byte[] DIALOG_BTN_NOMAL_9_PNG = {
		-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82,
		0, 0, 0, 8, 0, 0, 0, 8, 8, 6, 0, 0, 0, -60, 15, -66,
		-117, 0, 0, 0, 18, 73, 68, 65, 84, 120, -38, 99, 112, 56, -24, -14,
		31, 31, 102, 24, 25, 10, 0, -111, 94, -111, 1, 71, -125, 35, -96, 0,
		0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126,
	};
}
