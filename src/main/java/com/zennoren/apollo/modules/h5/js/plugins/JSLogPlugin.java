/*
 * Lets page script write to the app log. A "print" action picks the log level from
 * params.data.type, logs params.data.log under the "JSLog" tag and then answers the named callback
 * with no payload.
 */
package com.zennoren.apollo.modules.h5.js.plugins;

import android.content.Context;
import android.text.TextUtils;

import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.modules.h5.js.common.PluginInfo;

import org.json.JSONObject;

/**
 * JS日志输出接口
 */
public class JSLogPlugin extends PluginInfo {

    public final static String NAME_SPACE = "JSLog";

    @Override
    public String getPluginNameSpace() {
        return NAME_SPACE;
    }

    @Override
    public boolean handleRequest(Context context, String jsonAction, String actionType, JSONObject params) {
        boolean isHandle = true;
        if (actionType.equals("print")) {
            JSONObject data = params.optJSONObject("data");
            String type = data.optString("type");
            String log = data.optString("log");

            // An empty or missing type logs at info level, and "error", "debug" and "warning" map
            // to e, d and w. Any other type logs nothing.
            if (TextUtils.isEmpty(type)) {
                Logger.i(NAME_SPACE, log);
            } else if (type.equals("error")) {
                Logger.e(NAME_SPACE, log);
            } else if (type.equals("debug")) {
                Logger.d(NAME_SPACE, log);
            } else if (type.equals("warning")) {
                Logger.w(NAME_SPACE, log);
            }

            String callbackName = params.optString("callbackName", "");
            // This is reached whatever the type, so the page's callback runs even when nothing was
            // logged.
            getPluginManager().callback2JavaScript(callbackName);
        } else {
            isHandle = false;
        }
        return isHandle;
    }


}
