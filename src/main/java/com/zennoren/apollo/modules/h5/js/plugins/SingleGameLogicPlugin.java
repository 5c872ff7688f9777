/*
 * Links single-player H5 games to native code. "submitSingleGameScore" puts a score request
 * (gameId, score, beginTime, endTime from params.data) into the Outbox and returns
 * {"code":0,"data":result as JSON} or an error to the named callback. "openSingleGameResult"
 * answers its callback first and then starts SingleGameResultActivity for a result on the
 * manager's activity, passing the game id, score and highest score as extras. Both actions log,
 * show a toast and stop when params is null.
 */
package com.zennoren.apollo.modules.h5.js.plugins;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fenbedex.wire2json.Wire2Json;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.outbox.Outbox;
import com.zennoren.apollo.common.socket.RequestCode;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.modules.h5.js.common.PluginInfo;
import com.zennoren.apollo.modules.singlegame.SingleGameResultActivity;
import com.zennoren.apollo.protocol.request.game.DoSingleGameRequestInfo;
import com.zennoren.apollo.protocol.request.game.DoSingleGameResponseInfo;

import org.json.JSONObject;

/**
 * 游戏中心JS插件
 * 与Android原生游戏逻辑控制交互
 */
public class SingleGameLogicPlugin extends PluginInfo {

    public final static String PLUGIN_NAME_SPACE = "SingleGameLogic";

    @Override
    public String getPluginNameSpace() {
        return PLUGIN_NAME_SPACE;
    }

    @Override
    public boolean handleRequest(Context context, String jsonAction, String actionType, JSONObject params) {
        // Only the two actions below are handled; the default case reports false.
        boolean isHandle = true;
        switch (actionType) {
            case "submitSingleGameScore":
                submitSingleGameScore(params);
                break;

            case "openSingleGameResult":
                openSingleGameResult(params);
                break;

            default:
                isHandle = false;
                break;
        }
        return isHandle;
    }

    private void submitSingleGameScore(JSONObject params) {
        // A null params is logged and shown as a toast on the manager's activity, and nothing is
        // sent. No callback is answered, since the callback name lives inside params.
        if (params == null) {
            Logger.e(TAG, "submitSingleGameScore failed, params = null! ");
            Toast.makeText(getPluginManager().getActivity(), "发起请求失败，参数为空 ", Toast.LENGTH_SHORT).show();
            return;
        }

        final String callbackName = params.optString("callbackName", "");
        JSONObject data = params.optJSONObject("data");

        // Missing values become 0; for example, {"gameId":5} submits game 5 with score 0 and both
        // times 0.
        int gameId = data.optInt("gameId", 0);
        int score = data.optInt("score", 0);
        long beginTime = data.optLong("beginTime", 0);
        long endTime = data.optLong("endTime", 0);

        DoSingleGameRequestInfo requestInfo = new DoSingleGameRequestInfo(gameId, score, beginTime, endTime);
        RequestTask<DoSingleGameRequestInfo, DoSingleGameResponseInfo> task =
                new RequestTask<>(DoSingleGameResponseInfo.class.getName(), requestInfo,
                        new SocketRequest.RequestListener<DoSingleGameResponseInfo>() {
                            @Override
                            public void onSuccess(DoSingleGameResponseInfo responseInfo) {
                                JSONObject jsonData = new JSONObject();
                                try {
                                    jsonData.put("code", 0);

                                    // A null response or result still answers success, just
                                    // without "data".
                                    if (responseInfo != null && responseInfo.getResult() != null) {
                                        jsonData.put("data", Wire2Json.toJson(responseInfo.getResult(), true));
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A conversion failure is reported to the page as a protocol
                                    // parse error. The return stops the success callback from also
                                    // firing, so the page gets exactly one answer.
                                    getPluginManager().callbackError(RequestCode.NetworkParseProtocolFail, RequestCode.NetworkParseProtocolFailMsg, callbackName);
                                    return;
                                }
                                getPluginManager().callback2JavaScript(callbackName, jsonData);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                getPluginManager().callbackError(code, msg, callbackName);
                            }
                        });
        // The task goes through Outbox rather than SocketRequest.send as in the other plugins, so
        // how it is queued or sent is decided by Outbox.
        Outbox.getInstance().putIn(task);
    }

    /**
     * 展示游戏单机结果
     */
    public void openSingleGameResult(JSONObject params) {
        if (params == null) {
            Logger.e(TAG, "submitSingleGameScore failed, params = null! ");
            Toast.makeText(getPluginManager().getActivity(), "发起请求失败，参数为空 ", Toast.LENGTH_SHORT).show();
            return;
        }

        String callbackName = params.optString("callbackName", "");
        JSONObject data = params.optJSONObject("data");

        // Missing values arrive as 0 in the extras below.
        int gameId = data.optInt("gameId", 0);
        int score = data.optInt("score", 0);
        int highestScore = data.optInt("highestScore", 0);

        // The callback is answered before the activity is started, so the page hears back even if
        // the launch throws.
        getPluginManager().callback2JavaScript(callbackName);

        Intent intent = new Intent(getPluginManager().getActivity(), SingleGameResultActivity.class);
        intent.putExtra("param_game_id", gameId);
        intent.putExtra("param_score", score);
        intent.putExtra("param_highest_score", highestScore);
        // Started for a result with request code 99, so any reply arrives in the manager
        // activity's onActivityResult with that code.
        getPluginManager().getActivity().startActivityForResult(intent, 99);
    }
}
