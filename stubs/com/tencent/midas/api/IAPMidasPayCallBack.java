// Stand-in for the Midas payment SDK's callback (com.tencent.midas.api).
package com.tencent.midas.api;

public interface IAPMidasPayCallBack {
    void MidasPayNeedLogin();

    void MidasPayCallBack(APMidasResponse response);
}
