package com.tencent.tersafe2.res;

/**
 * Placeholder image: an 8x8 PNG of one colour (白色弹框背景, #FFFFFF), decoded by DrawableHelper.
 */
public class PngRes_DIALOG_BG_9_PNG
{
	public static final byte[] DIALOG_BG_9_PNG = {
		-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82,
		0, 0, 0, 8, 0, 0, 0, 8, 8, 6, 0, 0, 0, -60, 15, -66,
		-117, 0, 0, 0, 15, 73, 68, 65, 84, 120, -38, 99, -8, 79, 0, 48,
		-116, 12, 5, 0, -124, -75, -1, 1, -51, 57, 101, -57, 0, 0, 0, 0,
		73, 69, 78, 68, -82, 66, 96, -126,
	};
}
