/*
 * Shows the current player's own result after a match, then hands off to a detail screen, a
 * rank-change view or a limited-arena result view. onCreate reads a result type from the intent.
 * initData fills the game, route and record-id fields for that type and requests the full game
 * info asynchronously. render then either draws from a stored record or starts a timer that polls
 * live game data every 2000 ms. Each data source is turned into mItemList, and notifyDataSetChange
 * picks the current user's row to set the score, coins, icons and action button; a database-change
 * event or a room-invalid error ends the polling.
 */
package com.zennoren.apollo.modules.pk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.syrenor.common.game.Player;
import com.syrenor.common.utils.SoundPoolUtils;
import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.LoopTextView;
import com.squareup.wire.Wire;
import com.tencent.stat.StatService;
import com.garratra.reporter.common.ReporterUtil;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.cache.ActivityManager;
import com.zennoren.apollo.business.event.LevelChangeEvent;
import com.zennoren.apollo.business.event.OtherPersonDialogEvent;
import com.zennoren.apollo.business.event.PKGameDBModifyEvent;
import com.zennoren.apollo.business.event.PlayAgainMsgEvent;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.game.PKGameRecordManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.constant.GameInfoConstant;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.stat.StatConstants;
import com.zennoren.apollo.common.stat.StatErrorEventReporter;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.PKGameRecordModel;
import com.zennoren.apollo.io.database.model.UnreadMessageNumModel;
import com.zennoren.apollo.modules.chat.MessageReceiver;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.gamedetail.GameDetailPolicyItemPresentationModel;
import com.zennoren.apollo.modules.limitedarena.util.LArenaProtocolUtil;
import com.zennoren.apollo.modules.limitedarena.util.LArenaUtil;
import com.zennoren.apollo.modules.limitedarena.view.PKResultLimitedArenaView;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.main.page.game.GameURLUtil;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.matchagain.MatchAgainUtil;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.modules.pk.widget.PKResult1v1CodeMatchView;
import com.zennoren.apollo.modules.pk.widget.PKResultSelfRankUpView;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadManager;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadTask;
import com.zennoren.apollo.protocol.protobuf.game.GamePlayerInfo;
import com.zennoren.apollo.protocol.protobuf.game.GameResult;
import com.zennoren.apollo.protocol.protobuf.game.GetArenaResultRsp;
import com.zennoren.apollo.protocol.protobuf.game.PlayerRank;
import com.zennoren.apollo.protocol.protobuf.game.PlayerResult;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownGetGameDataRspBuf;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownPlayerData;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownPlayerStatus;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyDetail;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyType;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.game.ForceExitGameResponseInfo;
import com.zennoren.apollo.protocol.request.game.GetGameDataResponseInfo;
import com.zennoren.apollo.protocol.request.limitedarena.GetArenaResultRequest;
import com.zennoren.apollo.protocol.request.match.MatchArenaRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okio.ByteString;

/**
 * Builds on TitleBarActivity, which supplies the titleBar field, the title-bar loading view and
 * showToast used throughout.
 */
public class PKResultSelfShowActivity extends TitleBarActivity
{
    public static final String TAG = PKResultSelfShowActivity.class.getSimpleName();

    private static final int REQUEST_CODE_MINIGAME = 0;

    /**
     * Intent extra keys. startResultDetailActivity passes the same literal strings
     * ("extra_game_info", "route_info", "policy_id", "result_type", "extra_info") to the detail
     * screen.
     */
    public static final String EXTRA_GAME_RECORD_ID = "extra_game_record_id";

    public static final String EXTRA_FROM_PKRESULT = "from_pkresult";

    public static final String EXTRA_PLAYERS = "players";

    public static final String EXTRA_GAME_INFO = "extra_game_info";

    public static final String EXTRA_ROUTE_INFO = "route_info";

    public static final String EXTRA_POLICY_ID = "policy_id";

    public static final String EXTRA_POLICY_TYPE = "policy_type";

    /**
     * Period in milliseconds between polls; it is given to Timer.schedule as the repeat period.
     */
    private static final int requestLoopGap = 2000;

    /**
     * initData and render branch on these values. The limited-arena type waits for the game-info
     * callback, while the other three types go through the record or polling path.
     */
    public static final int RESULT_TYPE_PLAYING = 1;
    public static final int RESULT_TYPE_COMPLETED = 2;
    public static final int RESULT_TYPE_WEB_GAME = 3;
    public static final int RESULT_TYPE_LIMITED_ARENA = 4;
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_EXTRA_INFO = "extra_info";

    private String mGameIconUrl;
    private String mGameName;

    /**
     * Holds the last GameResult that a poll returned. It is set just before polling stops and
     * rendering begins.
     */
    private GameResult mGameResult;

    private GameInfo mGameInfo;

    /**
     * The generated ViewBinder assigns these fields directly, so they are package-private rather
     * than private.
     */
    @Bind(R.id.pkresult_self_result_bg)
    ImageView mResultBgImg;

    @Bind(R.id.pkresult_self_result_icon)
    ImageView mResultIconImg;

    @Bind(R.id.pkresult_self_score_text)
    TextView mScoreTxt;

    @Bind(R.id.pkresult_self_coins_button)
    Button mCoinCaculatingButton;

    @Bind(R.id.pkresult_self_coins_caculating)
    TextView mCoinCaculatingTxt;

    @Bind(R.id.pkresult_self_coins_caculating_dot)
    LoopTextView mCoinCaculatingDotTxt;

    @Bind(R.id.pkresult_self_coins_txt)
    TextView mCoinTxt;

    @Bind(R.id.pkresult_self_action_button)
    Button mActionButton;

    @Bind(R.id.pkresult_self_history_icon)
    ImageView mHistoryIcon;

    @Bind(R.id.self_score_container)
    ViewGroup scoreContainer;

    @Bind(R.id.self_rank_container)
    PKResultSelfRankUpView rankContainer;

    @Bind(R.id.self_codematch_container)
    PKResult1v1CodeMatchView codeMatchContainer;

    @Bind(R.id.self_limitedarena_container)
    PKResultLimitedArenaView limitedArenaContainer;

    /**
     * Identifies the game room. It is taken from the intent and used to poll game data, to request
     * a match again and as an extra for the detail screen.
     */
    private RouteInfo mRouteInfo;

    /**
     * Set when the activity object is created. Both report calls subtract it from the current time
     * to give how long the result took to show.
     */
    private long startGetResultTime = System.currentTimeMillis();

    /**
     * Stays at PLAYING when the intent carries no result type, because initUI reads it with this
     * as the default.
     */
    private int mResultType = RESULT_TYPE_PLAYING;

    private int mGameId;
    private int mGamePolicyId;

    private PolicyDetail mPolicyDetail;

    /**
     * Per-player rows for the latest render. Every render method clears and refills it, and
     * notifyDataSetChange and the click handlers read it afterwards.
     */
    private ArrayList<PKSingleResultItem> mItemList = new ArrayList<PKSingleResultItem>();

    /**
     * Player details gathered while polling. The list is replaced only when a response carries a
     * non-empty list, so an empty response keeps the players already known.
     */
    private List<GamePlayerInfo> mPlayerInfoList = new ArrayList<GamePlayerInfo>();

    /**
     * Key of the stored record for this match, and also the key used in idInHandMap. It stays an
     * empty string until initData sets it.
     */
    private String pkRecordId = "";

    private PKGameRecordModel recordModel;

    private volatile boolean hasShowAnimation = false;

    /**
     * Set once a stored record arrives through the database event. Later poll ticks and callbacks
     * that are still in flight see it and stop the timer instead of rendering.
     */
    private boolean gameHasFinish = false;

    private boolean mIsFromPkResult;

    /**
     * Highest history score seen for the current user. setMyselfHistoryScore only ever raises it.
     */
    private int myHistoryScore = 0;

    private PluginDownloadTask[] mPluginDownloadTasks;

    /**
     * Guards against starting a second play-again request before the first one answers. Both
     * callbacks reset it, and onEvent(PlayAgainMsgEvent) ignores pushes while it is set.
     */
    private boolean mIsPlayOnceMoreClicked = false;
    private boolean mIsGotoDetailClicked = false;

    /**
     * Set by the first notifyDataSetChange. onCreate reads it to decide whether to show the
     * loading view, and the game-info callback reads it to decide whether to redraw.
     */
    private boolean mHasRefreshedUI = false;

    /**
     * Static set of record ids whose result screen exists, stored as a map with the same id as key
     * and value. All instances share it, and getIdInHand exposes it to other classes.
     */
    private static HashMap<String, String> idInHandMap = new HashMap<String, String>();

    public static HashMap<String, String> getIdInHand() {
        return idInHandMap;
    }

    private static void insertIdInHand(String dbId) {
        idInHandMap.put(dbId, dbId);
    }

    private static void deleteIdInHand(String dbId) {
        idInHandMap.remove(dbId);
    }

    /**
     * Polling timer and its task. pauseLoop cancels the timer, and a cancelled java.util.Timer
     * cannot take new tasks, so startLoop builds a fresh Timer each time.
     */
    private TimerTask loopTimerTask;
    private Timer loopTimer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pk_result_selfshow_layout);
        // The order matters. initUI reads the result type that initData and render branch on, and
        // render may already draw a stored result; in that case mHasRefreshedUI is true and no
        // loading view appears.
        initUI();
        initData();
        render();
        // From here until onDestroy, the onEvent methods receive PKGameDBModifyEvent and
        // PlayAgainMsgEvent.
        EventBus.getDefault().register(this);
        if (!mHasRefreshedUI) {
            showTitleBarLoadingView();
        }
    }

    /**
     * Left empty because the title is only known later; setTitleBarString sets it once a game name
     * is available.
     */
    @Override
    protected void initTitleBar() {
    }

    /**
     * Builds the title from the game name, adding "-" and the policy type string once
     * mPolicyDetail is known. Without a titleBar nothing happens.
     */
    private void setTitleBarString() {
        if (titleBar != null) {
            String title = mGameName;
            if (mPolicyDetail != null) {
                String typeStr = GameDetailPolicyItemPresentationModel.getTypeString(mPolicyDetail);
                title = title + "-" + typeStr;
            }
            titleBar.setTitle(title);
        }
    }

    private void initUI() {
        // initData and render run after this method and branch on the value stored here.
        mResultType = getIntent().getIntExtra(RESULT_TYPE, RESULT_TYPE_PLAYING);
        showVideoBackground();
        // The score view is the default. The other three containers stay hidden until a rank
        // change, a code match or an arena result is chosen.
        scoreContainer.setVisibility(View.VISIBLE);
        rankContainer.setVisibility(View.GONE);
        codeMatchContainer.setVisibility(View.GONE);
        limitedArenaContainer.setVisibility(View.GONE);
        // Makes the dots after the calculating text cycle from none to three while coins are being
        // worked out.
        mCoinCaculatingDotTxt.setText(new String[] {"", ".", "..", "..."}, 1000);
    }

    private void initData() {
        // Passed to the code-match view as its negation.
        mIsFromPkResult = getIntent().getBooleanExtra(EXTRA_FROM_PKRESULT, false);
        if (mResultType == RESULT_TYPE_COMPLETED) {
            pkRecordId = getIntent().getStringExtra(EXTRA_GAME_RECORD_ID);
            // A missing id is queried as an empty string rather than null. The record's fields are
            // then read to rebuild a GameInfo, with names and URLs encoded as UTF-8 bytes.
            recordModel = PKGameRecordManager.getInstance().query(TextUtils.isEmpty(pkRecordId) ? "" : pkRecordId);
            mGamePolicyId = recordModel.gamePolicyId;
            mGameName = recordModel.gameName;
            mGameIconUrl = recordModel.gameIconUrl;
            mGameId = recordModel.gameId;
            GameInfo.Builder builder = new GameInfo.Builder();
            builder.game_icon_url(ByteString.encodeUtf8(recordModel.gameIconUrl));
            builder.game_id(recordModel.gameId);
            builder.game_name(ByteString.encodeUtf8(recordModel.gameName));
            builder.game_jump_url(ByteString.encodeUtf8(recordModel.gameJumpUrl));
            builder.game_title(ByteString.encodeUtf8(recordModel.gameName));
            mGameInfo = builder.build();
            // The download tasks are derived from the rebuilt GameInfo here. The game-info
            // callback replaces them once the full info arrives.
            mPluginDownloadTasks = PluginDownloadTask.convertGameProperty(mGameInfo);
            if (recordModel != null) {
                // Clears the unread mark for this record, now that its result is on screen.
                PKGameRecordManager.removeUnreadPKRecord(recordModel.id);
            }
        } else if (mResultType == RESULT_TYPE_PLAYING) {
            // Playing results carry the game info as a Serializable extra and the route as
            // protobuf bytes that Wire decodes.
            mGameInfo = (GameInfo)getIntent().getSerializableExtra(EXTRA_GAME_INFO);
            mPluginDownloadTasks = PluginDownloadTask.convertGameProperty(mGameInfo);
            mGameId = mGameInfo.game_id;
            mGamePolicyId = getIntent().getIntExtra(EXTRA_POLICY_ID, 0);
            byte[] routeData = getIntent().getByteArrayExtra(EXTRA_ROUTE_INFO);
            try {
                Wire wire = new Wire();
                mRouteInfo = wire.parseFrom(routeData, RouteInfo.class);
                mGameName = mGameInfo.game_name.utf8();
                // The record key combines the game id, server id, table id and table sequence, so
                // the same room always maps to the same stored-record key.
                pkRecordId = PKGameRecordModel.getPKRecordId(mGameInfo.game_id, mRouteInfo.server_id,
                        mRouteInfo.table_id, mRouteInfo.table_seq);
                mGameIconUrl = GameURLUtil.convertGameIconWithPrefix(mGameInfo.pic_prefix.utf8(), 2);
            } catch (Exception e) {
                showToast("route错误");
                e.printStackTrace();
            }
        } else if (mResultType == RESULT_TYPE_WEB_GAME) {
            // Web games pass the route as a Serializable rather than as bytes, and set no GameInfo
            // here; the game-info callback fills it in later.
            mRouteInfo = (RouteInfo) getIntent().getSerializableExtra(EXTRA_ROUTE_INFO);
            mGameId = mRouteInfo.game_id;
            mGamePolicyId = getIntent().getIntExtra(EXTRA_POLICY_ID, 0);
            pkRecordId = PKGameRecordModel.getPKRecordId(mRouteInfo.game_id, mRouteInfo.server_id,
                    mRouteInfo.table_id, mRouteInfo.table_seq);
            recordModel = PKGameRecordManager.getInstance().query(pkRecordId);
            if (recordModel != null) {
                PKGameRecordManager.removeUnreadPKRecord(recordModel.id);
            }
        } else if (mResultType == RESULT_TYPE_LIMITED_ARENA) {
            // Arena results hide the score view at once, because their own container replaces it
            // after the game info arrives.
            scoreContainer.setVisibility(View.GONE);

            mRouteInfo = (RouteInfo) getIntent().getSerializableExtra(EXTRA_ROUTE_INFO);
            mGameInfo = (GameInfo)getIntent().getSerializableExtra(EXTRA_GAME_INFO);
            // The game id comes from the route if there is one, otherwise from the game info,
            // otherwise it is 0.
            mGameId = mRouteInfo != null ? mRouteInfo.game_id : mGameInfo != null ? mGameInfo.game_id : 0;
        }
        // The id is registered even when pkRecordId is still empty.
        insertIdInHand(pkRecordId);

        // Fetches the full game info for mGameId. The callback resolves the policy detail for
        // mGamePolicyId, and notifyDataSetChange needs that detail before it draws the score.
        GameDataManager.getInstance().getGameInfoById(mGameId, new IResultListener<GameInfo>() {
            @Override
            public void onSuccess(GameInfo result) {
                mPolicyDetail = GameUtil.getPolicyDetail(result.policy_info.policy_info, mGamePolicyId);
                mGameInfo = result;
                mPluginDownloadTasks = PluginDownloadTask.convertGameProperty(mGameInfo);
                mGameName = mGameInfo.game_name.utf8();
                // The view work is posted to the handler named "thread_ui".
                HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                    @Override
                    public void run() {
                        setTitleBarString();
                        // Arena results are only drawn from this callback; render does nothing for
                        // them.
                        if (mResultType == RESULT_TYPE_LIMITED_ARENA) {
                            dismissTitleBarLoadingView();
                            showLimitedArenaResultConatianer();
                        } else if (mHasRefreshedUI && mResultType != RESULT_TYPE_WEB_GAME) {
                            notifyDataSetChange();
                        }
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.e(TAG, "get ticket info failed,recordId = " + pkRecordId);
                showToast("get ticket info failed");
            }
        });
        // Sets a provisional title from the name known so far. The callback sets the title again
        // once the policy type is known.
        setTitleBarString();
    }

    /**
     * Fired when the record store changes. Once the record for pkRecordId exists, it becomes the
     * final data and polling stops; changes to other records find nothing and are ignored.
     */
    public void onEvent(PKGameDBModifyEvent event) {
        PKGameRecordModel recordModel = PKGameRecordManager.getInstance().query(pkRecordId);
        if (recordModel != null) {
            gameHasFinish = true;
            pauseLoop();
            this.recordModel = recordModel;
            renderPlayerList(this.recordModel.getPlayers(), this.recordModel.getResults());
        }
    }

    private void render() {
        // A completed result whose record is missing falls through to the last branch, which
        // queries again and starts polling if the record is still absent.
        if (mResultType == RESULT_TYPE_COMPLETED && recordModel != null) {
            renderByRecordModel();
        } else if (mResultType == RESULT_TYPE_LIMITED_ARENA) {
            //限时竞技场结果在获取游戏信息后展示
        } else {
            // A record that is already stored is drawn at once. Without one, polling starts and
            // continues until data, an event or a room error ends it.
            recordModel = PKGameRecordManager.getInstance().query(pkRecordId);
            if (recordModel != null) {
                renderByRecordModel();
            } else {
                startLoop();
            }
        }
    }

    private void renderByRecordModel() {
        renderPlayerList(recordModel.getPlayers(), recordModel.getResults());
    }

    /**
     * Ranks the players in the GameResult against the player details gathered by polling.
     */
    private void renderByGameResult(GameResult gameResult) {
        renderPlayerListWithResult(mPlayerInfoList, gameResult.player_result);
    }

    private void getGameData() {
        // Runs on the timer's thread on every tick. Once the game has finished, the timer is
        // stopped instead of sending another request.
        if (gameHasFinish) {
            pauseLoop();
        } else {
            // Asks the server for player details only while none are known yet, so later polls
            // fetch results alone.
            boolean isNeedPlayerInfo = true;
            if (mPlayerInfoList != null && mPlayerInfoList.size() > 0) {
                isNeedPlayerInfo = false;
            }
            GameUtil.getGameData(mRouteInfo, new SocketRequest.RequestListener<GetGameDataResponseInfo>() {
                @Override
                public void onSuccess(GetGameDataResponseInfo response) {
                    // Checked again because the database event may have arrived while this request
                    // was in flight.
                    if (gameHasFinish) {
                        pauseLoop();
                    } else {
                        try {
                            int gameStatus = response.getGameStatus();
                            GameResult gameResult = response.getGameResult();
                            List<GamePlayerInfo> tmpPlayerList = response.getGamePlayerInfoList();
                            if (tmpPlayerList != null && tmpPlayerList.size() > 0) {
                                mPlayerInfoList.clear();
                                mPlayerInfoList.addAll(tmpPlayerList);
                            }

                            Logger.d("dbg_pkselfshow", "gameStatus = " + gameStatus + "  gameResult = " + gameResult);

                            // A GameResult is final, so polling stops before the rows are drawn
                            // from it.
                            if (gameResult != null) {
                                mGameResult = gameResult;
                                pauseLoop();
                                renderByGameResult(gameResult);
                            } else {
                                // Without a GameResult, the per-player game data carries live
                                // scores and any partial results.
                                GamePktownGetGameDataRspBuf data = response.getPKTownGameData();
                                if (data != null && data.game_data != null) {
                                    List<PlayerResult> results = null;
                                    if (data.game_data.game_result != null) {
                                        results = data.game_data.game_result.player_result;
                                        GamePlayerInfo hostPlayer = null;
                                        // Walks all player entries and keeps the last one whose
                                        // inner id matches the current user.
                                        for (int i = 0; i < data.game_data.player_datas.size(); i++) {
                                            GamePlayerInfo player = data.game_data.player_datas.get(i).player_info;
                                            if (player.inner_id == UserManager.getInstance().getInnerId()) {
                                                hostPlayer = player;
                                            }
                                        }
                                        PlayerResult hostResult = PKResultDetailActivity.getResult(results, UserManager.getInstance().getInnerId());
                                        // Polling stops only when both the user's player entry and
                                        // the user's result are present. Rendering happens either
                                        // way, so live scores show while others are still playing.
                                        if (hostPlayer != null && hostResult != null) {
                                            pauseLoop();
                                        }
                                    }
                                    renderPlayerList(data.game_data.player_datas, results);
                                }
                            }
                        } catch (Exception e) {
                            // A parse error is only logged, and the timer keeps polling.
                            Log.e(TAG, "gameData parse failed,message is " + e.getMessage());
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    getDataFail(errorCode);
                }
            }, isNeedPlayerInfo);
        }
    }

    public void getDataFail(int errorCode) {
        Logger.e(TAG, "getGameData fail,errorCode is " + errorCode);
        // Other error codes are only logged; polling continues and the next tick tries again. For
        // an invalid room, the stored record is tried first and then fetched through the message
        // interface.
        if (GameUtil.isGameRoomInvalidCode(errorCode)) {
            pauseLoop();
            recordModel = PKGameRecordManager.getInstance().query(pkRecordId);
            if (recordModel != null) {
                renderByRecordModel();
            } else {
                receiveResult();
            }
        }
        //处理步骤-
        // 判断错误码是否为房间已销毁
        // 查询该room_id对应的recordModel是否为空
        // 不为空 更新UI
        // 为空 调用消息接口拉取PK战果
    }

    /**
     * Pulls new messages and then looks the record up again. A record that is still missing, or a
     * failed pull, is reported as missing data.
     */
    private void receiveResult() {
        MessageReceiver.receiveMessage(new MessageReceiver.ReceiveMessageListener() {
            @Override
            public void onSuccess(ArrayList<ChatModel> newChats, ArrayList<UnreadMessageNumModel> unreads) {
                recordModel = PKGameRecordManager.getInstance().query(pkRecordId);
                if (recordModel != null) {
                    renderByRecordModel();
                } else {
                    reportNoData("pkRecord model is null after receive message");
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                reportNoData("receiveMessage failed from PKResultSelfShowActivity,errorCode is " + errorCode
                        + ",message is " + message);
            }
        });
    }

    private void reportNoData(String errorMessage) {
        Logger.e(TAG, errorMessage);
        StatErrorEventReporter.reportError(errorMessage);
        // Reports the game id, a fixed negative code and the time since startGetResultTime. A
        // result that is shown reports code 0 instead, in notifyDataSetChange.
        ReporterUtil.reportShowPKResult(mGameId, -60, System.currentTimeMillis() - startGetResultTime);
    }

    public void startLoop() {
        // Cancels any running timer first, so only one polling loop exists at a time.
        pauseLoop();
        loopTimer = new Timer();
        loopTimerTask = new TimerTask() {
            @Override
            public void run() {
                getGameData();
            }
        };
        // The first poll runs at once, and later polls follow every 2000 ms.
        loopTimer.schedule(loopTimerTask, 0, requestLoopGap);
    }

    public void pauseLoop() {
        // Both calls are harmless on a timer that is already cancelled, so pauseLoop may be called
        // repeatedly from ticks, callbacks and onDestroy.
        loopTimer.cancel();
        loopTimer.purge();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The page is tracked under "pkResultDetail_", the game id and the policy name. Tracking
        // is skipped while mPolicyDetail is null, for example before the game-info callback
        // returns.
        if (mPolicyDetail != null) {
            StatService.trackBeginPage(this, "pkResultDetail_" + mGameId + "_" + StatConstants.getPolicyName(mPolicyDetail.policy_type));
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (mPolicyDetail != null) {
            StatService.trackEndPage(this, "pkResultDetail_" + mGameId + "_" + StatConstants.getPolicyName(mPolicyDetail.policy_type));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen's id from the shared map, stops event delivery and stops polling.
        deleteIdInHand(pkRecordId);
        EventBus.getDefault().unregister(this);
        pauseLoop();

    }

    /**
     * Returns without touching mItemList when either list is null or empty, so the earlier render
     * stays on screen.
     */
    private void renderPlayerListWithResult(List<GamePlayerInfo> playerInfoList, List<PlayerResult> results) {
        if (results == null || results.size() == 0 || playerInfoList == null || playerInfoList.size() == 0) {
            return;
        }
        mItemList.clear();
        for (int i = 0; i < results.size(); i++) {
            PlayerResult playerResult = results.get(i);
            // Player details may be missing for a result. Such a row keeps the result's inner id,
            // while its name, image and state stay unset.
            GamePlayerInfo gamePlayerInfo = PKResultDetailActivity.getGamePlayerInfo(playerInfoList, playerResult.inner_id);
            PKSingleResultItem itemInfo = new PKSingleResultItem();
            // The rank is 1 plus the number of other results with a strictly higher score, so ties
            // share a rank. For scores 50, 80 and 80, each 80 gets rank 1 and the 50 gets rank 3.
            int rank = 1;
            for (PlayerResult otherResult : results) {
                if (playerResult.inner_id == otherResult.inner_id) {
                    continue;
                }
                if (playerResult.score < otherResult.score) {
                    rank++;
                }
            }
            itemInfo.mRank = rank;
            itemInfo.innerId = playerResult.inner_id;
            itemInfo.mCoins = playerResult.coin;
            itemInfo.mScore = playerResult.score;
            itemInfo.mResult = playerResult.result;
            itemInfo.mHistoryScore = playerResult.highest_histiory_score;
            itemInfo.playerRank = playerResult.player_rank;
            // Every row counts as finished, because a GameResult only arrives once the game is
            // over.
            itemInfo.hasFinish = true;
            if (gamePlayerInfo != null) {
                itemInfo.mName = gamePlayerInfo.name;
                itemInfo.mImageUrl = gamePlayerInfo.head_url;
                itemInfo.mSex = gamePlayerInfo.sex;
                itemInfo.innerId = gamePlayerInfo.inner_id;
                // Only rows that have player details get the game-over state, and
                // notifyDataSetChange checks that state to decide whether the match is finished.
                itemInfo.mUserState = GamePktownPlayerStatus.GAME_PKTOWN_PLAYER_STATUS_GAME_OVER.getValue();
            }
            // For the user's row, the history score is raised and a level-change event is posted
            // on every render.
            if (itemInfo.innerId == UserManager.getInstance().getInnerId()) {
                setMyselfHistoryScore(itemInfo.mHistoryScore);
                setMyselfPlayerRank(playerResult.inner_id, mGameId, playerResult.player_rank);
            }
            mItemList.add(itemInfo);
        }
        notifyDataSetChange();
    }

    /**
     * players must not be null, because its size is read directly; results may be null, which
     * leaves every row with its live score.
     */
    private void renderPlayerList(List<GamePktownPlayerData> players, List<PlayerResult> results) {
        mItemList.clear();
        // Player count minus finished players. It decides whether any row is marked as finished.
        int unFinishedPlayerCount = getUnfinishedCount(players);
        for (int i = 0; i < players.size(); i++) {
            GamePktownPlayerData player = players.get(i);
            PKSingleResultItem itemInfo = new PKSingleResultItem();
            int rank = 1;
            // A player who is not over gets the last rank, equal to the number of players.
            // Finished players are ranked only against other finished players. With four players
            // where one is still playing and the others scored 30, 90 and 60, the ranks are 4,
            // then 3, 1 and 2.
            if (player.player_status != GamePktownPlayerStatus.GAME_PKTOWN_PLAYER_STATUS_GAME_OVER.getValue()) {
                rank = players.size();
            } else {
                for (GamePktownPlayerData otherPlayer : players) {
                    if (otherPlayer.player_status != GamePktownPlayerStatus.GAME_PKTOWN_PLAYER_STATUS_GAME_OVER.getValue()) {
                        continue;
                    }
                    if (player.player_info.inner_id == otherPlayer.player_info.inner_id) {
                        continue;
                    }
                    if (player.score < otherPlayer.score) {
                        rank++;
                    }
                }
            }
            itemInfo.mRank = rank;
            // A player who has a result takes coins, score, outcome, history score and rank from
            // it. Otherwise only the live score is shown.
            PlayerResult result = PKResultDetailActivity.getResult(results, player.player_info.inner_id);
            if (result != null) {
                itemInfo.mCoins = result.coin;
                itemInfo.mScore = result.score;
                itemInfo.mResult = result.result;
                itemInfo.mHistoryScore = result.highest_histiory_score;
                itemInfo.playerRank = result.player_rank;
            } else {
                itemInfo.mScore = player.score;
            }
            // Rows are marked finished only when no player is still playing.
            itemInfo.hasFinish = (unFinishedPlayerCount == 0);
            itemInfo.mName = player.player_info.name;
            itemInfo.mImageUrl = player.player_info.head_url;
            itemInfo.mSex = player.player_info.sex;
            itemInfo.innerId = player.player_info.inner_id;
            itemInfo.mUserState = player.player_status;
            itemInfo.mGroupId = player.group_id;
            if (itemInfo.innerId == UserManager.getInstance().getInnerId()) {
                setMyselfHistoryScore(itemInfo.mHistoryScore);
                if (result != null) {
                    setMyselfPlayerRank(result.inner_id, mGameId, result.player_rank);
                }
            }
            mItemList.add(itemInfo);
        }
        notifyDataSetChange();
    }

    private void notifyDataSetChange() {
        // Set before any early return, so the game-info callback knows that it must redo this
        // call.
        mHasRefreshedUI = true;
        dismissTitleBarLoadingView();
        if (mResultType == RESULT_TYPE_LIMITED_ARENA) {
            showLimitedArenaResultConatianer();
        } else if (mResultType == RESULT_TYPE_WEB_GAME) {
            mGotoDetailOnClickListener.onClick(null);
        } else {
            PKSingleResultItem myself = null;
            boolean isFinished = true;
            // Finds the user's row. The match counts as unfinished if any row is not in the
            // game-over state.
            for (int i = 0; i < mItemList.size(); i++) {
                PKSingleResultItem tmpItem = mItemList.get(i);
                if (tmpItem.innerId == UserManager.getInstance().getInnerId()) {
                    myself = tmpItem;
                }
                if (tmpItem.mUserState != GamePktownPlayerStatus.GAME_PKTOWN_PLAYER_STATUS_GAME_OVER.getValue()) {
                    isFinished = false;
                    Logger.e("dbg", "notifyDataSetChange - " + tmpItem.mName + "  state = " + tmpItem.mUserState);
                }
            }
            // Nothing is drawn until the user's own row is present.
            if (myself == null) {
                Logger.e("dbg", "notifyDataSetChange - myself is null!!! mItemList = " + mItemList);
                return;
            }
            if (mPolicyDetail == null) {
                return;
            }
            ReporterUtil.reportShowPKResult(mGameId, 0, System.currentTimeMillis() - startGetResultTime);
            // Utils.addDot formats the number before it is shown.
            mScoreTxt.setText(Utils.addDot(myself.mScore));

            // The history icon appears when the score equals the best seen so far and is positive.
            // A score of 120 with a history best of 120 shows it, while a score of 0 never does.
            if (myself.mScore == myHistoryScore && myself.mScore > 0) {
                mHistoryIcon.setVisibility(View.VISIBLE);
            } else {
                mHistoryIcon.setVisibility(View.GONE);
            }

            // While others are still playing, the user's score shows with the game-over icon, and
            // the animated calculating text takes the place of the coin amount.
            if (!isFinished) {
                mResultBgImg.setVisibility(View.GONE);

                mResultIconImg.setVisibility(View.VISIBLE);
                mResultIconImg.setImageResource(R.drawable.pkresult_self_gameover);

                mCoinCaculatingTxt.setVisibility(View.VISIBLE);
                mCoinCaculatingDotTxt.setVisibility(View.VISIBLE);
                mCoinTxt.setVisibility(View.GONE);

                // mPolicyDetail is filled by the asynchronous game-info callback. A render that
                // arrives before that callback stops early and is redone by it.
                if (mPolicyDetail.policy_type == PolicyType.k1V1CodeType.getValue()) {
                    mCoinCaculatingButton.setVisibility(View.INVISIBLE);
                } else {
                    mCoinCaculatingButton.setVisibility(View.VISIBLE);
                }
                // The back button is shown only for the three listed game ids or for web games.
                // Other matches show no action button while waiting.
                if (mGameId == 24 || mGameId == 25 || mGameId == 26 || mResultType == RESULT_TYPE_WEB_GAME) {
                    mActionButton.setVisibility(View.VISIBLE);
                    mActionButton.setText(R.string.pkresult__back);
                    mActionButton.setOnClickListener(mBackOnClickListener);
                } else {
                    // 隐藏返回按钮
                    mActionButton.setVisibility(View.GONE);
                }
                mResultIconImg.setImageResource(R.drawable.pkresult_self_gameover);
            } else {
                // When all players are over, code matches and web games go straight to the detail
                // path instead of showing coins.
                if (mPolicyDetail.policy_type == PolicyType.k1V1CodeType.getValue()) {
                    mGotoDetailOnClickListener.onClick(null);
                } else if (mResultType == RESULT_TYPE_WEB_GAME) {
                    mGotoDetailOnClickListener.onClick(null);
                } else {
                    // A finished match shows the coin amount and a confirm button that runs the
                    // detail listener.
                    mCoinCaculatingTxt.setVisibility(View.GONE);
                    mCoinCaculatingDotTxt.setVisibility(View.GONE);
                    mCoinTxt.setVisibility(View.VISIBLE);
                    mCoinTxt.setText(Utils.addDot(myself.mCoins));

                    mActionButton.setVisibility(View.VISIBLE);
                    mActionButton.setText(R.string.pkresult_confirm);
                    mActionButton.setOnClickListener(mGotoDetailOnClickListener);

                    if (mPolicyDetail.policy_type == PolicyType.k1V1CodeType.getValue()) {
                        mCoinCaculatingButton.setVisibility(View.INVISIBLE);
                        mCoinTxt.setVisibility(View.INVISIBLE);
                    } else {
                        mCoinCaculatingButton.setVisibility(View.VISIBLE);
                        mCoinTxt.setVisibility(View.VISIBLE);
                    }

                    mResultBgImg.setVisibility(View.VISIBLE);
                    mResultIconImg.setVisibility(View.VISIBLE);
                    // A result of -1 picks the lose background and sound; any other value picks
                    // the win ones.
                    if (myself.mResult == -1) {
                        mResultBgImg.setImageResource(R.drawable.pkresult_self_lose_bg);
                        SoundPoolUtils.play(BaseApp.getContext(), R.raw.lose_10);
                    } else {
                        mResultBgImg.setImageResource(R.drawable.pkresult_self_win_bg);
                        SoundPoolUtils.play(BaseApp.getContext(), R.raw.win_09);
                    }
                    // For these head-to-head policy types, the icon follows the result: 1 means
                    // win, -1 means lose, and anything else means draw.
                    if (mPolicyDetail.policy_type == PolicyType.k1V1Type.getValue() || mPolicyDetail.policy_type == PolicyType.k2V2Type.getValue()
                            || mPolicyDetail.policy_type == PolicyType.k1V1CodeType.getValue()) {
                        if (myself.mResult == 1) {
                            mResultIconImg.setImageResource(R.drawable.pkresult_self_win_icon);
                        } else if (myself.mResult == -1) {
                            mResultIconImg.setImageResource(R.drawable.pkresult_self_lose_icon);
                        } else {
                            mResultIconImg.setImageResource(R.drawable.pkresult_self_draw_icon);
                        }
                    } else {
                        // Other policy types show a rank icon. Ranks 1 to 4 have their own image,
                        // and any other rank keeps the rank-1 image; rank 5, for example, shows
                        // the rank-1 image.
                        int imageResId = R.drawable.pkresult_self_rank_1;
                        switch (myself.mRank) {
                            case 1:
                                imageResId = R.drawable.pkresult_self_rank_1;
                                break;
                            case 2:
                                imageResId = R.drawable.pkresult_self_rank_2;
                                break;
                            case 3:
                                imageResId = R.drawable.pkresult_self_rank_3;
                                break;
                            case 4:
                                imageResId = R.drawable.pkresult_self_rank_4;
                                break;
                        }
                        mResultIconImg.setImageResource(imageResId);
                    }
                }
            }
        }
    }

    /**
     * Counts the players who are not in the game-over state. Three players with one still playing
     * give 1, and an empty list gives 0.
     */
    private int getUnfinishedCount(List<GamePktownPlayerData> players) {
        int count = players.size();
        for (GamePktownPlayerData player : players) {
            if (player.player_status == GamePktownPlayerStatus.GAME_PKTOWN_PLAYER_STATUS_GAME_OVER.getValue()) {
                count--;
            }
        }
        return count;
    }

    /**
     * Closes this screen. It is only attached while the match is waiting on other players.
     */
    private View.OnClickListener mBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PKResultSelfShowActivity.this.finish();
        }
    };

    private View.OnClickListener mGotoDetailOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag is cleared again at the end of this same call, so it only blocks a
            // re-entrant call made while the body is running.
            if (!mIsGotoDetailClicked) {
                mIsGotoDetailClicked = true;
                PlayerRank playerRank = null;
                if (mItemList != null) {
                    for (int i = 0; i < mItemList.size(); i++) {
                        PKSingleResultItem singleResultItem = mItemList.get(i);
                        if (singleResultItem != null && singleResultItem.innerId == UserManager.getInstance().getInnerId()) {
                            playerRank = singleResultItem.playerRank;
                            break;
                        }
                    }
                } else {
                    Logger.e("dbg", "mGotoDetailOnClickListener - mItemList = " + mItemList);
                }
                Logger.e("dbg", "mGotoDetailOnClickListener - playerRank = " + playerRank);
                // A rank view is shown only when the new rank is positive and the score changed.
                // With old_score 1200 and new_score 1230 it shows; with equal scores it goes
                // straight to the detail screen.
                if (playerRank != null && playerRank.new_rank > 0 && playerRank.new_score != playerRank.old_score) {
                    showRankDetailConatianer(playerRank);
                } else {
                    startResultDetailActivity();
                }
                mIsGotoDetailClicked = false;
            }
        }
    };

    private void setMyselfHistoryScore(int newHistoryScore) {
        // Keeps the maximum, so a later render with a lower or zero history score cannot lower the
        // value that the icon check uses.
        myHistoryScore = Math.max(myHistoryScore, newHistoryScore);
    }

    /**
     * Posts a LevelChangeEvent with the user's inner id, the game id and the rank, once for each
     * render that contains the user's row.
     */
    private void setMyselfPlayerRank(long innerId, int gameId, PlayerRank player_rank) {
        EventBus.getDefault().post(new LevelChangeEvent(innerId, gameId, player_rank));
    }


    /**
     * Swaps the score view for the rank-change view. Its click opens the detail screen.
     */
    private void showRankDetailConatianer(PlayerRank playerRank) {
        scoreContainer.setVisibility(View.GONE);
        rankContainer.setVisibility(View.VISIBLE);
        rankContainer.setData(playerRank, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startResultDetailActivity();
            }
        });
    }

    /**
     * Shows only the code-match container. It receives every row, the user's row, whether to show
     * scores, and whether to offer replay.
     */
    private void show1v1CodeMatchResultConatianer(PKSingleResultItem myself) {
        scoreContainer.setVisibility(View.GONE);
        rankContainer.setVisibility(View.GONE);
        codeMatchContainer.setVisibility(View.VISIBLE);
        limitedArenaContainer.setVisibility(View.GONE);
        boolean isNeedShowScore = true;
        if (GameInfoConstant.isNeedHideScore(mGameInfo)) {
            isNeedShowScore = false;
        }
        codeMatchContainer.setData(mItemList, myself,
                isNeedShowScore, !mIsFromPkResult, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the game has download tasks but no local resource path, the game's
                        // download is flagged to resume under a per-game preference key, and the
                        // app goes back to the main screen instead of matching.
                        if (mPluginDownloadTasks != null && mPluginDownloadTasks.length > 0
                                && TextUtils.isEmpty(PluginDownloadManager.getInstance()
                                        .getResourcePath(mPluginDownloadTasks,
                                                GameUtil.getPkgNameOfNativeGame(mGameInfo)))) {
                            //资源不存在
                            ConfigsSharedPreferenceManager.getInstance().setBoolean(
                                    "key_download_resume_gameid_" + mGameInfo.game_id, true);
                            Intent intent = new Intent(PKResultSelfShowActivity.this, MainActivity.class);
                            intent.putExtra("need_refresh_ui", true);
                            startActivity(intent);
                            finish();
                        } else if (!mIsPlayOnceMoreClicked) {
                            List<Long> innerIdList = new ArrayList<Long>();
                            Player waitingPlayer = null;
                            // Every row's inner id is sent with the request. The opponent is the
                            // last row that is not the current user.
                            for (PKSingleResultItem tmpItem : mItemList) {
                                innerIdList.add(tmpItem.innerId);
                                if (tmpItem.innerId != UserManager.getInstance().getInnerId()) {
                                    //每场只有一个对手
                                    waitingPlayer = new Player(tmpItem.innerId);
                                    waitingPlayer.name = tmpItem.mName;
                                    waitingPlayer.imageURL = tmpItem.mImageUrl;
                                    waitingPlayer.sex = tmpItem.mSex;
                                }
                            }
                            // Set before the request, so repeated taps and play-again pushes are
                            // ignored until one of the callbacks clears it.
                            mIsPlayOnceMoreClicked = true;
                            MatchAgainUtil.requestMatchAgain(PKResultSelfShowActivity.this, true, waitingPlayer,
                                    mGameInfo, mGamePolicyId, mRouteInfo, innerIdList, new IResultListener<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean result) {
                                            finish();
                                            mIsPlayOnceMoreClicked = false;
                                        }

                                        @Override
                                        public void onError(int errorCode, String errorMessage) {
                                            mIsPlayOnceMoreClicked = false;
                                        }
                                    }, true);
                        }
                    }
                });
    }

    //限时竞技场结果
    private void showLimitedArenaResultConatianer() {
        // Hides all four containers. The arena view appears only after the request completes,
        // whether it succeeds or fails.
        scoreContainer.setVisibility(View.GONE);
        rankContainer.setVisibility(View.GONE);
        codeMatchContainer.setVisibility(View.GONE);
        limitedArenaContainer.setVisibility(View.GONE);

        LArenaProtocolUtil.getArenaResult(mGameId, new IResultListener<GetArenaResultRequest.ResponseInfo>() {
            @Override
            public void onSuccess(final GetArenaResultRequest.ResponseInfo result) {
                limitedArenaContainer.setVisibility(View.VISIBLE);
                limitedArenaContainer.setData(result, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The challenge uses the response that was just shown, including its
                        // entrance fee.
                        gotoChallenge(result.response);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                limitedArenaContainer.setVisibility(View.VISIBLE);
                showToast("网络错误，请返回重试 " + errorMessage);
            }
        });
    }

    private void gotoChallenge(final GetArenaResultRsp getArenaResultRsp) {
        // The time check applies only when the product of the two stored times is non-zero, which
        // means both were set. If either is 0, the arena counts as open.
        long mArenaBeginTime = ConfigsSharedPreferenceManager.getInstance().getLong("limitedArenaBeginTime");
        long mArenaEndTime = ConfigsSharedPreferenceManager.getInstance().getLong("limitedArenaEndTime");
        if (mArenaBeginTime * mArenaEndTime != 0 && !LArenaUtil.isArenaGoIng(mArenaBeginTime, mArenaEndTime)) {
            showToast("本期比赛已结束");
            return;
        }

        // Nothing else happens here when the coins do not cover the entrance fee.
        boolean isCoinEnough = PayUtil.checkGameCoins(this, getArenaResultRsp.arena_result.entrance_fee);
        if (isCoinEnough) {
            //H5游戏
            String gameUrl = mGameInfo.game_jump_url.utf8();
            // Only the "http" and "https" schemes count as an H5 game; others take the native
            // match path. Query parameters mark the launch as a web match coming from the limited
            // arena.
            String scheme = Uri.parse(gameUrl).getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                Uri.Builder builder = Uri.parse(gameUrl).buildUpon();
                builder.appendQueryParameter("webMatch", "1");
                builder.appendQueryParameter("from", "limitedarena");
                builder.appendQueryParameter("gameId", mGameInfo.game_id + "");
                GameUtil.launchH5Game(this, mGameInfo, builder.toString(), false);
                finish();
            } else {
                // The arena match request is answered by status. Acceptance launches the match
                // screen, closes this one and refreshes the coin balance; any status not handled
                // below does nothing.
                LArenaProtocolUtil.matchArena(mGameId, new IResultListener<MatchArenaRequest.ResponseInfo>() {
                    @Override
                    public void onSuccess(MatchArenaRequest.ResponseInfo result) {
                        if (result != null) {
                            int matchResult = result.getMatchResult();
                            if (matchResult == MatchPlayer_Status.kMatchAcceptOk.getValue()) {
                                launchPKFieldActivity(PKResultSelfShowActivity.this, mGameInfo, result.getMatchOverTime(), result.getGroupNum(), result.getRouteInfo());
                                finish();
                                PayUtil.queryCurrentMoney();
                            } else if (matchResult == MatchPlayer_Status.kMatchCoinNotEnough.getValue()) {
                                PayUtil.openNoGameCoinsDialog(PKResultSelfShowActivity.this);
                            } else if (matchResult == MatchPlayer_Status.kMatchAlreadyGaming.getValue()) {
                                //需要退上一局房间，才能匹配
                                GameUtil.exitGame(result.getRouteInfo(), 1,
                                        new SocketRequest.RequestListener<ForceExitGameResponseInfo>() {
                                            @Override
                                            public void onSuccess(ForceExitGameResponseInfo response) {
                                                gotoChallenge(getArenaResultRsp);
                                            }

                                            @Override
                                            public void onError(int errorCode, String message) {
                                                showToast("请退出上一场游戏");
                                            }
                                        });
                            } else if (matchResult == MatchPlayer_Status.kMatchAlreadyMathing.getValue()) {
                                //还在匹配中，提示关闭当前房间重新匹配
                                showToast("请退出上一次匹配");
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // A timing error gets its own message. Every other code gets the same
                        // message with the code appended.
                        if (errorCode == MatchArenaRequest.MATCH_ARENA_TIME_ERROR) {
                            showToast("限时竞技场尚未开放，请稍后再试");
                        } else {
                            showToast("限时竞技场尚未开放，请稍后再试(" + errorCode + ")");
                        }
                    }
                });
            }
        }
    }

    /**
     * Starts the match screen for an arena game. The extras mark it as coming from the limited
     * arena and carry the game info, id, name, icon, URL, timeout and group number.
     */
    private void launchPKFieldActivity(Context context, GameInfo gameInfo, int timeout, int groupNum, RouteInfo routeInfo) {
        Intent intent = new Intent(context, PKFieldActivity.class);
        intent.putExtra("param_from_limitedarena", true);
        intent.putExtra("param_game_info", gameInfo);
        intent.putExtra("param_game_id", gameInfo.game_id);

        // The English name is used when the device language is not Chinese and an English name
        // exists; otherwise the default name is used.
        String gameName = (!Utils.isLocalLanguageZH()
                && gameInfo.game_name_en != null) ? gameInfo.game_name_en.utf8()
                : gameInfo.game_name.utf8();

        intent.putExtra("param_game_name", gameName);

        intent.putExtra("param_game_icon_url", gameInfo.game_icon_url.utf8());
        intent.putExtra("param_game_url", gameInfo.game_jump_url.utf8());
        intent.putExtra("param_game_use_x5", true);
        intent.putExtra("param_timeout", timeout);
        intent.putExtra("param_groupnum", groupNum);
        context.startActivity(intent);
    }

    private void startResultDetailActivity() {
        // A screen that is already finishing does not start the detail screen a second time.
        if (!isFinishing()) {
            Intent intent = new Intent(PKResultSelfShowActivity.this, PKResultDetailActivity.class);
            // The literal 1 equals RESULT_TYPE_PLAYING, and the keys match this class's own extra
            // names.
            intent.putExtra("result_type", 1);
            intent.putExtra("extra_game_info", mGameInfo);
            intent.putExtra("route_info", mRouteInfo);
            intent.putExtra("policy_id", mGamePolicyId);
            intent.putExtra("extra_info", getIntent().getStringExtra(RESULT_EXTRA_INFO));
            startActivity(intent);
            // Posts an OtherPersonDialogEvent, then closes this screen.
            EventBus.getDefault().post(new OtherPersonDialogEvent());
            finish();
        }
    }

    @Override
    public void onEvent(PlayAgainMsgEvent event) {
        // A push is handled only while this is the activity that ActivityManager reports as
        // current, no play-again request is pending, and the screen is not finishing.
        if (!this.equals(ActivityManager.getInstance().currentActivity())
                || mIsPlayOnceMoreClicked || isFinishing()) {
            return;
        }
        // Cancels further delivery of the event before the push is handed to MatchAgainUtil, so
        // later subscribers do not handle it too.
        EventBus.getDefault().cancelEventDelivery(event);
        MatchAgainUtil.onReceivePlayAgainPush(this, event);
    }
}
