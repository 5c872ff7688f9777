package com.zennoren.apollo.modules.plugin.download;

import com.zennoren.apollo.modules.plugin.info.GameResourceInfo;

/**
 * 下载接口 
 * 
 */
public interface PluginDownloadListener {

	// 开始下载
	public void onStart(PluginDownloadItem downLoadItem);
	
	// 下载进度回调
	public void onProgress(float progress, long downloadedSize, long totalSize);

	// 下载暂停
	public void onPause(PluginDownloadItem downLoadItem);
	
	// 等待下载
	public void onWaiting();
	
	// 正在检查MD5
	public void onCheckingMd5();

	// 下载完成
	public void onFinish(PluginDownloadItem downLoadItem);
	
	// 下载失败
	public void onFail(int failType, String failReason);
	
	// 获取新版本信息
	public void onGetNewVersionInfo(GameResourceInfo resourceInfo);
}
