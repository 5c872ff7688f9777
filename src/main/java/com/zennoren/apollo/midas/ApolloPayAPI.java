/*
 * Launches a Midas coin purchase from an Activity and passes the SDK's results to an IAPCallback.
 * payCoins fills an APMidasGameRequest, building its platform string from manifest meta-data read
 * by getMetaString, and hands the request to APMidasPayAPI.launchPay. The anonymous
 * IAPMidasPayCallBack copies each APMidasResponse into an APResponse before forwarding it, so
 * callers only ever handle the app's own response type.
 */
package com.zennoren.apollo.midas;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGameRequest;

public class ApolloPayAPI {
    /**
     * Offer id placed in every request that payCoins builds.
     */
    private static final String OFFERID_APOLLO = "YOUR_MIDAS_OFFER_ID";

    /**
     * Reads a meta-data value from the application manifest and returns it as text. String,
     * Integer, Boolean, Double and Float values go through String.valueOf. Any other type, a
     * missing key (a null value), or an exception such as absent metaData gives "DEFAULT".
     */
    public static String getMetaString(Context context, String key) {
        try {
            PackageManager pManager = context.getPackageManager();
            ApplicationInfo aInfo = pManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = aInfo.metaData.get(key);
            
            if (value instanceof String) {
                return (String)value;
            } else if (value instanceof Integer) {
                return String.valueOf((Integer)value);
            } else if (value instanceof Boolean) {
                return String.valueOf((Boolean)value);
            } else if (value instanceof Double) {
                return String.valueOf((Double)value);
            } else if (value instanceof Float) {
                return String.valueOf((Float)value);
            }
                
        } catch (Exception e) {
            Log.e("wjy_getMetaString", e.toString(), e);
        }
        
        return "DEFAULT";
    }
    
    /**
     * Starts a purchase of coins for uid and reports the outcome through callback. It returns
     * without any callback when context or callback is null, when coins is zero or negative, or
     * when context is not an Activity, because launchPay takes an Activity.
     */
    public static void payCoins(Context context, int coins, long uid, final IAPCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        
        if (coins <= 0) {
            return;
        }
        
        if (context instanceof Activity) {
            // The SDK environment is set again before every launch.
            APMidasPayAPI.setEnv("release");
            APMidasGameRequest gameRequest= new APMidasGameRequest();

            gameRequest.offerId = OFFERID_APOLLO;
            gameRequest.zoneId = "1";
            // The channel meta-data appears twice. For a channel value of abc this gives
            // myapp_m_qq-abc-android-1000-abc, and a missing value puts DEFAULT in both places.
            gameRequest.pf = "myapp_m_qq-" + getMetaString(context, "ClientVersionChannel") + "-android-1000-" + getMetaString(context, "ClientVersionChannel");
            gameRequest.pfKey = "pfKey";

            gameRequest.acctType = "common";
            
            // Amount and user id are sent as decimal text, so 100 coins becomes "100" and uid
            // 12345 becomes "12345".
            gameRequest.saveValue = String.valueOf(coins);
            gameRequest.isCanChange = false;
            
            gameRequest.openId = String.valueOf(uid);

            gameRequest.openKey = "openkey";

            gameRequest.sessionId = "hy_gameid";
            gameRequest.sessionType = "st_dummy";

            APMidasPayAPI.launchPay((Activity) context, gameRequest,
                    new IAPMidasPayCallBack() {
                        @Override
                        public void MidasPayNeedLogin() {
                            if (callback != null) {
                                callback.MidasPayNeedLogin();
                            }
                            
                        }

                        @Override
                        public void MidasPayCallBack(APMidasResponse response) {
                            if (callback != null) {
                                // Each SDK response field is copied one by one into APResponse, so
                                // any field to be forwarded needs a getter here and a setter on
                                // APResponse.
                                APResponse resp = new APResponse();
                                
                                resp.setExtendInfo(response.getExtendInfo());
                                resp.setPayChannel(response.getPayChannel());
                                resp.setPayReserve1(response.getPayReserve1());
                                resp.setPayReserve2(response.getPayReserve2());
                                resp.setPayReserve3(response.getPayReserve3());
                                resp.setPayState(response.getPayState());
                                resp.setProvideState(response.getProvideState());
                                resp.setRealSaveNum(response.getRealSaveNum());
                                resp.setResultCode(response.getResultCode());
                                resp.setResultInerCode(response.getResultInerCode());
                                resp.setResultMsg(response.getResultMsg());
                                
                                callback.MidasPayCallBack(resp);
                            }
                        }
                    });            
            
        }
    }
}
