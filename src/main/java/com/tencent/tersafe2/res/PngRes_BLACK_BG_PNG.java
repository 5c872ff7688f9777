package com.tencent.tersafe2.res;

/**
 * Placeholder image: an 8x8 PNG of one colour (半透明的黑色遮罩, #00000099), decoded by DrawableHelper.
 */
public class PngRes_BLACK_BG_PNG
{
	public static final byte[] BLACK_BG_PNG = {
		-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82,
		0, 0, 0, 8, 0, 0, 0, 8, 8, 6, 0, 0, 0, -60, 15, -66,
		-117, 0, 0, 0, 17, 73, 68, 65, 84, 120, -38, 99, 96, 96, 96, -104,
		73, 0, -113, 4, 5, 0, -127, -59, 38, 65, 69, 94, -65, 29, 0, 0,
		0, 0, 73, 69, 78, 68, -82, 66, 96, -126,
	};
}
