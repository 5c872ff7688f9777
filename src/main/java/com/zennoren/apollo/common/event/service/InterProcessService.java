/*
 * Hosts the InterProcessServiceBinder for the event bus. The binder, and with it the table of
 * registered listeners, is created in onCreate and handed to every client that binds.
 */
package com.zennoren.apollo.common.event.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class InterProcessService extends Service {

    //服务绑定器
    private InterProcessServiceBinder mInterProcessServiceBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        mInterProcessServiceBinder = new InterProcessServiceBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mInterProcessServiceBinder = null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mInterProcessServiceBinder;
    }
}
