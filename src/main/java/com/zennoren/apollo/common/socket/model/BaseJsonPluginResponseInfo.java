/*
 * Response type that parses the raw body bytes into a JSONObject when convert is called.
 */
package com.zennoren.apollo.common.socket.model;

import com.zennoren.apollo.common.log.Logger;

import org.json.JSONObject;

public class BaseJsonPluginResponseInfo extends BaseResponseInfo {
    private JSONObject responseData;

    @Override
    public void convert() {
        try{
            String dataStr = new String(data);
            responseData = new JSONObject(dataStr);
        }catch (Exception e){
            Logger.e("NetService","parse BaseJsonPluginResponseInfo failed");
        }
    }

    public JSONObject getResponseData(){
        return responseData;
    }
}
