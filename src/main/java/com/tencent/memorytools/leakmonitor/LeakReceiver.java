/*
 * Unpacks a leak report bundle (package, pid, process name, and the collected and remained lists)
 * and passes it to the MemoryLeakMgr singleton. It does nothing when the bundle is null or the
 * "disable_leak_monitor" preference in the private "settings" file is true.
 */
package com.tencent.memorytools.leakmonitor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

public class LeakReceiver {
    public static final String TAG = "LeakReceiver";

    public static final String ACTION_MEMORYMONITOR = "com.tencent.memorymonitor";

    public void onReceive(Context context, Bundle bundle) {
        if ((bundle != null) && !context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getBoolean("disable_leak_monitor", false)) {
            String pkg = bundle.getString("pkg");
            // A missing "pid" key yields -1, which is passed on as the process id.
            int tid = bundle.getInt("pid", -1);
            ArrayList<String> cllected = bundle.getStringArrayList("cllected");
            ArrayList<String> remained = bundle.getStringArrayList("remained");
            String pn = bundle.getString("pn");
            MemoryLeakMgr.getInstance().doReceive(context, pn, tid, pkg, cllected, remained);

            Log.i(TAG, TAG + " onReceive() pkg : " + pkg);
        }

    }

}
