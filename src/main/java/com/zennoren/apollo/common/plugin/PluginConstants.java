package com.zennoren.apollo.common.plugin;

/**
 * 插件用常量
 * 
 * @Package com.zennoren.apollo.common.plugin
 *
 */
public class PluginConstants {
	/**
	 * 金币游戏Plugin的包名
	 */
	public static final String PLUGIN_GOLDGAME_PKG = "com.tencent.npGameStudio.general.gold";
	
	/**
	 * 拍照图片处理Plugin的包名
	 */
	public static final String PLUGIN_IMAGEHANDLE_PKG = "com.zennoren.apolloplugin.camera";
	
	/**
	 * 小游戏Plugin的包名
	 */
	public static final String PLUGIN_MINIGAME_PKG = "com.btmobile.game.bee123";
}
