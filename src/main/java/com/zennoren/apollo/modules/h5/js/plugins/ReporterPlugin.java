/*
 * Handles reporting actions from the page. "clickReport" records a custom stat event named from
 * gameId and name, then answers the callback. "rdmReport" sends a page error message to the crash
 * reporting library as a caught exception.
 */
package com.zennoren.apollo.modules.h5.js.plugins;

import android.content.Context;

import com.tencent.feedback.eup.CrashReport;
import com.zennoren.apollo.common.stat.StatCustomEventReporter;
import com.zennoren.apollo.modules.h5.js.common.PluginInfo;

import org.json.JSONObject;

/**
 * 上报相关的插件
 */
public class ReporterPlugin extends PluginInfo {
    public final static String PluginNameSpace = "Reporter";

    @Override
    public String getPluginNameSpace() {
        return PluginNameSpace;
    }

    @Override
    public boolean handleRequest(Context context, String jsonAction, String actionType, JSONObject params) {
        boolean isHandle = true;
        if (actionType.equals("clickReport")) {
            clickReport(params);
        } else {
            if(actionType.equals("rdmReport")){
                rdmReport(params);
            }
            isHandle = false;
        }
        return isHandle;
    }

    private void clickReport(JSONObject params) {
        String callbackName = params.optString("callbackName", "");
        JSONObject data = params.optJSONObject("data");
        int gameId = data.optInt("gameId", 0);
        String name = data.optString("name", "");
        // For gameId 12 and name "start" the tracked event is "game_12_start"; if both fields are
        // missing it is "game_0_".
        StatCustomEventReporter.track("game_" + gameId + "_" + name);
        getPluginManager().callback2JavaScript(callbackName);
    }

    /**
     * h5 错误上报
     */
    public void rdmReport(JSONObject params) {
        // A missing errorMsg yields an empty message.
        String errorMsg = params.optJSONObject("data").optString("errorMsg");
        try {
            throw new RuntimeException(errorMsg);
        } catch (Exception e) {
            // The page's message is carried as the cause, and the wrapper adds the fixed
            // "CatchedException" label.
            RuntimeException catchedExeption = new RuntimeException("CatchedException", e);
            // Reported against the current thread, with a fixed extra text marking the web page as
            // the source; the last argument is passed as null.
            CrashReport.handleCatchException(Thread.currentThread(), catchedExeption, "\nerror report from web", null);
        }
    }
}
