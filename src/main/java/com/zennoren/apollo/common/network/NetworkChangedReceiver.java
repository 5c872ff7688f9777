/*
 * Handles a connectivity broadcast by recomputing NetworkUtil's stored network type, then posting
 * an empty NetworkChangedEvent on the default EventBus.
 */
package com.zennoren.apollo.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

/**
 * 网络和wifi连接状态变更通知
 *
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtil.resetNetworkType(context);
        EventBus.getDefault().post(new NetworkChangedEvent());
    }
}
