// Stand-in for the RDM ANR monitor (com.tencent.feedback.anr): no monitor here, the start is only logged.
package com.tencent.feedback.anr;

import android.content.Context;
import android.util.Log;

public class ANRReport {
    public static void startANRMonitor(Context context) {
        Log.d("ANRReport", "ANR monitor is not available here");
    }
}
