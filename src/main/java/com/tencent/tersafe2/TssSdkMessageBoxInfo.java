/*
 * Plain holder for one message box's encoded texts, exit flag and countdown, filled and read by
 * TssSdkMessageBox.
 */
package com.tencent.tersafe2;

class TssSdkMessageBoxInfo {

	public byte[] m_title;
	public byte[] m_msg;
	public byte[] m_left_btn;
	public byte[] m_right_btn;
	
	public boolean m_exit_after_confirm;
	public int m_count_down;
	public byte[] m_linktext;
	public byte[] m_linkurl;
}
