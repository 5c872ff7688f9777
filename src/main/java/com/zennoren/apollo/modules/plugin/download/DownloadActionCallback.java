/*
 * Declares hooks for network-type changes and for retrying, resuming or cancelling a waiting
 * download.
 */
package com.zennoren.apollo.modules.plugin.download;

public interface DownloadActionCallback {

	public void onChangedToNoData();
	public void onChangedToMobileData();
	public void retryDownload();
	public void resumeDownload();
	public void cancelWaiting();
	
}
