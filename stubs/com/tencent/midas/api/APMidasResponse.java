// Stand-in for the Midas payment SDK's result (com.tencent.midas.api).
package com.tencent.midas.api;

public class APMidasResponse {
    private final int resultCode;
    private final String resultMsg;
    private final int realSaveNum;
    private final int payState;
    private final int provideState;

    APMidasResponse(int resultCode, String resultMsg, int realSaveNum, int payState, int provideState) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.realSaveNum = realSaveNum;
        this.payState = payState;
        this.provideState = provideState;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInerCode() {
        return "";
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public int getRealSaveNum() {
        return realSaveNum;
    }

    public int getPayChannel() {
        return 0;
    }

    public int getPayState() {
        return payState;
    }

    public int getProvideState() {
        return provideState;
    }

    public String getExtendInfo() {
        return "";
    }

    public String getPayReserve1() {
        return "";
    }

    public String getPayReserve2() {
        return "";
    }

    public String getPayReserve3() {
        return "";
    }
}
