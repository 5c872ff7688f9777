// Stand-in for the XG push SDK's service (com.tencent.android.tpush.service): a plain Service that the manifest declares and the keep-alive alarm starts.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
