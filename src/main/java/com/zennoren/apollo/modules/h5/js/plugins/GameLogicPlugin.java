/*
 * Bridges game actions requested from the H5 page to native socket requests, screens and browser
 * activities, and pushes game events back to the page. handleRequest routes each action name to a
 * private handler that reads "callbackName" and a "data" object from the params. Request handlers
 * answer asynchronously through the plugin manager's callback2JavaScript or callbackError once the
 * socket reply arrives. Screen handlers start activities or call the hosting browser activity
 * directly, often finishing the container afterwards. Event delivery depends on onCreate
 * registering with EventBus and onDestroy unregistering.
 */
package com.zennoren.apollo.modules.h5.js.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.widget.Toast;

import com.syrenor.common.game.Player;
import com.fenbedex.json2wire.Json2Wire;
import com.fenbedex.wire2json.Wire2Json;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.event.game.GameMatchDoneEvent;
import com.zennoren.apollo.business.event.game.GameMatchTimeoutEvent;
import com.zennoren.apollo.business.event.game.GameUpdateEvent;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.RequestCode;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.h5.BrowserActivity;
import com.zennoren.apollo.modules.h5.X5BrowserActivity;
import com.zennoren.apollo.modules.h5.js.common.PluginInfo;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.matchagain.MatchAgainUtil;
import com.zennoren.apollo.modules.pk.PKResultSelfShowActivity;
import com.zennoren.apollo.modules.pk.Route;
import com.zennoren.apollo.protocol.protobuf.game.GamePlayerInfo;
import com.zennoren.apollo.protocol.protobuf.game.PlayerBigWinInfo;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.game.CancelMatchResponseInfo;
import com.zennoren.apollo.protocol.request.game.DoGameCommandRequestInfo;
import com.zennoren.apollo.protocol.request.game.DoGameCommandResponseInfo;
import com.zennoren.apollo.protocol.request.game.ForceExitGameResponseInfo;
import com.zennoren.apollo.protocol.request.game.GetGameDataRequestInfo;
import com.zennoren.apollo.protocol.request.game.GetGameDataResponseInfo;
import com.zennoren.apollo.protocol.request.game.MultiMatchRequestInfo;
import com.zennoren.apollo.protocol.request.game.MultiMatchResponseInfo;
import com.zennoren.apollo.reactnative.module.ReactMatchGameBridge;
import com.zennoren.apollo.util.ScreenManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏逻辑插件
 */
public class GameLogicPlugin extends PluginInfo
{

    public static final String TAG = GameLogicPlugin.class.getSimpleName();
    /**
     * Namespace returned by getPluginNameSpace, under which this plugin's actions are addressed.
     */
    public static final String PLUGIN_NAME_SPACE = "GameLogic";
    /**
     * Key in the doGameCommand data object that holds the integer command; it defaults to 0 when
     * missing.
     */
    public static final String KEY_CMD = "cmd";
    //from Limited Arena
    public static final String FROM_LIMITED_ARENA = "limitedarena";

    /**
     * Returns the fixed namespace, so every instance of this plugin answers to the same name.
     */
    public String getPluginNameSpace()
    {
        return PLUGIN_NAME_SPACE;
    }

    /**
     * Registering here is what lets the onEvent methods below receive game events; it must be
     * paired with the unregister in onDestroy.
     */
    public void onCreate()
    {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    /**
     * Returns true when the action name matched one of the handled cases, even if the handler
     * later fails or replies asynchronously; it returns false only for unknown actions. The
     * handler's outcome reaches the page through callbacks, not through this return value.
     */
    public boolean handleRequest(Context context, String url, String action, JSONObject params)
    {
        boolean result = true;
        switch (action)
        {
            case "matchGame":
            {
                // A first match request passes isRepeat false, so a server reply of "already
                // matching" or "already gaming" can trigger one cleanup and retry.
                match(params, false);
                break;
            }
            case "getGameData":
            {
                getGameData(params);
                break;
            }
            case "doGameCommand":
            {
                doGameCommand(params);
                break;
            }
            case "exitGame":
            {
                exitGame(params);
                break;
            }
            case "finish":
            {
                finish(params);
                break;
            }
            case "openResult":
            {
                openResult(params);
                break;
            }
            case "clickExit":
            {
                clickExit(params);
                break;
            }
            case "playOnceMore":
            {
                playOnceMore(params);
                break;
            }
            case "matchAgain":
            {
                matchAgain(params);
                break;
            }
            case "openQuickChat":
            {
                openQuickChat(params);
                break;
            }
            case "hideQuickChat":
            {
                hideQuickChat(params);
                break;
            }
            case "setProgress":
            {
                setProgress(params);
                break;
            }

            // An unknown action sets the result to false and sends no JavaScript callback, leaving
            // the request for other handling.
            default:
            {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * 匹配
     *
     * @param params
     */
    private void match(final JSONObject params, boolean isRepeat)
    {
        // A missing callbackName becomes the empty string, and that empty name is still passed to
        // the callback calls.
        final String callbackName = params.optString("callbackName", "");
        JSONObject data = params.optJSONObject("data");
        final int gameId = data.optInt("gameId", 0);
        final int policy = data.optInt("policy", 0);
        // The repeat flag is copied into a final local so the anonymous listener can read it. A
        // retried call always forwards its result, whatever the status, which caps the retry chain
        // at one extra request.
        final boolean forceCallback = isRepeat;
        // Sends a match request built from gameId and policy, both of which default to 0 when
        // absent.
        MultiMatchRequestInfo requestInfo = new MultiMatchRequestInfo(gameId, policy);
        RequestTask<MultiMatchRequestInfo, MultiMatchResponseInfo> requestTask = new RequestTask(MultiMatchResponseInfo.class.getName(), requestInfo, new SocketRequest.RequestListener<MultiMatchResponseInfo>()
        {
            // Branch choice example: a first call that gets kMatchAlreadyMathing cancels the
            // queued match, then calls match again with isRepeat true. That second reply is
            // forwarded even if it is kMatchAlreadyMathing again.
            @Override
            public void onSuccess(final MultiMatchResponseInfo response)
            {
                //匹配结果无需取消或退出重试，或者强制回调
                if (forceCallback || (response.getMatchResult() != MatchPlayer_Status.kMatchAlreadyMathing.getValue()
                        && response.getMatchResult() != MatchPlayer_Status.kMatchAlreadyGaming.getValue()))
                {
                    JSONObject data = new JSONObject();
                    try
                    {
                        data.put("code", 0);
                        JSONObject dataParam = new JSONObject();
                        dataParam.put("result", response.getMatchResult());
                        // The route from the reply is converted through Route into the JSON shape
                        // the page expects. The whole reply is wrapped as {code: 0, data: {result,
                        // routeInfo}}.
                        dataParam.put("routeInfo", new Route(response.getRouteInfo()).getRouteJSON());
                        data.put("data", dataParam);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        // The error toast is posted to the handler named "thread_ui", so it is
                        // shown from that handler's thread rather than from the callback's thread.
                        HandlerFactory.getHandler("thread_ui").post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Toast.makeText(BaseApp.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                        // When the reply cannot be turned into JSON, the page gets a
                        // protocol-parse error instead of a success. The return stops the success
                        // callback from also firing.
                        getPluginManager().callbackError(RequestCode.NetworkParseProtocolFail, RequestCode.NetworkParseProtocolFailMsg, callbackName);
                        return;
                    }
                    getPluginManager().callback2JavaScript(callbackName, data);
                }
                else if (response.getMatchResult() == MatchPlayer_Status.kMatchAlreadyMathing.getValue())
                {
                    Logger.d(TAG, "user status is kMatchAlreadyMathing,start to cancelMatch");
                    //已经处在匹配队列，尝试取消
                    GameUtil.cancelMatch(gameId, policy, new SocketRequest.RequestListener<CancelMatchResponseInfo>()
                    {
                        @Override
                        public void onSuccess(CancelMatchResponseInfo response)
                        {
                            // The cancel's outcome does not matter: both success and error retry
                            // the match in forced-callback mode, so the page always gets an
                            // answer.
                            match(params, true);
                        }

                        @Override
                        public void onError(int errorCode, String message)
                        {
                            match(params, true);
                        }
                    });
                }
                else if (response.getMatchResult() == MatchPlayer_Status.kMatchAlreadyGaming.getValue())
                {
                    // The route from the match reply identifies the running game to leave, and it
                    // is passed with force value 1.
                    Logger.d(TAG, "user status is kMatchAlreadyGaming,start to exitGame");
                    //已经处在游戏中，尝试退出游戏
                    GameUtil.exitGame(response.getRouteInfo(), 1, new SocketRequest.RequestListener<ForceExitGameResponseInfo>()
                    {
                        @Override
                        public void onSuccess(ForceExitGameResponseInfo response)
                        {
                            // As with cancel, both outcomes of the exit retry the match once with
                            // a forced callback.
                            match(params, true);
                        }

                        @Override
                        public void onError(int errorCode, String message)
                        {
                            match(params, true);
                        }
                    });
                }
            }

            // Socket or server failures pass their code and message unchanged to the page.
            @Override
            public void onError(int errorCode, String message)
            {
                getPluginManager().callbackError(errorCode, message, callbackName);
            }
        });
        // The request is only queued here, and match returns at once. Every reply, including
        // retries, arrives through the listener above.
        SocketRequest.getInstance().send(requestTask);
    }

    /**
     * 获取游戏数据
     *
     * @param params
     */
    private void getGameData(JSONObject params)
    {
        final String callbackName = params.optString("callbackName", "");
        JSONObject data = params.optJSONObject("data");
        // The route arrives as a string and is turned into a RouteInfo by Route. A missing route
        // becomes the empty string.
        Route route = new Route(data.optString("route", ""));
        // The sequence arrives as a decimal string and is parsed to a long. A missing key becomes
        // "0", so the sequence is 0.
        long sequence = Long.parseLong(data.optString("sequence", "0"));
        GetGameDataRequestInfo getGameDataRequestInfo = new GetGameDataRequestInfo(2, new byte[0], route.getRouteInfo(), sequence, false);
        RequestTask<GetGameDataRequestInfo, GetGameDataResponseInfo> getDataTask = new RequestTask(GetGameDataResponseInfo.class.getName(), getGameDataRequestInfo, new SocketRequest.RequestListener<GetGameDataResponseInfo>()
        {
            @Override
            public void onSuccess(GetGameDataResponseInfo getGameDataResponse)
            {
                Logger.d(TAG, "getGameData success");
                JSONObject data = new JSONObject();
                try
                {
                    data.put("code", 0);
                    JSONObject dataParam = new JSONObject();
                    // The sequence goes back to the page as a string, which mirrors how it is read
                    // from the request.
                    dataParam.put("sequence", String.valueOf(getGameDataResponse.getSequence()));
                    // The server's game data string must be a JSON object. Any other text throws
                    // and turns into the protocol-parse error below.
                    dataParam.put("gameData", new JSONObject(getGameDataResponse.getJsonStringGameData()));
                    PlayerBigWinInfo playerBigWinInfo = getGameDataResponse.getPlayBigWinInfo();
                    // The playerBigWinInfo field is added only when the reply carries it, so the
                    // page must handle its absence.
                    if (playerBigWinInfo != null)
                    {
                        dataParam.put("playerBigWinInfo", Wire2Json.toJson(playerBigWinInfo));
                    }
                    data.put("data", dataParam);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    HandlerFactory.getHandler("thread_ui").post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Toast.makeText(BaseApp.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Parse failures report the protocol-parse code to the page, and the return
                    // skips the success callback.
                    getPluginManager().callbackError(RequestCode.NetworkParseProtocolFail, RequestCode.NetworkParseProtocolFailMsg, callbackName);
                    return;
                }
                getPluginManager().callback2JavaScript(callbackName, data);
            }

            @Override
            public void onError(int errorCode, String message)
            {
                getPluginManager().callbackError(errorCode, message, callbackName);
            }
        });
        SocketRequest.getInstance().send(getDataTask);
    }

    /**
     * 游戏指令
     *
     * @param params
     */
    private void doGameCommand(JSONObject params)
    {
        //构造请求信息
        final String callbackName = params.optString("callbackName", "");
        JSONObject data = params.optJSONObject("data");
        // Command, sequence, game data and route are read with defaults of 0, "0", "" and ""
        // respectively.
        int betCmd = data.optInt(KEY_CMD, 0);
        long sequence = Long.parseLong(data.optString("sequence", "0"));
        String gameData = data.optString("gameData", "");
        Route route = new Route(data.optString("route", ""));
        // The page's gameData string is sent as raw bytes using the platform default charset,
        // which is UTF-8 on Android.
        DoGameCommandRequestInfo doGameCommandRequestInfo = new DoGameCommandRequestInfo(2, betCmd, gameData.getBytes(), route.getRouteInfo(), sequence);
        RequestTask<DoGameCommandRequestInfo, DoGameCommandResponseInfo> doGameRequestTask = new RequestTask(DoGameCommandResponseInfo.class.getName(),
                doGameCommandRequestInfo,
                new SocketRequest.RequestListener<DoGameCommandResponseInfo>()
                {
                    @Override
                    public void onSuccess(DoGameCommandResponseInfo response)
                    {
                        Logger.d(TAG, "doGameCommand success");
                        JSONObject data = new JSONObject();
                        try
                        {
                            data.put("code", 0);
                            JSONObject dataParam = new JSONObject();
                            // The reply's game response is parsed as a JSON object and returned as
                            // {code: 0, data: {gameData}}. Text that is not an object throws and
                            // reports a protocol-parse error.
                            dataParam.put("gameData", new JSONObject(response.getGameResponse()));
                            data.put("data", dataParam);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            HandlerFactory.getHandler("thread_ui").post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Toast.makeText(BaseApp.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                            // Parse failures use the same error path as getGameData: the page gets
                            // the protocol-parse code and no success callback.
                            getPluginManager().callbackError(RequestCode.NetworkParseProtocolFail, RequestCode.NetworkParseProtocolFailMsg, callbackName);
                            return;
                        }
                        getPluginManager().callback2JavaScript(callbackName, data);
                    }

                    @Override
                    public void onError(int errorCode, String message)
                    {
                        getPluginManager().callbackError(errorCode, message, callbackName);
                    }
                });
        SocketRequest.getInstance().send(doGameRequestTask);
    }

    /**
     * 退出游戏
     *
     * @param params
     */
    private void exitGame(JSONObject params)
    {
        final String callbackName = params.optString("callbackName", "");
        JSONObject data = params.optJSONObject("data");
        // force is passed through to GameUtil.exitGame as an integer, with 0 when missing.
        // finishImmediately defaults to false.
        int force = data.optInt("force", 0);
        boolean finishImmediately = data.optBoolean("finishImmediately", false);
        Route route = new Route(data.optString("route", ""));
        // The exit request runs asynchronously, and its success or error is reported to the page
        // under callbackName.
        GameUtil.exitGame(route.getRouteInfo(), force, new SocketRequest.RequestListener<ForceExitGameResponseInfo>()
        {
            @Override
            public void onSuccess(ForceExitGameResponseInfo response)
            {
                Logger.d(TAG, "exitGame success");
                JSONObject data = new JSONObject();
                try
                {
                    data.put("code", 0);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // Success carries only {code: 0}. The JSONException catch cannot lose the
                // callback, because the callback follows it.
                getPluginManager().callback2JavaScript(callbackName, data);
            }

            @Override
            public void onError(int errorCode, String message)
            {
                getPluginManager().callbackError(errorCode, message, callbackName);
            }
        });
        // With finishImmediately set, the container finishes right after the request is sent,
        // without waiting for its reply. The later callback may then reach a page that has already
        // been closed.
        if (finishImmediately)
        {
            getPluginManager().finish();
        }
    }

    /**
     * 结束当前webview容器，返回结果给游戏
     *
     * @param params
     */
    private void finish(JSONObject params)
    {
        String callbackName = params.optString("callbackName", "");
        // The callback is sent before finish so the page is notified while the container still
        // exists.
        getPluginManager().callback2JavaScript(callbackName);
        getPluginManager().finish();
    }

    /**
     * 打开结算界面
     *
     * @param params
     */
    private void openResult(JSONObject params)
    {
        String callbackName = params.optString("callbackName", "");
        JSONObject data = params.optJSONObject("data");
        Route route = new Route(data.optString("route", ""));
        int policyId = data.optInt("policyId", 0);
        String fromSource = data.optString("from", "");
        // The result screen is started from the global application context. That is why the next
        // line adds FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from
        // outside an activity.
        Intent intent = new Intent(BaseApp.getGlobalContext(), PKResultSelfShowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The default result_type is 3. A "from" value equal to FROM_LIMITED_ARENA overwrites it
        // with 4, and any other or missing value keeps 3.
        intent.putExtra("result_type", 3);
        if (FROM_LIMITED_ARENA.equals(fromSource))
        {
            intent.putExtra("result_type", 4);
        }

        // 设置额外信息
        JSONObject extraInfo = data.optJSONObject("extraInfo");
        if (extraInfo != null)
        {
            // extraInfo travels as a JSON string extra and is put only when the page supplied an
            // object.
            intent.putExtra("extra_info", extraInfo.toString());
        }

        // The route and policy are handed to the result screen, and then the page is called back
        // and the container finished.
        intent.putExtra("route_info", route.getRouteInfo());
        intent.putExtra("policy_id", policyId);
        BaseApp.getGlobalContext().startActivity(intent);
        getPluginManager().callback2JavaScript(callbackName);
        getPluginManager().finish();
    }

    /**
     * 点击退出回调给h5,然后掉用系统返回键面
     *
     * @param params
     */
    private void clickExit(JSONObject params)
    {
        // route stays null when params is null. In that case no callback is sent, but the back
        // action still runs on the hosting activity.
        Route route = null;
        if (params == null)
        {
            Logger.e("GameLogicPlugin_xyz", "clickExit - params = null! ");
        }
        else
        {
            final String callbackName = params.optString("callbackName", "");
            JSONObject data = params.optJSONObject("data");
            route = new Route(data.optString("route", ""));
            // The page is called back before the back press, since going back may tear down the
            // page.
            getPluginManager().callback2JavaScript(callbackName);
        }

        // Both browser hosts are handled the same way: the route is stored on the activity when
        // one was parsed, then the activity's own back handling runs.
        Activity activity = getPluginManager().getActivity();
        if (activity instanceof X5BrowserActivity)
        {
            if (route != null && route.getRouteInfo() != null)
            {
                ((X5BrowserActivity) activity).setRouteInfo(route.getRouteInfo());
            }
            ((X5BrowserActivity) activity).doBackPressed();
        }
        else if (activity instanceof BrowserActivity)
        {
            if (route != null && route.getRouteInfo() != null)
            {
                ((BrowserActivity) activity).setRouteInfo(route.getRouteInfo());
            }
            ((BrowserActivity) activity).doBackPressed();
        }
        else
        {
            // Any other host only logs, so no back action happens.
            Logger.e("GameLogicPlugin_xyz", "clickExit - error activity = " + activity);
        }
    }

    /**
     * 再来一局
     *
     * @param params
     */
    private void matchAgain(final JSONObject params)
    {
        // Null params get a log line and a toast but no JavaScript callback, because the callback
        // name cannot be read.
        if (params == null)
        {
            Logger.e("GameLogicPlugin_xyz", "matchAgain failed, params = null! ");
            Toast.makeText(getPluginManager().getActivity(), "发起请求失败，参数为空 ", Toast.LENGTH_SHORT).show();
            return;
        }
        final String callbackName = params.optString("callbackName", "");
        JSONObject data = params.optJSONObject("data");
        final int policyId = data.optInt("policyId", 0);
        final int gameId = data.optInt("gameId", 0);
        // Game info is looked up asynchronously by gameId before the next match starts. The
        // lookup's outcome decides whether the container finishes.
        GameDataManager.getInstance().getGameInfoById(gameId, new IResultListener<GameInfo>()
        {
            @Override
            public void onSuccess(GameInfo result)
            {
                // When the React bridge handles the game itself, this method sends no callback and
                // does not finish. Otherwise the native match screen opens, the page is called
                // back, and the container finishes.
                if (!ReactMatchGameBridge.gotoReactGameIfNeeded(result, data))
                {
                    GameUtil.launchPKFieldActivity(getPluginManager().getActivity(), result, policyId);
                    getPluginManager().callback2JavaScript(callbackName);
                    getPluginManager().finish();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage)
            {
                // On lookup failure the page is still called back, without error details, and the
                // container stays open with a toast showing the error code.
                getPluginManager().callback2JavaScript(callbackName);
                Logger.e("GameLogicPlugin_xyz", "matchAgain failed, errorCode = " + errorCode + " errorMessage = " + errorMessage);
                Toast.makeText(getPluginManager().getActivity(), "发起请求失败，错误码 " + errorCode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 匹配 + 开桌 + 结束当前界面
     */
    private void playOnceMore(final JSONObject params)
    {
        // Null params are treated as in matchAgain: a log line and a toast, with no callback.
        if (params == null)
        {
            Logger.e("GameLogicPlugin_xyz", "playOnceMore failed, params = null! ");
            Toast.makeText(getPluginManager().getActivity(), "发起请求失败，参数为空 ", Toast.LENGTH_SHORT).show();
            return;
        }
        final String callbackName = params.optString("callbackName", "");
        JSONObject data = params.optJSONObject("data");
        final int gameId = data.optInt("gameId", 0);
        final int policyId = data.optInt("policyId", 0);
        // Each of these stays at its initial value (null or empty) if the matching part of data
        // fails to parse. In that case null is what gets passed on.
        RouteInfo routeInfo = null;
        List<Long> innerIdList = new ArrayList<>();
        Player waitingPlayer = null;
        // 房间号转换
        try
        {
            // The route string is parsed as JSON and mapped onto the RouteInfo message. A parse
            // failure only prints the stack trace and leaves routeInfo null.
            routeInfo = Json2Wire.json2wire(RouteInfo.class,
                    new JSONObject(data.optString("route", "")));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        JSONArray playerInfos = null;
        try
        {
            playerInfos = new JSONArray(data.optString("playerInfos", ""));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The loop runs only when playerInfos parsed as an array. Each element is itself a JSON
        // string holding one player.
        for (int i = 0; playerInfos != null && i < playerInfos.length(); i++)
        {
            GamePlayerInfo gamePlayerInfo = null;
            try
            {
                gamePlayerInfo = Json2Wire.json2wire(GamePlayerInfo.class,
                        new JSONObject(playerInfos.optString(i)));
                // Every parsed player's inner id is collected, including the current user's,
                // before the self check.
                innerIdList.add(gamePlayerInfo.inner_id);
                // 筛选非自己的对手信息
                if (gamePlayerInfo.inner_id != UserManager.getInstance().getInnerId())
                {
                    // Example: for players [self, A, B], waitingPlayer ends up as B, because each
                    // non-self player overwrites the previous one.
                    waitingPlayer = new Player(gamePlayerInfo.inner_id);
                    waitingPlayer.name = gamePlayerInfo.name;
                    waitingPlayer.imageURL = gamePlayerInfo.head_url;
                    waitingPlayer.sex = gamePlayerInfo.sex;
                }
            }
            catch (Exception e)
            {
                // 跳过无法解析的玩家信息
            }
        }

        // Final copies let the asynchronous listener below use the values computed in this method.
        final Player finalWaitingPlayer = waitingPlayer;
        final RouteInfo finalRouteInfo = routeInfo;
        GameDataManager.getInstance().getGameInfoById(gameId, new IResultListener<GameInfo>()
        {
            @Override
            public void onSuccess(GameInfo result)
            {
                // After the game info is found, the match-again request gets the opponent, the
                // game, the policy, the old route and all player ids. The boolean arguments are
                // passed as literals.
                MatchAgainUtil.requestMatchAgain(getPluginManager().getActivity(),
                        true,
                        finalWaitingPlayer,
                        result,
                        policyId,
                        finalRouteInfo,
                        innerIdList,
                        new IResultListener<Boolean>()
                        {
                            @Override
                            public void onSuccess(Boolean result)
                            {
                                // Only a successful match-again closes the container. Both
                                // outcomes call the page back.
                                getPluginManager().callback2JavaScript(callbackName);
                                getPluginManager().finish();
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage)
                            {
                                // On failure the page is called back and the error logged, but no
                                // toast is shown, unlike the lookup failure below.
                                getPluginManager().callback2JavaScript(callbackName);
                                Logger.e("GameLogicPlugin_xyz", "playOnceMore failed, errorCode = " + errorCode + " errorMessage = " + errorMessage);
                            }
                        }, true);
            }

            @Override
            public void onError(int errorCode, String errorMessage)
            {
                getPluginManager().callback2JavaScript(callbackName);
                Logger.e("GameLogicPlugin_xyz", "playOnceMore getGameInfoById failed, errorCode = " + errorCode + " errorMessage = " + errorMessage);
                Toast.makeText(getPluginManager().getActivity(), "获取游戏信息失败，错误码 " + errorCode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * H5对应请求调用的接口，包括参数Route和Json格式的显示的显示的位置和大小等信息
     *
     * @param params
     */
    private void openQuickChat(JSONObject params)
    {

        // Example: a 1080 by 1920 view with showPoint [0.5, 0.25] puts the action icon at (540,
        // 480). The showPoint values are fractions of the view size, and the products are
        // truncated to int.
        Point actionIconPoint = new Point();
        HashMap<Long, Point> alluserMap = new HashMap<Long, Point>();
        try
        {
            String callbackName = params.optString("callbackName", "");
            JSONObject data = params.optJSONObject("data");
            Route route = new Route(data.optString("route", ""));
            // avatarWidth is passed through as the avatar size, with 0 when missing.
            int avatarSize = data.optInt("avatarWidth");
            JSONArray actionIconShowPoint = data.optJSONArray("showPoint");
            int viewWidth = ScreenManager.getSelfWidth();
            int viewHeight = ScreenManager.getSelfHeight();
            actionIconPoint.set((int) (viewWidth * actionIconShowPoint.optDouble(0)), (int) (viewHeight * actionIconShowPoint.optDouble(1)));
            JSONObject allUserShowPoint = data.optJSONObject("displayDic");
            // Each key of displayDic is a user inner id as a decimal string, mapped to a
            // fractional [x, y] pair. Each pair is scaled exactly like the action icon.
            Iterator<String> keys = allUserShowPoint.keys();
            while (keys.hasNext())
            {
                String key = keys.next();
                // A key that is not a number throws here. The catch at the end then drops the
                // whole request, including the callback.
                long innerId = Long.parseLong(key);
                JSONArray tmpJsonArray = allUserShowPoint.optJSONArray(key);
                Point userShowPoint = new Point((int) (viewWidth * tmpJsonArray.optDouble(0)), (int) (viewHeight * tmpJsonArray.optDouble(1)));
                alluserMap.put(innerId, userShowPoint);
            }
            // The chat view is shown only in the X5 host. The callback is sent in every case where
            // parsing succeeded.
            Activity activity = getPluginManager().getActivity();
            if (activity instanceof X5BrowserActivity)
            {
                ((X5BrowserActivity) activity).showGameChatView(route.getRouteInfo(), avatarSize, actionIconPoint, alluserMap);
            }
            getPluginManager().callback2JavaScript(callbackName);
        }
        catch (Exception e)
        {
            // Any failure in parsing or display only prints the stack trace, so the page receives
            // no callback.
            e.printStackTrace();
        }
    }

    /**
     * 隐藏快捷聊天view
     *
     * @param params
     */
    private void hideQuickChat(JSONObject params)
    {
        // The callback is sent before hiding and does not depend on having an activity.
        if (params != null)
        {
            String callbackName = params.optString("callbackName", "");
            getPluginManager().callback2JavaScript(callbackName);
        }
        //close quickchatview
        Activity activity = getPluginManager().getActivity();
        if (activity == null)
        {
            return;
        }

        if (activity instanceof X5BrowserActivity)
        {
            ((X5BrowserActivity) activity).hideGameChatView();
        }
    }

    /**
     * 设置进度条
     *
     * @param params
     */
    private void setProgress(JSONObject params)
    {
        // Null params do nothing at all: there is no callback and no progress change.
        if (params != null)
        {
            try
            {
                String callbackName = params.optString("callbackName", "");
                JSONObject data = params.optJSONObject("data");
                // A missing progress value becomes 0. It is applied only in the X5 host, but the
                // callback is sent for any host.
                int progress = data.optInt("progress");
                Activity activity = getPluginManager().getActivity();
                if (activity instanceof X5BrowserActivity)
                {
                    ((X5BrowserActivity) activity).setWebProgress(progress);
                }
                getPluginManager().callback2JavaScript(callbackName);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unregistering here stops events from reaching this plugin after its page is gone.
     */
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //////////////////////////////////////////  事件通知 ///////////////////////////////////////
    public void onEvent(GameMatchTimeoutEvent event)
    {
        Logger.d(TAG, "GameMatchTimeoutEvent triggered");
        JSONObject data = new JSONObject();
        try
        {

            // Each event is pushed to the page as {eventType: simple class name}, with no event
            // payload.
            data.put("eventType", GameMatchTimeoutEvent.class.getSimpleName());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        getPluginManager().push2JavaScript(data);
    }

    public void onEvent(GameMatchDoneEvent event)
    {
        // The log text names GameStartEvent, but the pushed eventType is the GameMatchDoneEvent
        // simple name.
        Logger.d(TAG, "GameStartEvent triggered");
        JSONObject data = new JSONObject();
        try
        {
            data.put("eventType", GameMatchDoneEvent.class.getSimpleName());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        getPluginManager().push2JavaScript(data);
    }

    public void onEvent(GameUpdateEvent event)
    {
        Logger.d(TAG, "GameUpdateEvent triggered");
        JSONObject data = new JSONObject();
        try
        {

            data.put("eventType", GameUpdateEvent.class.getSimpleName());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // Only this event handler reports a JSON failure with a toast. The push below still
            // happens with whatever the data holds.
            HandlerFactory.getHandler("thread_ui").post(new Runnable()
            {
                @Override
                public void run()
                {
                    Toast.makeText(BaseApp.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
        getPluginManager().push2JavaScript(data);
    }

}
