/*
 * Answers a page's "check" request by asking the plugin manager whether each listed API name is
 * supported. It sends a map of name to boolean back to the named JavaScript callback. Any
 * unsupported name also asks the manager to update the plugins.
 */
package com.zennoren.apollo.modules.h5.js.plugins;

import android.content.Context;

import com.zennoren.apollo.modules.h5.js.common.PluginInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏中心JS请求检查通信协议的插件
 */
public class CheckJSSupportPlugin extends PluginInfo {
    public final static String NameSpace = "CheckJSSupport";

    @Override
    public String getPluginNameSpace() {
        return NameSpace;
    }

    @Override
    public boolean handleRequest(Context context, String jsonAction, String actionType, JSONObject params) {
        boolean isHandle = true;
        if (actionType.equals("check")) {
            checkJSSupport(params);
        } else {
            isHandle = false;
        }
        return isHandle;
    }

    /**
     * 检查通信协议的接口
     */
    private void checkJSSupport(JSONObject params) {
        String callbackName = params.optString("callbackName", "");
        // params is expected to hold a "data" object, since the next line reads from it directly.
        JSONObject data = params.optJSONObject("data");
        JSONArray apiNameList = data.optJSONArray("apiList");
        // An absent or empty list answers with the callback name alone and no result map.
        if (apiNameList == null || apiNameList.length() == 0) {
            getPluginManager().callback2JavaScript(callbackName);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        for (int i = 0 ; i < apiNameList.length(); i++){
            try {
                Object obj = apiNameList.get(i);
                // Non-string entries are skipped and left out of the result; for example, ["a", 5]
                // yields a key for "a" only.
                if(obj instanceof String){
                    boolean isSupport = getPluginManager().checkApiSupport((String) obj);
                    jsonObject.put((String) obj , isSupport);
                    //一旦检查发现通信协议中包含不是支持的 , 则触发更新插件
                    if(!isSupport){
                        // This runs once per unsupported name, so two unsupported names trigger
                        // two update requests.
                        getPluginManager().triggerUpdatePlugin();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        getPluginManager().callback2JavaScript(callbackName, jsonObject);
    }
}
