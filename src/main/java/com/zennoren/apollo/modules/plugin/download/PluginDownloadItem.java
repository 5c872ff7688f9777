/*
 * Serializable snapshot of one plugin download handed to listener callbacks: resource info, bytes
 * downloaded so far against total size, and the stored file path.
 */
package com.zennoren.apollo.modules.plugin.download;

import com.zennoren.apollo.modules.plugin.info.GameResourceInfo;

import java.io.Serializable;

/**
 * 插件下载对象，传给回调函数，可以从这里拿到资源的唯一标识（serviceId,version）,下载进度等。
 */
public class PluginDownloadItem implements Serializable {
	
	// 资源信息
	public GameResourceInfo mResourceInfo;
	
	// 当前下载大小
	public long mDownloadedSize;
	
	// 下载总大小
	public long mTotalSize;
	
	// 文件存放路径
	public String mFilePath;
	
	public long mResourceServiceId;
	public int mVersionString;
}
