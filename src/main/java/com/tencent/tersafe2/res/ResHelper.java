/*
 * Supplies the dialog, button, progress-bar and tips artwork, plus the text colors used with them.
 * Each single-image getter fetches one PngRes constant through DrawableHelper.getDrawable. The two
 * button getters pair a normal and a pressed image through DrawableHelper.getSelector. Every color
 * getter packs fixed RGB values at full opacity through makeColor. The class has no fields, so its
 * methods can be called in any order.
 */
package com.tencent.tersafe2.res;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class ResHelper 
{
	/**
	 * @brief : 获取dialog弹框外面背景（就是半透明那部分）
	 * @return : Drawable
	 * */
	public static Drawable getDialogOutterBgDrawable()
	{
		Drawable db = DrawableHelper.getDrawable(PngRes_BLACK_BG_PNG.BLACK_BG_PNG);
		return  db;
	}

	/**
	 * @brief : 获取dialog弹框背景
	 * @return : Drawable
	 * */
	public static Drawable getDialogBackgroundDrawable()
	{
		Drawable db = DrawableHelper.getDrawable(PngRes_DIALOG_BG_9_PNG.DIALOG_BG_9_PNG);
		return  db;
	}
	
	/**
	 * @brief : 获取dialog弹框标题背景
	 * @return : Drawable
	 * */
	public static Drawable getDialogTitleBackgroundDrawable()
	{
		Drawable db = DrawableHelper.getDrawable(PngRes_DIALOG_TITLE_BG_9_PNG.DIALOG_TITLE_BG_9_PNG);
		return  db;
	}
	

	/**
	 * @brief : 获取弹框左边的button背景
	 * @return : Drawable
	 * */
	public static Drawable getDialogLeftBtnBackgroundDrawable(Context context)
	{
		Drawable normalDrawable = DrawableHelper.getDrawable(PngRes_DIALOG_BTN_NOMAL_9_PNG.DIALOG_BTN_NOMAL_9_PNG);
		Drawable pressedDrawable = DrawableHelper.getDrawable(PngRes_DIALOG_BTN_SELECTED_9_PNG.DIALOG_BTN_SELECTED_9_PNG);
		// The normal-state image goes first and the pressed-state image second, and the result is
		// a StateListDrawable, so the button can show a different image depending on its state.
		StateListDrawable bg = DrawableHelper.getSelector(normalDrawable, pressedDrawable);
		
		return  bg;
	}
	
	/**
	 * @brief : 获取弹框右边的button背景
	 * @return : Drawable
	 * */
	public static Drawable getDialogRightBtnBackgroundDrawable(Context context)
	{
		Drawable normalDrawable = DrawableHelper.getDrawable(PngRes_DIALOG_BTN_NO_NOMAL_9_PNG.DIALOG_BTN_NO_NOMAL_9_PNG);
		Drawable pressedDrawable = DrawableHelper.getDrawable(PngRes_DIALOG_BTN_NO_SELECTED_9_PNG.DIALOG_BTN_NO_SELECTED_9_PNG);
		StateListDrawable bg = DrawableHelper.getSelector(normalDrawable, pressedDrawable);
		
		return  bg;
	}
	
	/**
	 * @brief : 获取进度条的背景
	 * @return : Drawable
	 * */
	public static Drawable getProgressBarBackgroundDrawable(Context context)
	{
		Drawable db = DrawableHelper.getDrawable(PngRes_PROGRESS_BG_9_PNG.PROGRESS_BG_9_PNG);
		return  db;
	}
	
	/**
	 * @brief : 获取进度条的前景
	 * @return : Drawable
	 * */
	public static Drawable getProgressBarForegroundDrawable(Context context)
	{
		Drawable db = DrawableHelper.getDrawable(PngRes_PROGRESS_IN_9_PNG.PROGRESS_IN_9_PNG);
		return  db;
	}
	
	/**
	 * Returns the tips shield image as a plain drawable from DrawableHelper, without a selector.
	 */
	public static Drawable getTipsShieldLogo(Context context)
	{
		Drawable db = DrawableHelper.getDrawable(PngRes_SHIELD_ON_TIPS_PNG.SHIELD_ON_TIPS_PNG);
		return  db;
	}
	
	/**
	 * @brief : 获取dialog弹框内的详细信息，原色为(124,124,124)
	 * @return : int
	 * */
	public static int getDialogTxtColor()
	{
		// Packs to 0xFF7C7C7C, because 124 is 0x7C in each of the three channels.
		return makeColor(124,124,124,255);
	}
	
	/**
	 * @brief : 获取dialog弹框内的Button里面的信息，原色为 (255,255,255)
	 * @return : int
	 * */
	public static int getDialogBtnTxtColor()
	{
		return makeColor(255,255,255,255);
	}
	
	/**
	 * @brief : 获取tips弹框内的详细信息，原色为(49,148,216)
	 * @return : int
	 * */
	public static int getTipsTxtColor()
	{
		return makeColor(49, 148, 216,255);
	}
	
	/**
	* @brief : 获取绿色(64,193,68)
	* @return : int
	* */
	public static int getGreenColor()
	{
		return makeColor(64, 193, 68,255);
	}
	
	/**
	 * Link text color: 20, 146 and 223 at full alpha pack to 0xFF1492DF.
	 */
	public static int getLinkLabelColor()
	{
		return makeColor(20, 146, 223, 255);
	}
	
	/**
	 * Packs the channels into one ARGB int, the layout Android color ints use: alpha in bits
	 * 24-31, red in 16-23, green in 8-15 and blue in 0-7.
	 */
	public static int makeColor(int r, int g, int b,int alpha)
	{
		// Each channel is masked to its low 8 bits before shifting, so out-of-range input wraps
		// instead of spilling into a neighboring channel, e.g. 256 becomes 0. Any alpha of 128 or
		// more makes the packed int negative.
		return ((alpha & 0xff) << 24) | 
               ((r & 0xff) << 16)  | 
               ((g & 0xff) << 8 )  | 
               (b & 0xff);
	}
}
