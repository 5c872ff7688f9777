/*
 * Responds to any broadcast by queueing H5CacheUtil's background pass that extracts every archive
 * under the cache folder.
 */
package com.zennoren.apollo.modules.h5.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadManagerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        H5CacheUtil.unzipAllZipFile();
    }
}
