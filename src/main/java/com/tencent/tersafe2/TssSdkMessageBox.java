/*
 * Turns plain-string message-box requests into byte arrays and passes them to a fresh
 * TssSdkMessageBoxImp on each call.
 */
package com.tencent.tersafe2;

public class TssSdkMessageBox {
	public static void showMsgBox(String msg){
		showMsgBox(msg,Boolean.valueOf(false));
	}
	
	/**
	 * Encodes the message and a fixed button label as UTF-8, then shows a box with no title, no
	 * right button, no link and a countdown of 10. The countdown only matters when force_exit is
	 * true. An encoding failure shows nothing.
	 */
	public static void showMsgBox(String msg, Boolean force_exit) {
		TssSdkMessageBoxImp dlgInstance = new TssSdkMessageBoxImp();
		byte[] utf_8_msg_bytes;
		byte[] ok_bytes;
		try {
			utf_8_msg_bytes = msg.getBytes("utf-8");
			String ok = "确定";

			ok_bytes = ok.getBytes("utf-8");
		} catch (Exception e) {
			return;
		}
		dlgInstance.showMsgBoxEx(null, utf_8_msg_bytes, ok_bytes, null, force_exit, 10, null, null);
	}
	
	public static void showMsgBox(String title, String msg, String left_btn, String right_btn, String linktext, String linkurl, int count_down, boolean exit_after_confirm){
		TssSdkMessageBoxInfo msgbox_info = new TssSdkMessageBoxInfo();

		// A null argument throws NullPointerException here, before any dialog is created.
		msgbox_info.m_title = title.getBytes();
		msgbox_info.m_msg = msg.getBytes();
		msgbox_info.m_left_btn = left_btn.getBytes();
		msgbox_info.m_right_btn = right_btn.getBytes();
		msgbox_info.m_linktext = linktext.getBytes();
		msgbox_info.m_linkurl = linkurl.getBytes();
		
		msgbox_info.m_count_down = count_down;
		msgbox_info.m_exit_after_confirm = exit_after_confirm;
		

		showMsgBoxEx(msgbox_info.m_title, msgbox_info.m_msg, msgbox_info.m_left_btn, msgbox_info.m_right_btn, msgbox_info.m_exit_after_confirm, msgbox_info.m_count_down, msgbox_info.m_linktext, msgbox_info.m_linkurl);
	}
	
	private static void showMsgBoxEx(byte[] title_bytes, byte[] utf_8_msg_bytes, byte[] left_btn, byte[] right_btn, boolean exit_after_confirm, int count_down, byte[] linktext_bytes, byte[] linkurl_bytes){
		// Exceptions from the dialog are swallowed, so callers never see a failure.
		try{
			TssSdkMessageBoxImp _dlgInstance = new TssSdkMessageBoxImp();
			_dlgInstance.showMsgBoxEx(title_bytes,utf_8_msg_bytes,left_btn,right_btn,exit_after_confirm,count_down,linktext_bytes, linkurl_bytes);
		}catch(Exception e){
		}
	}
}
