package com.zennoren.apollo.modules.h5.js.plugins;

import android.content.Context;
import android.content.Intent;

import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.event.game.GameErrorEvent;
import com.zennoren.apollo.business.event.game.GameMatchDoneEvent;
import com.zennoren.apollo.business.event.game.GameMatchTimeoutEvent;
import com.zennoren.apollo.business.event.game.GameUpdateEvent;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.h5.js.common.PluginInfo;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.pk.PKResultDetailActivity;
import com.zennoren.apollo.modules.pk.Route;
import com.zennoren.apollo.protocol.request.game.DoGameCommandRequestInfo;
import com.zennoren.apollo.protocol.request.game.DoGameCommandResponseInfo;
import com.zennoren.apollo.protocol.request.game.GetGameDataRequestInfo;
import com.zennoren.apollo.protocol.request.game.GetGameDataResponseInfo;
import com.zennoren.apollo.protocol.request.game.MultiMatchRequestInfo;
import com.zennoren.apollo.protocol.request.game.MultiMatchResponseInfo;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class GameLogicPlugin extends PluginInfo {
    public static final String TAG = GameLogicPlugin.class.getSimpleName();
    public static final String PLUGIN_NAME_SPACE = "GameLogic";
    public static final String KEY_CMD = "cmd";


    @Override
    public String getPluginNameSpace() {
        return PLUGIN_NAME_SPACE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration here must be matched by the unregister in onDestroy, or the bus keeps this
        // plugin alive and keeps pushing events to a dead page.
        EventBus.getDefault().register(this);
    }

    /**
     * Returns false for unknown actions so the caller can offer the request to other plugins.
     */
    @Override
    public boolean handleRequest(Context context, String script, String action, JSONObject requestData) {
        boolean handled = true;
        switch (action) {
            case "matchGame":
                match(requestData);
                break;
            case "getGameData":
                getGameData(requestData);
                break;
            case "doGameCommand":
                doGameCommand(requestData);
                break;
            case "exitGame":
                exitGame(requestData);
                break;
            case "finish":
                finish();
                break;
            // H5 PK, open pk result page
            case "openResult":
                openResult(requestData);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    private void match(JSONObject requestData) {
        String callback = requestData.optString("callbackName", "");
        JSONObject data = requestData.optJSONObject("data");
        // "data" is dereferenced without a null check, so a request that lacks a "data" object
        // throws here instead of being ignored.
        int gameId = data.optInt("gameId", 0);
        int policyId = data.optInt("policy", 0);

        MultiMatchRequestInfo matchInfo = new MultiMatchRequestInfo(gameId, policyId);
        RequestTask<MultiMatchRequestInfo, MultiMatchResponseInfo> multiMatchRequestTask = new RequestTask<>(MultiMatchResponseInfo.class.getName(), matchInfo, new H5RequestListener<MultiMatchRequestInfo, MultiMatchResponseInfo>(callback) {
            @Override
            protected void onResponse(MultiMatchRequestInfo requestInfo, MultiMatchResponseInfo responseInfo) {
                String data = responseInfo.toJsonObject().toString();
                getPluginManager().callback2JavaScript(mCallback, data);
            }
        });
        SocketRequest.getInstance().send(multiMatchRequestTask);
    }

    private void getGameData(JSONObject requestData) {
        String callback = requestData.optString("callbackName", "");
        JSONObject data = requestData.optJSONObject("data");
        Route route = new Route(data.optString("route", ""));
        // The sequence arrives as a string and is parsed to a long, so a non-numeric value throws
        // NumberFormatException; a missing one parses as 0.
        long sequence = Long.parseLong(data.optString("sequence", "0"));

        GetGameDataRequestInfo getGameDataRequestInfo = new GetGameDataRequestInfo(2, new byte[0], route.getRouteInfo(), sequence);
        RequestTask<GetGameDataRequestInfo, GetGameDataResponseInfo> getDataTask = new RequestTask<>(GetGameDataResponseInfo.class.getName(), getGameDataRequestInfo, new H5RequestListener<GetGameDataRequestInfo, GetGameDataResponseInfo>(callback) {

            @Override
            protected void onResponse(GetGameDataRequestInfo requestInfo, GetGameDataResponseInfo responseInfo) {
                String data = responseInfo.toJsonObject().toString();
                getPluginManager().callback2JavaScript(mCallback, data);
            }
        });
        SocketRequest.getInstance().send(getDataTask);
    }

    private void doGameCommand(JSONObject requestData) {
        String callback = requestData.optString("callbackName", "");
        JSONObject data = requestData.optJSONObject("data");
        int cmd = data.optInt(KEY_CMD, 0);
        // Sequence is read as a string and parsed, so a non-numeric value throws
        // NumberFormatException before any request is built.
        long sequence = Long.parseLong(data.optString("sequence", "0"));
        String gameData = data.optString("gameData", "");
        Route route = new Route(data.optString("route", ""));

        // gameData is encoded with the platform default charset; the server receives those bytes,
        // not the JavaScript string.
        DoGameCommandRequestInfo doGameCommandRequestInfo = new DoGameCommandRequestInfo(2, cmd, gameData.getBytes(), route.getRouteInfo(), sequence);
        RequestTask<DoGameCommandRequestInfo, DoGameCommandResponseInfo> doGameRequestTask = new RequestTask<>(DoGameCommandResponseInfo.class.getName(), doGameCommandRequestInfo, new H5RequestListener<DoGameCommandRequestInfo, DoGameCommandResponseInfo>(callback) {

            @Override
            protected void onResponse(DoGameCommandRequestInfo requestInfo, DoGameCommandResponseInfo responseInfo) {
                String data = responseInfo.toJsonObject().toString();
                getPluginManager().callback2JavaScript(mCallback, data);
            }
        });
        SocketRequest.getInstance().send(doGameRequestTask);
    }

    private void exitGame(JSONObject requestData) {
        final String callback = requestData.optString("callbackName", "");
        JSONObject data = requestData.optJSONObject("data");
        // The "force" field from JavaScript is passed on as the exit reason; it defaults to 0 when
        // absent.
        int reason = data.optInt("force", 0);
        boolean finishImmediately = data.optBoolean("finishImmediately", false);
        Route route = new Route(data.optString("route", ""));

        // The JavaScript callback fires asynchronously when the exit result arrives; it is not
        // awaited before the optional finish below.
        GameUtil.exitWebGame(route.getRouteInfo(), reason, new IEntry<Boolean>() {
            @Override
            public void invoke(Boolean data) {
                getPluginManager().callback2JavaScript(callback, data);
            }
        });
        // With finishImmediately the page is closed right after the exit request is sent, so the
        // callback may reach a page that is already finishing.
        if (finishImmediately) {
            getPluginManager().finish();
        }
    }

    private void finish() {
        getPluginManager().finish();
    }

    // H5 PK, open pk result page
    private void openResult(JSONObject requestData) {
        String callback = requestData.optString("callbackName", "");
        JSONObject data = requestData.optJSONObject("data");
        Route route = new Route(data.optString("route", ""));
        int policyId = data.optInt("policyId", 0);

        Intent intent = new Intent(BaseApp.getGlobalContext(), PKResultDetailActivity.class);
        // The activity is started from the application context, which has no task of its own, so
        // NEW_TASK is required or startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("result_type", 3);
        intent.putExtra("route_info", route.getRouteInfo());
        intent.putExtra("policy_id", policyId);
        BaseApp.getGlobalContext().startActivity(intent);

        // The callback carries no data and fires as soon as the activity is launched, not when the
        // result page is shown or closed.
        getPluginManager().callback2JavaScript(callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers each event type to the onEvent overload with the matching parameter; only
     * the event's simple class name is forwarded, with no payload.
     */
    public void onEvent(GameMatchTimeoutEvent matchTimeoutEvent) {
        Logger.d(TAG, "GameMatchTimeoutEvent triggered");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eventType", GameMatchTimeoutEvent.class.getSimpleName());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The push goes out even if building the JSON failed, in which case JavaScript receives an
        // empty object.
        getPluginManager().push2JavaScript(jsonObject);
    }

    public void onEvent(GameMatchDoneEvent gameStartEvent) {
        Logger.d(TAG, "GameStartEvent triggered");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eventType", GameMatchDoneEvent.class.getSimpleName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPluginManager().push2JavaScript(jsonObject);
    }

    public void onEvent(GameUpdateEvent gameUpdateEvent) {
        Logger.d(TAG, "GameUpdateEvent triggered");
        JSONObject jsWrapper = new JSONObject();
        try {
            jsWrapper.put("eventType", GameUpdateEvent.class.getSimpleName());
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON failure a GameErrorEvent is posted from the UI thread, yet the (empty)
            // wrapper is still pushed below.
            HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                @Override
                public void run() {
                    (new GameErrorEvent("Game String Converting Error")).post();
                }
            });
        }
        getPluginManager().push2JavaScript(jsWrapper);
    }
}
