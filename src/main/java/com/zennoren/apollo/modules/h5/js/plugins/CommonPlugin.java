/*
 * Forwards a page's "netRequest" to the socket layer. The numeric cmd and the requestData object
 * from params.data are wrapped in a generic plugin request and sent through the SocketRequest
 * singleton. A success reply goes back to the named JavaScript callback as {"code":0,"data":...}.
 * A failure goes through the manager's error callback with the socket's code and message.
 */
package com.zennoren.apollo.modules.h5.js.plugins;

import android.content.Context;

import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.BaseJsonPluginRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseJsonPluginResponseInfo;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.modules.h5.js.common.PluginInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏中心JS发送到java业务层接口
 * 若仅是更新UI 使用 <function>callback2JavaScript</function>接口 直接更新即可
 * 若是发送socket请求 , 请将所有的socket请求业务逻辑写在此处
 */
public class CommonPlugin extends PluginInfo {

    public final static String NAME_SPACE = "Common";

    @Override
    public String getPluginNameSpace() {
        return NAME_SPACE;
    }

    @Override
    public boolean handleRequest(Context context, String jsonAction, String actionType, JSONObject params) {
        // Only "netRequest" is handled; any other action returns false.
        boolean isHandle = true;
        if (actionType.equals("netRequest")) {
            request(params);
        } else {
            isHandle = false;
        }
        return isHandle;
    }

    /**
     * 网络请求
     */
    public void request(JSONObject params) {
        // Final so that the anonymous listener below can still read it when the reply arrives.
        final String callbackName = params.optString("callbackName", "");
        JSONObject data = params.optJSONObject("data");

        // optInt yields 0 when "cmd" is missing or cannot be read as a number.
        int cmd = data.optInt("cmd");
        // This is null when "requestData" is absent, and it is passed to the request as is.
        final JSONObject requestData = data.optJSONObject("requestData");

        BaseJsonPluginRequestInfo requestInfo = new BaseJsonPluginRequestInfo(cmd, requestData);
        RequestTask<BaseJsonPluginRequestInfo, BaseJsonPluginResponseInfo> task =
                new RequestTask<>(BaseJsonPluginResponseInfo.class.getName(),
                        requestInfo, new SocketRequest.RequestListener<BaseJsonPluginResponseInfo>() {
                    @Override
                    public void onSuccess(BaseJsonPluginResponseInfo response) {
                        JSONObject json = new JSONObject();
                        try {
                            // Code 0 marks success to the page; errors use callbackError instead
                            // of this object.
                            json.put("code", 0);
                            json.put("data", response.getResponseData());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        getPluginManager().callback2JavaScript(callbackName, json);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        getPluginManager().callbackError(code, msg, callbackName);
                    }
                });
        // request itself returns nothing; the page hears back only through the listener methods
        // above.
        SocketRequest.getInstance().send(task);
    }

}
