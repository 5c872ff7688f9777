/*
 * Carries game chat between the page and the socket layer in both directions. "sendChat" builds a
 * chat request from the route string and messageId in params.data and sends it through
 * SocketRequest. It then answers the named callback with {"code":0} or an error. The plugin
 * registers on the default EventBus in onCreate and unregisters in onDestroy. While it is
 * registered, each GameChatEvent is pushed to the page as
 * {"eventType":"GameChatEvent","data":...}, so onCreate must run before the page can receive chat
 * events.
 */
package com.zennoren.apollo.modules.h5.js.plugins;

import android.content.Context;

import com.zennoren.apollo.business.event.game.GameChatEvent;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.modules.h5.js.common.PluginInfo;
import com.zennoren.apollo.modules.pk.Route;
import com.zennoren.apollo.protocol.request.game.GameChatRequestInfo;
import com.zennoren.apollo.protocol.request.game.GameChatResponseInfo;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏中心游戏聊天JS插件
 */
public class GameChatPlugin extends PluginInfo {

    public final static String PLUGIN_NAME_SPACE = "GameChat";

    @Override
    public String getPluginNameSpace() {
        return PLUGIN_NAME_SPACE;
    }

    @Override
    public boolean handleRequest(Context context, String jsonAction, String actionType, JSONObject params) {
        // Starts as false, so any action other than "sendChat" is reported as unhandled.
        boolean isHandle = false;
        switch (actionType) {
            case "sendChat":
                isHandle = true;
                sendChat(params);
                break;
        }
        return isHandle;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Subscribes the onEvent method below; this EventBus finds handlers by the onEvent method
        // name.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // plugin and drops its reference to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 发送聊天内容
     */
    private void sendChat(JSONObject params) {
        final String callbackName = params.optString("callbackName", "");
        JSONObject data = params.optJSONObject("data");

        // The route text is handed to Route, and only its getRouteInfo result goes into the
        // request.
        Route route = new Route(data.optString("route", ""));
        // A missing messageId is sent as 0.
        int messageId = data.optInt("messageId");

        GameChatRequestInfo requestInfo = new GameChatRequestInfo(route.getRouteInfo(), messageId, false);
        RequestTask<GameChatRequestInfo, GameChatResponseInfo> task =
                new RequestTask<>(GameChatResponseInfo.class.getName(),
                        requestInfo, new SocketRequest.RequestListener<GameChatResponseInfo>() {
                    @Override
                    public void onSuccess(GameChatResponseInfo response) {
                        JSONObject jsonData = new JSONObject();
                        try {
                            // The response content is not forwarded; the page only learns that the
                            // send succeeded.
                            jsonData.put("code", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        getPluginManager().callback2JavaScript(callbackName, jsonData);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        getPluginManager().callbackError(code, msg, callbackName);
                    }
                });
        SocketRequest.getInstance().send(task);
    }

    /**
     * 收到一条新消息
     * 发送给JS层
     */
    public void onEvent(GameChatEvent event) {
        Logger.d(TAG, "GameChatEvent triggered");
        JSONObject pushData = new JSONObject();
        try {
            pushData.put("eventType", GameChatEvent.class.getSimpleName());
            // event.data is parsed as JSON object text. If that parse fails, the exception is
            // caught and the push still goes out carrying eventType only, because eventType was
            // put first.
            pushData.put("data", new JSONObject(event.data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPluginManager().push2JavaScript(pushData);
    }
}
