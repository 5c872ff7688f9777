/*
 * Relays a login-success notification to the page. While the plugin is registered on the default
 * EventBus, from onCreate to onDestroy, each PushLoginSuccessEvent becomes a push whose eventType
 * is the event class's simple name. The page cannot call into this plugin, because every request
 * is reported as unhandled.
 */
package com.zennoren.apollo.modules.h5.js.plugins;

import android.content.Context;
import android.widget.Toast;

import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.event.PushLoginSuccessEvent;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.h5.js.common.PluginInfo;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息接口
 */
public class PushPlugin extends PluginInfo {

    public final static String NAME_SPACE = "Push";

    @Override
    public String getPluginNameSpace() {
        return NAME_SPACE;
    }

    @Override
    public boolean handleRequest(Context context, String jsonAction, String actionType, JSONObject params) {
        // No actions exist, so the manager sees every request to this namespace as unhandled.
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Needed for onEvent below to receive PushLoginSuccessEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理登录成功通知信息
     */
    public void onEvent(PushLoginSuccessEvent event) {
        Logger.d(TAG, "PushLoginSuccessEvent triggered");
        JSONObject pushData = new JSONObject();
        try {
            pushData.put("eventType", PushLoginSuccessEvent.class.getSimpleName());
        } catch (final JSONException e) {
            e.printStackTrace();
            // On failure, the message is shown as a toast posted through the handler named
            // "thread_ui", since Toast.makeText needs a thread with a Looper.
            HandlerFactory.getHandler("thread_ui").post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(BaseApp.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
        // This runs even after a failed put, which sends an object without eventType.
        getPluginManager().push2JavaScript(pushData);
    }
}
