/*
 * Holds one global flag telling whether a message box is showing.
 */
package com.tencent.tersafe2;

class TssSdkMessageBoxControlData {
	public static boolean m_msgBoxIsShowing = false;
}
