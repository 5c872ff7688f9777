// Stand-in for the Midas payment SDK (com.tencent.midas.api): billing is not rebuilt, every purchase answers unpaid unless a test has called setPaidForTest(true).
package com.tencent.midas.api;

import android.app.Activity;

import com.tencent.midas.api.request.APMidasGameRequest;

public class APMidasPayAPI {
    private static String env = "release";
    private static boolean paidForTest = false;

    public static void setEnv(String environment) {
        env = environment;
    }

    /**
     * For tests only: the app itself never calls this.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static void launchPay(Activity activity, APMidasGameRequest request, IAPMidasPayCallBack callBack) {
        if (paidForTest) {
            callBack.MidasPayCallBack(new APMidasResponse(0, "paid in " + env, Integer.parseInt(request.saveValue), 0, 0));
        } else {
            callBack.MidasPayCallBack(new APMidasResponse(-1, "no payment service in " + env, 0, -1, -1));
        }
    }
}
