/*
 * Shows the outcome of one PK match for the current user: a player list or a two-team grid, a self
 * result header, retry buttons, sharing and in-game chat bubbles. onCreate reads the intent, then
 * either renders a stored match record at once or polls the game server every two seconds. Polling
 * ends when a result arrives from the server response, from a database-change event, or from a
 * message pull after the room becomes invalid. Every render path rebuilds the shared mItemList,
 * and notifyDataSetChange then sorts it, fills the header and refreshes whichever view owns it. An
 * asynchronous game-info lookup later supplies the policy detail, which picks the list or grid,
 * the retry buttons, the title suffix and the ticket price.
 */
package com.zennoren.apollo.modules.pk;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syrenor.common.fileconfig.FileConfigUtil;
import com.syrenor.common.game.Player;
import com.syrenor.common.utils.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.stat.StatService;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.cache.ActivityManager;
import com.zennoren.apollo.business.event.PKGameDBModifyEvent;
import com.zennoren.apollo.business.event.PlayAgainMsgEvent;
import com.zennoren.apollo.business.event.game.GameChatEvent;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.game.PKGameRecordManager;
import com.zennoren.apollo.business.user.UserManager;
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
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.main.page.game.GameURLUtil;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.matchagain.MatchAgainUtil;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.modules.pk.chat.GameChatView;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadManager;
import com.zennoren.apollo.modules.plugin.download.PluginDownloadTask;
import com.zennoren.apollo.modules.share.ShareDialog;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;
import com.zennoren.apollo.modules.tutorial.action.Mask;
import com.zennoren.apollo.modules.tutorial.step.Step;
import com.zennoren.apollo.protocol.protobuf.game.GamePlayerInfo;
import com.zennoren.apollo.protocol.protobuf.game.GameResult;
import com.zennoren.apollo.protocol.protobuf.game.PlayerResult;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownGetGameDataRspBuf;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownPlayerData;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownPlayerStatus;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyDetail;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyType;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.game.GetGameDataResponseInfo;
import com.zennoren.apollo.reactnative.module.ReactMatchGameBridge;
import com.zennoren.apollo.util.ScreenManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okio.ByteString;

import org.json.JSONObject;

/**
 * Acts as the click listener for the three retry buttons wired in bindEvent; the share button and
 * the list rows use their own listeners.
 */
public class PKResultDetailActivity extends TitleBarActivity implements View.OnClickListener
{
    public static final String TAG = PKResultDetailActivity.class.getSimpleName();

    /**
     * Intent key for the stored record id, read only when RESULT_TYPE is RESULT_TYPE_COMPLETED.
     */
    public static final String EXTRA_GAME_RECORD_ID = "extra_game_record_id";

    public static final String EXTRA_GAME_INFO = "extra_game_info";
    public static final String EXTRA_PLAYERS = "players";
    public static final String EXTRA_POLICY_TYPE = "policy_type";
    public static final String EXTRA_POLICY_ID = "policy_id";
    public static final String EXTRA_ROUTE_INFO = "route_info";
    /**
     * When true, no chat view is created and the retry buttons change: the 1v1 layout is never
     * shown, and a 1V1 code match shows neither layout.
     */
    public static final String EXTRA_FROM_PKRESULT = "from_pkresult";

    /**
     * Selects how initData finds the match: by stored record id (COMPLETED), by game and route
     * info from the intent (PLAYING, also the default when the extra is missing), or by route info
     * alone (WEB_GAME).
     */
    public static final String RESULT_TYPE = "result_type";
    public static final int RESULT_TYPE_PLAYING = 1;
    public static final int RESULT_TYPE_COMPLETED = 2;
    public static final int RESULT_TYPE_WEB_GAME = 3;

    private static final int REQUEST_CODE_MINIGAME = 0;

    private PKResultPlayerListAdapter mListAdapter;
    private PullToRefreshListView mPullToRefreshView;

    private ImageView mResultBgImg;
    private ImageView mResultBigIconImg;
    private ImageView mResultFlagImg;

    /**
     * Display rows rebuilt by every render path. The same list object is handed to the list
     * adapter and the grid controller, and it is sorted in place by both notifyDataSetChange and
     * showGameChatView.
     */
    private ArrayList<PKSingleResultItem> mItemList = new ArrayList<PKSingleResultItem>();

    private TextView mNormalMatchAgainTxt;
    private View mNormalMatchAgainButton;
    private ImageView mNormalMatchAgainCoinIcon;
    private TextView mNormalMatchAgainTicketCoinTxt;
    private View mNormalRetryActionLayout;

    private View m1v1OnceMoreButton;
    private TextView m1v1OnceMoreTicketCoinTxt;
    private View m1v1MatchAgainButton;
    private TextView m1v1MatchAgainTicketCoinTxt;
    private View m1v1RetryActionLayout;

    private View mResultHeader;

    /**
     * Read from the intent in initUI; initData branches on it, so initUI must run first.
     */
    private int mResultType = RESULT_TYPE_PLAYING;
    private GameInfo mGameInfo;
    private int mGamePolicyId;
    private PolicyDetail mPolicyDetail;

    /**
     * Cached player infos used to name the rows of a server result; while it is empty, getGameData
     * asks for player info on each request.
     */
    private List<GamePlayerInfo> mPlayerInfoList = new ArrayList<GamePlayerInfo>();
    private RouteInfo mRouteInfo;

    private String mGameName;
    private String mGameIconUrl;
    private int mGameId;

    /**
     * Key shared by the database lookups, the static open-page map and the DB-change handler; in
     * the playing case it keeps its empty default when game or route info is missing.
     */
    private String pkRecordId = "";
    //对局记录实体
    private PKGameRecordModel recordModel;
    private volatile boolean hasShowAnimation = false;
    /**
     * Set once a DB-change event finds the record; both the timer tick and an in-flight response
     * check it and stop the loop instead of rendering over the stored result.
     */
    private boolean gameHasFinish = false;
    private boolean mIsFromPkResult;
    /**
     * Parsed from the extra_info string and left null when parsing fails. When present, it
     * switches the retry text to the challenge wording and supplies the ticket price when no
     * policy is known. It also lets a list of at most two players use the win/lose icons.
     */
    private JSONObject extraInfo;
    private GameChatView mGameChatView;

    private ScrollView mGroup2v2ResultContainer;
    private PKGroupResultPlayerGridController mGroupResultPlayerGridController;

    /**
     * Returns the live map itself, so callers see entries added and removed as result pages open
     * and close.
     */
    public static HashMap<String, String> getIdInHand() {
        return idInHandMap;
    }

    /**
     * Keys and values are both the record id. Opening a second page for the same id therefore
     * keeps one entry, and destroying either page removes it.
     */
    private static void insertIdInHand(String id) {
        idInHandMap.put(id, id);
    }

    private static void deleteIdInHand(String id) {
        idInHandMap.remove(id);
    }

    /**
     * 当前已打开结果页的对局记录id
     */
    private static HashMap<String, String> idInHandMap = new HashMap<String, String>();

    /**
     * Last server-side result; the share button falls back to it when no stored record exists.
     */
    private GameResult mGameResult;
    private TimerTask loopTimerTask;

    /**
     * Polling period in milliseconds: one request every 2000 ms, the first with no delay.
     */
    private static final int requestLoopGap = 2 * 1000;

    /**
     * Derived from mGameInfo each time that is set; a non-empty array whose resource path comes
     * back empty sends the user to the main screen instead of into the game.
     */
    private PluginDownloadTask[] mPluginDownloadTasks;
    /**
     * Blocks a second match-again request while one is pending and makes the play-again push
     * handler step aside; cleared when the request succeeds or fails.
     */
    private boolean mIsPlayOnceMoreClicked = false;
    /**
     * Created eagerly so pauseLoop can cancel it before any loop starts; a cancelled
     * java.util.Timer cannot be scheduled again, which is why startLoop replaces it.
     */
    private Timer loopTimer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pksingleresult_list_activity);

        // Order matters: initUI reads the result type that initData branches on, initData sets
        // pkRecordId and the game fields that render uses, and bindEvent needs the views found by
        // initUI.
        initUI();
        initData();
        bindEvent();
        render();

        //注册event
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initTitleBar() {
        // The share icon is drawn as a right compound drawable with explicit bounds, which
        // setCompoundDrawables requires, and the button text is cleared so only the icon shows.
        Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_share);
        rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        titleBar.getRightButton().setCompoundDrawables(null, null, rightDrawable, null);
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        titleBar.getRightButton().setText("");
        titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            // Non-null while a share dialog is open and cleared in onDismiss. Taps during an open
            // dialog therefore do nothing, and a tap after dismissal builds a fresh dialog.
            private ShareDialog mDialog;

            @Override
            public void onClick(View view) {

                // Sharing needs either a stored record or a server result; with neither, the tap
                // is ignored.
                if ((mDialog == null) && (recordModel != null || mGameResult != null)) {
                    mDialog = new ShareDialog(view.getContext());

                    String name = "";
                    String partner = "";
                    int rank = 0;
                    int coin = 0;
                    int result = 0;
                    int type = 0;
                    int subtype = 0;

                    // Stored-record path: host name, rank, coins and result come from the record,
                    // and the partner is the first non-null player whose inner id differs from the
                    // current user.
                    if (recordModel != null) {
                        name = recordModel.getHostPlayer().player_info.name;
                        rank = recordModel.hostRank;
                        coin = recordModel.getHostResult().coin;
                        result = recordModel.getHostResult().result;

                        if (recordModel.getPlayers() != null) {
                            for (int i = 0; i < recordModel.getPlayers().size(); i++) {
                                GamePktownPlayerData playerData = recordModel.getPlayers().get(i);
                                if (playerData != null && playerData.player_info.inner_id != UserManager.getInstance().getInnerId()) {
                                    partner = playerData.player_info.name;
                                    break;
                                }
                            }
                        }

                        //1: 高分挑战赛, 2: 普通对战
                        if (recordModel.getPolicyType() == PolicyType.kHitType.getValue()) {
                            type = 1;
                        } else {
                            type = 2;
                        }

                        subtype = 0;

                        // Subtype mapping: 1V1 and 1V1 code give 1, 2V2 gives 2, multi and PK give
                        // 3, and any other policy keeps 0.
                        if (recordModel.getPolicyType() == PolicyType.k1V1Type.getValue() ||
                                recordModel.getPolicyType() == PolicyType.k1V1CodeType.getValue()) {
                            subtype = 1;
                        } else if (recordModel.getPolicyType() == PolicyType.k2V2Type.getValue()) {
                            subtype = 2;
                        } else if (recordModel.getPolicyType() == PolicyType.kMultiType.getValue() ||
                                recordModel.getPolicyType() == PolicyType.kPkType.getValue()) {
                            subtype = 3;
                        }

                    } else if (mGameResult != null) {
                        // Live-result path: self is the row with the user's inner id, and partner
                        // ends as the name of the last other row, since the loop does not stop
                        // early. Type and subtype are fixed at 2 and 1.
                        PKSingleResultItem self = null;

                        if (mItemList != null) {
                            for (int i = 0; i < mItemList.size(); i++) {
                                PKSingleResultItem tmpItem = mItemList.get(i);

                                if (tmpItem.innerId == UserManager.getInstance().getInnerId()) {
                                    self = tmpItem;
                                } else {
                                    partner = tmpItem.mName;
                                }
                            }
                        }

                        if (self != null) {

                            name = self.mName;
                            rank = self.mRank;
                            result = self.mResult;
                            coin = self.mCoins;
                        }

                        type = 2;
                        subtype = 1;
                    }

                    // The payload carries the game name, both player names, rank, type, subtype,
                    // coins and result; a put failure is only printed and the dialog still opens.
                    JSONObject data = new JSONObject();

                    try {
                        data.put("name", mGameName);
                        data.put("player", name);
                        data.put("partner", partner);
                        data.put("rank", rank);
                        data.put("type", type);
                        data.put("subtype", subtype);
                        data.put("gold", coin);
                        data.put("result", result);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String title = mGameName;
                    String desc = "";

                    // A high-score challenge (type 1) prefixes the title and uses the challenge
                    // text. Otherwise a positive result picks the text naming the player, and any
                    // other result the generic text.
                    if (type == 1) {
                        title = "高分挑战赛" + "-" + mGameName;
                        desc = "万人高分挑战赛，巨额奖金，等你来战！";
                    } else if (result > 0) {
                        desc = name + "独孤求败，走向人生巅峰，谁能阻止他~";
                    } else {
                        desc = "秒速PK，痛快畅玩\n好友pk，陌生人pk，等你来战！";
                    }

                    String url = FileConfigUtil.CDN_URL + "/public/share/miaowan/index.html";

                    mDialog.setShareData(title, desc, url, data);
                    mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mDialog = null;
                        }
                    });
                    mDialog.show();
                }
            }
        });

        // The callback runs only when the tutorial player triggers this step key; it points the
        // mask at the title bar's back button.
        TutorialPlayer.trigger("游戏结果页提示用户返回主页领取礼包", new TutorialPlayer.ITutorialCallback() {
            @Override
            public void doTutorial(Step step) {
                Mask mask = Mask.getCurrentMask(PKResultDetailActivity.this);

                mask.setExtraParam("onMaskTouchListener", step.onMaskTouchListener);
                // Converts dp to pixels with rounding: at density 3, 5dp gives (int) 15.5 = 15 and
                // 40dp gives 120.
                int transX = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
                int transY = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
                int charYOffset = (int) (40 * getResources().getDisplayMetrics().density + 0.5f);

                // Shrinks the highlighted rect by transX on both sides and scales it by 0.55; the
                // arrow and text offsets shift along x only.
                mask.setExtraParam("viewRectOffset", new Rect(-transX, 0, -transX, 0));
                mask.setExtraParam("viewRectMultiply", 0.55f);

                mask.setExtraParam("arrowOffset", new Point(-transY, 0));
                mask.setExtraParam("wordOffset", new Point(charYOffset, 0));

                mask.setClip(titleBar.getLeftButton(), Mask.ShapeType.CIRCLE, getResources().getDrawable(R.drawable.tutorial_jiantou), Gravity.BOTTOM | Gravity.RIGHT, "返回大厅去领取大礼包");
            }
        });
    }

    /**
     * Builds the title as the game name, plus a dash and the policy type string once the policy
     * detail is known. It is called at the end of initData and again after the game info arrives.
     */
    private void setTitleBarString() {
        if (titleBar != null) {
            String title = mGameName;

            if (mPolicyDetail != null) {
                title += "-" + GameDetailPolicyItemPresentationModel.getTypeString(mPolicyDetail);
            }

            titleBar.setTitle(title);
        }
    }

    private void initUI() {
        mResultType = getIntent().getIntExtra(RESULT_TYPE, RESULT_TYPE_PLAYING);

        m1v1RetryActionLayout = findViewById(R.id.pk_detail_bottomlayout_1v1pk);
        m1v1MatchAgainButton = findViewById(R.id.pk_detail_action_1v1_matchagain);
        m1v1MatchAgainTicketCoinTxt = (TextView) findViewById(R.id.pk_detail_action_1v1_matchagain_ticketcoin);
        m1v1OnceMoreButton = findViewById(R.id.pk_detail_action_1v1_oncemore);
        m1v1OnceMoreTicketCoinTxt = (TextView) findViewById(R.id.pk_detail_action_1v1_oncemore_ticketcoin);

        mNormalRetryActionLayout = findViewById(R.id.pk_detail_bottomlayout_normalpk);
        mNormalMatchAgainButton = findViewById(R.id.pk_detail_action_normal_matchagain);
        mNormalMatchAgainTxt = (TextView) findViewById(R.id.pk_detail_action_normal_matchagain_txt);
        mNormalMatchAgainCoinIcon = (ImageView) findViewById(R.id.pk_detail_action_normal_matchagain_coinicon);
        mNormalMatchAgainTicketCoinTxt = (TextView) findViewById(R.id.pk_detail_action_normal_matchagain_ticketcoin);

        // Ticket texts stay disabled until the game-info callback fills in the price and enables
        // them.
        m1v1MatchAgainTicketCoinTxt.setEnabled(false);
        m1v1OnceMoreTicketCoinTxt.setEnabled(false);
        mNormalMatchAgainTicketCoinTxt.setEnabled(false);

        mResultHeader = findViewById(R.id.pk_singleresult_header);

        mResultBgImg = (ImageView) findViewById(R.id.pk_result_detail_result_bg);
        mResultFlagImg = (ImageView) findViewById(R.id.pk_result_detail_result_flag);

        mResultBigIconImg = (ImageView) findViewById(R.id.pk_result_detail_result_bigicon);

        mPullToRefreshView = (PullToRefreshListView) findViewById(R.id.pk_result_detail_listview);
        // Pull-to-refresh is turned off, so the widget acts as a plain list.
        mPullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);

        mGroup2v2ResultContainer = (ScrollView) findViewById(R.id.group_pk_result_container);

        // The header stays hidden until notifyDataSetChange finds the current user's row.
        mResultHeader.setVisibility(View.GONE);

        showVideoBackground();
    }

    private void initData() {

        mIsFromPkResult = getIntent().getBooleanExtra(EXTRA_FROM_PKRESULT, false);

        try{
            // When parsing fails, the catch leaves extraInfo null, and every later use checks for
            // that.
            extraInfo = new JSONObject(getIntent().getStringExtra("extra_info"));
        }catch (Exception e){
            e.printStackTrace();
        }

        // No chat view is built when the page was opened from a PK result or while this tutorial
        // step is active, so every later chat call is skipped.
        boolean isTutorial = TutorialPlayer.is("游戏结果页提示用户返回主页领取礼包");

        if (!mIsFromPkResult && !isTutorial) {
            mGameChatView = new GameChatView(this);
        }

        if (mResultType == RESULT_TYPE_COMPLETED) {
            pkRecordId = getIntent().getStringExtra(EXTRA_GAME_RECORD_ID);
            // An unknown id leaves recordModel null, and the fields below are then left unset.
            recordModel = PKGameRecordManager.getInstance().query(pkRecordId);
            if (recordModel != null) {
            mGamePolicyId = recordModel.gamePolicyId;
            mGameName = recordModel.gameName;
            mGameIconUrl = recordModel.gameIconUrl;
            mGameId = recordModel.gameId;
            // A GameInfo is rebuilt from the record's stored fields, with the game name reused as
            // the title, so plugin tasks can be derived before the server lookup returns.
            GameInfo.Builder builder = new GameInfo.Builder();
            builder.game_icon_url(ByteString.encodeUtf8(recordModel.gameIconUrl));
            builder.game_id(recordModel.gameId);
            builder.game_name(ByteString.encodeUtf8(recordModel.gameName));
            builder.game_jump_url(ByteString.encodeUtf8(recordModel.gameJumpUrl));
            builder.game_title(ByteString.encodeUtf8(recordModel.gameName));
            mGameInfo = builder.build();
            mPluginDownloadTasks = PluginDownloadTask.convertGameProperty(mGameInfo);
            }

            // Marks the record as read; this happens in the completed and web-game branches only.
            if(recordModel != null){
                PKGameRecordManager.removeUnreadPKRecord(recordModel.id);
            }

        } else if (mResultType == RESULT_TYPE_PLAYING) {
            // Playing case: both game and route info are needed. If either is missing, the game id
            // stays 0 and pkRecordId stays empty.
            mGameInfo = (GameInfo) getIntent().getSerializableExtra(EXTRA_GAME_INFO);
            mGamePolicyId = getIntent().getIntExtra(EXTRA_POLICY_ID, 0);
            mRouteInfo = (RouteInfo) getIntent().getSerializableExtra(EXTRA_ROUTE_INFO);

            if ((mGameInfo != null) && (mRouteInfo != null)) {
                mPluginDownloadTasks = PluginDownloadTask.convertGameProperty(mGameInfo);
                mGameId = mGameInfo.game_id;
                mGameName = mGameInfo.game_name.utf8();
                // Record id is derived from game id, server id, table id and table sequence, the
                // same derivation the web-game branch uses.
                pkRecordId = PKGameRecordModel.getPKRecordId(mGameInfo.game_id, mRouteInfo.server_id, mRouteInfo.table_id, mRouteInfo.table_seq);
                // Icon URL is built from the picture prefix, or from an empty prefix when none is
                // given.
                mGameIconUrl = GameURLUtil.convertGameIconWithPrefix(mGameInfo.pic_prefix != null ? mGameInfo.pic_prefix.utf8() : "", 2);
            }

        } else if(mResultType == RESULT_TYPE_WEB_GAME){
            // Web-game case reads the route directly; both the game id and the record id come from
            // it.
            mRouteInfo = (RouteInfo) getIntent().getSerializableExtra(EXTRA_ROUTE_INFO);
            mGameId = mRouteInfo.game_id;
            mGamePolicyId = getIntent().getIntExtra(EXTRA_POLICY_ID, 0);
            pkRecordId = PKGameRecordModel.getPKRecordId(mRouteInfo.game_id, mRouteInfo.server_id, mRouteInfo.table_id, mRouteInfo.table_seq);
            recordModel = PKGameRecordManager.getInstance().query(pkRecordId);

            if(recordModel != null){
                PKGameRecordManager.removeUnreadPKRecord(recordModel.id);
            }
        }

        // Registered before the lookup and removed in onDestroy.
        insertIdInHand(pkRecordId);

        // The lookup result replaces mGameInfo, the plugin tasks and the name, and its policy list
        // yields mPolicyDetail for mGamePolicyId; the view work is posted to the UI-thread
        // handler. On error there is only a log and a toast, leaving the ticket texts disabled and
        // no adapter or grid attached.
        GameDataManager.getInstance().getGameInfoById(mGameId, new IResultListener<GameInfo>() {
            @Override
            public void onSuccess(GameInfo result) {

                mPolicyDetail = GameUtil.getPolicyDetail(result.policy_info.policy_info, mGamePolicyId);

                mGameInfo = result;
                mPluginDownloadTasks = PluginDownloadTask.convertGameProperty(mGameInfo);
                mGameName = mGameInfo.game_name.utf8();

                HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                    @Override
                    public void run() {
                        //render 1v1 match again button
                        int ticketCoin = 0;

                        // Ticket price is the policy's coin count, else the extra info's ticket
                        // field, which optInt gives as 0 when missing, else 0.
                        if (mPolicyDetail != null) {
                            ticketCoin = mPolicyDetail.policy_coin_num;
                        } else if (extraInfo != null){
                            ticketCoin = extraInfo.optInt("ticket");
                        }

                        String strTicketCoin = Utils.addDot(ticketCoin);
                        m1v1MatchAgainTicketCoinTxt.setText(strTicketCoin);
                        m1v1OnceMoreTicketCoinTxt.setText(strTicketCoin);
                        mNormalMatchAgainTicketCoinTxt.setText(strTicketCoin);
                        m1v1MatchAgainTicketCoinTxt.setEnabled(true);
                        m1v1OnceMoreTicketCoinTxt.setEnabled(true);
                        mNormalMatchAgainTicketCoinTxt.setEnabled(true);

                        // A 1V1 policy not reached from a PK result shows the 1v1 buttons. A 1V1
                        // code policy shows nothing when reached from a PK result, and otherwise
                        // the normal button with friend text and no coin. Every other case,
                        // including an unknown policy, shows the normal button with the coin; its
                        // text depends on whether extraInfo exists.
                        boolean is1v1Retry = false;
                        boolean isNormalRetry = false;

                        if (mPolicyDetail != null && mPolicyDetail.policy_type == PolicyType.k1V1Type.getValue() && !mIsFromPkResult) {
                            is1v1Retry = true;
                        } else if (mPolicyDetail != null && mPolicyDetail.policy_type == PolicyType.k1V1CodeType.getValue()) {
                            //密友再来一局
                            if (mIsFromPkResult) {
                                is1v1Retry = false;
                            } else {
                                isNormalRetry = true;
                                mNormalMatchAgainCoinIcon.setVisibility(View.GONE);
                                mNormalMatchAgainTicketCoinTxt.setVisibility(View.GONE);
                                mNormalMatchAgainTxt.setText(R.string.pkresult_oncemore_friend);
                            }
                        } else {
                            isNormalRetry = true;

                            if (extraInfo != null) {
                                mNormalMatchAgainCoinIcon.setVisibility(View.VISIBLE);
                                mNormalMatchAgainTicketCoinTxt.setVisibility(View.VISIBLE);
                                mNormalMatchAgainTxt.setText(R.string.pkresult_matchagain_challenge);
                            } else {
                                mNormalMatchAgainCoinIcon.setVisibility(View.VISIBLE);
                                mNormalMatchAgainTicketCoinTxt.setVisibility(View.VISIBLE);
                                mNormalMatchAgainTxt.setText(R.string.pkresult_matchagain);
                            }
                        }

                        // A 2V2 policy shows the team grid instead of the list. Either way the
                        // view is created here over mItemList, and notifyDataSetChange redraws
                        // rows that polling may already have filled.
                        if ((mPolicyDetail != null) && (mPolicyDetail.policy_type == PolicyType.k2V2Type.getValue())) {
                            mGroup2v2ResultContainer.setVisibility(View.VISIBLE);
                            mPullToRefreshView.setVisibility(View.GONE);
                            mGroupResultPlayerGridController = new PKGroupResultPlayerGridController(PKResultDetailActivity.this, mGroup2v2ResultContainer, mItemList, mGameId);
                            notifyDataSetChange();
                        } else {
                            mGroup2v2ResultContainer.setVisibility(View.GONE);
                            mPullToRefreshView.setVisibility(View.VISIBLE);
                            mListAdapter = new PKResultPlayerListAdapter(PKResultDetailActivity.this, mItemList, mGameInfo, mPolicyDetail, ScreenManager.getInstance().getScreenHeightDp());
                            mPullToRefreshView.setAdapter(mListAdapter);
                            notifyDataSetChange();
                        }

                        m1v1RetryActionLayout.setVisibility(is1v1Retry ? View.VISIBLE : View.GONE);
                        mNormalRetryActionLayout.setVisibility(isNormalRetry ? View.VISIBLE : View.GONE);

                        setTitleBarString();
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                Logger.e(TAG, "get ticket info failed,recordId = " + pkRecordId);
                showToast("get ticket info failed");
            }
        });

        setTitleBarString();
    }

    /**
     * Delivered by EventBus on the posting thread. Any database change triggers a lookup of this
     * page's record; once it is found, the finish flag is set, polling stops and the stored
     * players and results are rendered.
     */
    public void onEvent(PKGameDBModifyEvent event) {
        PKGameRecordModel dbRecord = PKGameRecordManager.getInstance().query(pkRecordId);
        Log.e(TAG, "onEvent received,pkRecordId is " + pkRecordId);

        if (dbRecord != null) {
            gameHasFinish = true;
            pauseLoop();
            recordModel = dbRecord;
            renderPlayerList(recordModel.getPlayers(), recordModel.getResults());
            showResultAnimation(recordModel.getHostResult(), recordModel.getHostPlayer() != null ? recordModel.getHostPlayer().player_info : null);
        }
    }

    /**
     * A completed page with a record renders at once. Otherwise the record is looked up by
     * pkRecordId, and polling starts only if it is absent.
     */
    private void render() {
        if (mResultType == RESULT_TYPE_COMPLETED && recordModel != null) {
            renderByRecordModel();
        } else {
            recordModel = PKGameRecordManager.getInstance().query(pkRecordId);

            if (recordModel != null) {
                renderByRecordModel();
            } else {
                startLoop();
            }
        }
    }

    /**
     * Requires recordModel to be non-null; every caller checks first.
     */
    private void renderByRecordModel() {
        renderPlayerList(recordModel.getPlayers(), recordModel.getResults());
        showResult(recordModel.getHostResult());
    }

    /**
     * Uses the cached mPlayerInfoList for names, so a result that arrives before any player list
     * leaves the rows unchanged.
     */
    private void renderByGameResult(GameResult result) {
        renderPlayerListWithResult(mPlayerInfoList, result.player_result);
    }

    /**
     * Runs on the Timer thread for each tick. The finish flag is checked both here and in the
     * callback, because a request may already be in flight when the stored record arrives.
     */
    private void getGameData() {
        if (gameHasFinish) {
            pauseLoop();
            return;
        }
        // Player info is requested only until a non-empty player list has been cached.
        boolean needGetPlayerInfo = (mPlayerInfoList == null || mPlayerInfoList.size() <= 0);
        GameUtil.getGameData(mRouteInfo, new SocketRequest.RequestListener<GetGameDataResponseInfo>() {

            @Override
            public void onSuccess(GetGameDataResponseInfo responseInfo) {
                if (gameHasFinish) {
                    pauseLoop();
                    return;
                }
                try {

                    int gameStatus = responseInfo.getGameStatus();
                    GameResult gameResult = responseInfo.getGameResult();

                    //服务器返回了玩家列表时才更新成员变量
                    List<GamePlayerInfo> playerList = responseInfo.getGamePlayerInfoList();

                    if (playerList != null && playerList.size() > 0) {
                        mPlayerInfoList.clear();
                        mPlayerInfoList.addAll(playerList);
                    }

                    Logger.d("dev_pkdetail", "gameStatus = " + gameStatus + "  gameResult = " + gameResult);

                    // A top-level game result ends polling and is rendered directly. Otherwise the
                    // PK-town data is used, and polling ends only when both the user's player info
                    // and the user's result are present in it.
                    if (gameResult != null) {
                        mGameResult = gameResult;
                        //这里结束loop
                        pauseLoop();
                        renderByGameResult(gameResult);
                    } else {
                        GamePktownGetGameDataRspBuf gameData = responseInfo.getPKTownGameData();

                        if (gameData != null && gameData.game_data != null) {
                            List<PlayerResult> results = null;

                            if (gameData.game_data.game_result != null) {
                                results = gameData.game_data.game_result.player_result;
                                GamePlayerInfo hostPlayer = null;
                                // Scans every player data entry; the last one matching the user's
                                // inner id wins.
                                for (int i = 0; i < gameData.game_data.player_datas.size(); i++) {
                                    GamePlayerInfo tmpPlayer = gameData.game_data.player_datas.get(i).player_info;
                                    if (tmpPlayer.inner_id == UserManager.getInstance().getInnerId()) {
                                        hostPlayer = tmpPlayer;
                                    }
                                }

                                PlayerResult hostResult = getResult(results, UserManager.getInstance().getInnerId());

                                if (hostPlayer != null && hostResult != null) {
                                    //这里结束loop
                                    pauseLoop();
                                    showResultAnimation(hostResult, hostPlayer);
                                }
                            }

                            // Rendered even when results are null, in which case each row shows
                            // the player's live score.
                            renderPlayerList(gameData.game_data.player_datas, results);
                        }
                    }

                } catch (Exception e) {
                    // Any parse or render failure is only logged, and the timer keeps polling.
                    Log.e(TAG, "gameData parse failed,message is " + e.getMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                getDataFail(errorCode);
            }
        }, needGetPlayerInfo);
    }

    /**
     * Only an error code that marks the game room invalid stops polling; any other error leaves
     * the timer running, so the next tick retries. With the room gone, the stored record is used,
     * or a message pull is made to obtain it.
     */
    public void getDataFail(int errorCode) {
        Logger.e(TAG,"getGameData fail,errorCode is " + errorCode);

        if (GameUtil.isGameRoomInvalidCode(errorCode)) {
            pauseLoop();
            recordModel = PKGameRecordManager.getInstance().query(pkRecordId);

            if (recordModel != null) {
                renderByRecordModel();
            } else {
                //拉取消息以获取对局结果
                receiveResult();
            }
        }
    }

    /**
     * After the pull the record is looked up again. If it is still missing, or the pull fails, the
     * case is only reported and the page stays as it is.
     */
    private void receiveResult() {
        MessageReceiver.receiveMessage(new MessageReceiver.ReceiveMessageListener() {
            @Override
            public void onSuccess(ArrayList<ChatModel> list, ArrayList<UnreadMessageNumModel> unreadMessageNumModel) {
                recordModel = PKGameRecordManager.getInstance().query(pkRecordId);

                if (recordModel != null) {
                    renderByRecordModel();
                } else {
                    reportNoData("pkRecord model is null after receive message");
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                reportNoData("receiveMessage failed from resultDetailActivity,errorCode is " + errorCode + ",message is " + message );
            }
        });
    }

    /**
     * This method only logs and reports; it does not finish the activity.
     */
    private void reportNoData(String errorMessage) {
        Logger.e(TAG,errorMessage);
        //上报结果:该对局结果未获取到任何数据
        StatErrorEventReporter.reportError(errorMessage);
    }

    /**
     * Restarts polling: the old timer is cancelled, then a new Timer runs getGameData immediately
     * and every requestLoopGap ms. Calling it twice still leaves only one loop.
     */
    public void startLoop() {
        pauseLoop();
        loopTimer = new Timer();
        loopTimerTask = new TimerTask() {
            @Override
            public void run() {
                getGameData();
            }
        };
        loopTimer.schedule(loopTimerTask, 0, requestLoopGap);
    }

    /**
     * Cancels the timer and purges its queue; a tick already running still finishes. Repeated
     * calls have no further effect, as Timer.cancel allows.
     */
    public void pauseLoop() {
        loopTimer.cancel();
        loopTimer.purge();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // The 1v1 once-more button runs the policy lock check before requesting.
            case R.id.pk_detail_action_1v1_oncemore:
                if (checkPolicyUnLocked()) {
                    doPlayOnceMore();
                }

                break;

            case R.id.pk_detail_action_1v1_matchagain:
            case R.id.pk_detail_action_normal_matchagain: {

                // The extra info is wrapped under the key extraInfo; when extraInfo is null,
                // org.json's put removes the key, so the object stays empty.
                JSONObject json = new JSONObject();

                    try{
                        json.put("extraInfo",extraInfo);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                // The bridge decides whether the match continues elsewhere; when it returns true,
                // this page just finishes.
                boolean needFinish = ReactMatchGameBridge.gotoReactGameIfNeeded(mGameInfo,json);

                if(needFinish){
                    finish();
                }else {
                    // A 1V1 code policy goes straight to doPlayOnceMore, skipping the lock check.
                    // Other policies need the lock check, then either the resource redirect or a
                    // launch of the PK field with the same game and policy id.
                    if (mPolicyDetail != null && mPolicyDetail.policy_type == PolicyType.k1V1CodeType.getValue()) {
                        doPlayOnceMore();
                    } else {

                        if (checkPolicyUnLocked()) {

                            // An empty resource path for a non-empty task list sends the user
                            // away: a per-game flag is stored and the main screen is opened with a
                            // refresh request.
                            if (mPluginDownloadTasks != null && mPluginDownloadTasks.length > 0 && TextUtils.isEmpty(PluginDownloadManager.getInstance().getResourcePath(mPluginDownloadTasks, GameUtil.getPkgNameOfNativeGame(mGameInfo)))) {
                                ConfigsSharedPreferenceManager.getInstance().setBoolean("key_download_resume_gameid_" + mGameInfo.game_id, true);
                                Intent intent = new Intent(this, MainActivity.class);
                                intent.putExtra("need_refresh_ui", true);
                                startActivity(intent);
                                finish();

                            } else {
                                GameUtil.launchPKFieldActivity(this, mGameInfo, mGamePolicyId);
                                finish();
                            }
                        }
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    private void bindEvent() {
        // Each row's tag holds a view holder whose item provides the name, sex and image used to
        // build a minimal user info for the profile page.
        mPullToRefreshView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final PKResultPlayerListAdapter.ViewHolder holder = (PKResultPlayerListAdapter.ViewHolder) view
                        .getTag();
                final PKSingleResultItem model = holder.mPkSingleResultItem;
                BaseUserInfo userInfo = new BaseUserInfo(model.mName, model.mSex, "", 0, 0, 0, 0, 0, 0, 0, 0, model.mImageUrl, null, null);
                AllUserInfo allUserInfo = new AllUserInfo.Builder().inner_id(model.innerId).base_user_info(userInfo).build();
                OtherPersonActivity.launch(PKResultDetailActivity.this, model.innerId,allUserInfo);
            }
        });

        // The buttons share this activity's onClick, which switches on the view id.
        m1v1MatchAgainButton.setOnClickListener(this);
        m1v1OnceMoreButton.setOnClickListener(this);
        mNormalMatchAgainButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page tracking is keyed by game id and policy name, and is skipped while the policy
        // detail is still unknown.
        if (mPolicyDetail != null) {
            StatService.trackBeginPage(this, "pkResultDetail_" + mGameId + "_" + StatConstants.getPolicyName(mPolicyDetail.policy_type));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mPolicyDetail != null) {
            StatService.trackEndPage(this, "pkResultDetail_" + mGameId + "_" + StatConstants.getPolicyName(mPolicyDetail.policy_type));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this page's record id from the open-page map, unregisters from EventBus, stops
        // polling so no more ticks run, and releases the chat view.
        deleteIdInHand(pkRecordId);
        //注销eventbus
        EventBus.getDefault().unregister(this);
        pauseLoop();

        if (mGameChatView != null) {
            mGameChatView.destroySelf();
        }
    }

    /**
     * Builds rows from a server result; both lists must be non-empty, or the rows are left
     * untouched. Rank is 1 plus the number of other results with a higher score, so ties share a
     * rank: scores 80, 80, 50 give ranks 1, 1, 3.
     */
    private void renderPlayerListWithResult(List<GamePlayerInfo> playerInfoList, List<PlayerResult> results) {
        if (results != null && results.size() != 0 && playerInfoList != null && playerInfoList.size() != 0) {
            mItemList.clear();

            for (int i = 0; i < results.size(); i++) {
                PlayerResult info = results.get(i);
                // Players without matching info still get a row, but without a name, avatar or
                // state.
                GamePlayerInfo playerInfo = getGamePlayerInfo(playerInfoList, info.inner_id);
                PKSingleResultItem itemInfo = new PKSingleResultItem();
                int rank = 1;

                for (PlayerResult other : results) {
                    if (info.inner_id != other.inner_id && info.score < other.score) {
                        rank++;
                    }
                }

                itemInfo.mRank = rank;
                itemInfo.innerId = info.inner_id;
                itemInfo.mCoins = info.coin;
                itemInfo.mScore = info.score;
                itemInfo.mResult = info.result;
                itemInfo.mHistoryScore = info.highest_histiory_score;
                itemInfo.playerRank = info.player_rank;
                itemInfo.hasFinish = true;

                if (playerInfo != null) {
                    itemInfo.mName = playerInfo.name;
                    itemInfo.mImageUrl = playerInfo.head_url;
                    itemInfo.mSex = playerInfo.sex;
                    itemInfo.innerId = playerInfo.inner_id;
                    itemInfo.mUserState = GamePktownPlayerStatus.GAME_PKTOWN_PLAYER_STATUS_GAME_OVER.getValue();
                }

                mItemList.add(itemInfo);
            }

            notifyDataSetChange();
        }
    }

    /**
     * Builds rows from PK-town player data with optional results. Unfinished players get a rank
     * equal to the player count, and finished ones count only the finished players with a higher
     * score. Example: A finished with 100, B finished with 70 and C still playing give ranks 1, 2,
     * 3.
     */
    private void renderPlayerList(List<GamePktownPlayerData> playerList, List<PlayerResult> results) {
        mItemList.clear();

        int unFinishCount = getUnfinishedCount(playerList);

        for (int i = 0; i < playerList.size(); i++) {
            GamePktownPlayerData playerData = playerList.get(i);
            PKSingleResultItem itemInfo = new PKSingleResultItem();

            int rank = 1;

            //对局未结束的玩家排最后
            if (playerData.player_status != GamePktownPlayerStatus.GAME_PKTOWN_PLAYER_STATUS_GAME_OVER.getValue()) {
                rank = playerList.size();
            } else {
                for (GamePktownPlayerData other : playerList) {
                    if (other.player_status == GamePktownPlayerStatus.GAME_PKTOWN_PLAYER_STATUS_GAME_OVER.getValue()
                            && playerData.player_info.inner_id != other.player_info.inner_id
                            && playerData.score < other.score) {
                        rank++;
                    }
                }
            }

            itemInfo.mRank = rank;

            // A matching result supplies coins, score, result and player rank; without one, only
            // the live score is set.
            PlayerResult playerResult = getResult(results, playerData.player_info.inner_id);

            if (playerResult != null) {
                itemInfo.mCoins = playerResult.coin;
                itemInfo.mScore = playerResult.score;
                itemInfo.mResult = playerResult.result;
                itemInfo.playerRank = playerResult.player_rank;
            } else {
                itemInfo.mScore = playerData.score;
            }

            // hasFinish is true for every row only when no player is still playing.
            itemInfo.hasFinish = unFinishCount == 0;
            itemInfo.mName = playerData.player_info.name;
            itemInfo.mImageUrl = playerData.player_info.head_url;
            itemInfo.mSex = playerData.player_info.sex;
            itemInfo.innerId = playerData.player_info.inner_id;
            itemInfo.mUserState = playerData.player_status;
            itemInfo.mGroupId = playerData.group_id;

            mItemList.add(itemInfo);
        }

        notifyDataSetChange();
    }

    /**
     * 统计对局尚未结束的玩家数
     */
    private int getUnfinishedCount(List<GamePktownPlayerData> playerList) {
        // Starts from the total and subtracts each GAME_OVER player; four players with three
        // finished give 1.
        int unfinishedCount = playerList.size();

        for (GamePktownPlayerData playerData : playerList) {
            if (playerData.player_status == GamePktownPlayerStatus.GAME_PKTOWN_PLAYER_STATUS_GAME_OVER.getValue()) {
                unfinishedCount--;
            }
        }

        return unfinishedCount;
    }

    /**
     * Central redraw, called after every row rebuild and once a view is attached. It positions the
     * chat view, fills the self header, sorts the list (non-2v2 only) and notifies the adapter or
     * grid controller, whichever exists. Before the game-info callback neither exists, so only the
     * header updates.
     */
    private void notifyDataSetChange() {
        dismissTitleBarLoadingView();
        showGameChatView();

        PKSingleResultItem self = null;

        if (mItemList != null) {
            for (int i = 0; i < mItemList.size(); i++) {
                PKSingleResultItem tmpItem = mItemList.get(i);

                if (tmpItem.innerId == UserManager.getInstance().getInnerId()) {
                    self = tmpItem;
                    break;
                }
            }
        }

        if (self != null) {
            mResultHeader.setVisibility(View.VISIBLE);

            mResultBgImg.setVisibility(View.VISIBLE);
            mResultBigIconImg.setVisibility(View.VISIBLE);

            // A result of -1 shows the losing background without the flag; any other value shows
            // the winning background and the flag.
            if (self.mResult == -1) {
                mResultFlagImg.setVisibility(View.GONE);
                mResultBgImg.setImageResource(R.drawable.pkresult_self_lose_bg);
            } else {
                mResultFlagImg.setVisibility(View.VISIBLE);
                mResultBgImg.setImageResource(R.drawable.pkresult_self_win_bg);
            }

            boolean is1v1Type = false;

            // Operator precedence groups this as (a known policy of 1V1, 2V2 or 1V1 code) or
            // (extraInfo present with at most two rows); such matches show a win, lose or draw
            // icon instead of a rank.
            if (mPolicyDetail != null && (mPolicyDetail.policy_type == PolicyType.k1V1Type.getValue()
                    || mPolicyDetail.policy_type == PolicyType.k2V2Type.getValue() || mPolicyDetail.policy_type == PolicyType.k1V1CodeType.getValue())
                    || (extraInfo != null && mItemList != null && mItemList.size() <= 2))  {
                is1v1Type = true;
            }

            if (is1v1Type) {
                // 1 is a win, -1 a loss, and anything else a draw.
                if (self.mResult == 1) {
                    mResultBigIconImg.setImageResource(R.drawable.pkresult_self_win_icon);
                } else if (self.mResult == -1) {
                    mResultBigIconImg.setImageResource(R.drawable.pkresult_self_lose_icon);
                } else {
                    mResultBigIconImg.setImageResource(R.drawable.pkresult_self_draw_icon);
                }

            } else {

                // Ranks 1 to 4 have their own icon; any other rank keeps the rank-1 default.
                int resourceId = R.drawable.pkresult_self_rank_1;

                switch (self.mRank) {
                    case 1:
                        resourceId = R.drawable.pkresult_self_rank_1;
                        break;
                    case 2:
                        resourceId = R.drawable.pkresult_self_rank_2;
                        break;
                    case 3:
                        resourceId = R.drawable.pkresult_self_rank_3;
                        break;
                    case 4:
                        resourceId = R.drawable.pkresult_self_rank_4;
                        break;

                }

                mResultBigIconImg.setImageResource(resourceId);
            }
        }

        // 2v2 rows are not sorted here; their order comes from showGameChatView, which has already
        // run.
        if ((mPolicyDetail != null) && (mPolicyDetail.policy_type == PolicyType.k2V2Type.getValue())) {
           if (mGroupResultPlayerGridController != null) {
               mGroupResultPlayerGridController.notifyDataSetChange();
           }

        } else {

            if (mItemList != null && mItemList.size() > 0) {
                //胜者在前，其余按排名升序排序
                Collections.sort(mItemList, new Comparator<PKSingleResultItem>() {
                    @Override
                    public int compare(PKSingleResultItem left, PKSingleResultItem right) {
                        // Example: comparing a winner at rank 2 with a loser at rank 1 gives -1,
                        // so the winner comes first. Two losers at ranks 3 and 2 give 1, putting
                        // rank 2 first.
                        int result = 1;

                        if (left.mResult == 1 && right.mResult != 1) {
                            result = -1;
                        } else if (left.mResult != 1 && right.mResult == 1) {
                            result = 1;
                        } else {
                            result = left.mRank - right.mRank;
                        }

                        return result;
                    }
                });
            }

            if (mListAdapter != null) {
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showResult(PlayerResult playerResult) {
    }

    private void showResultAnimation(PlayerResult playerResult, GamePlayerInfo player) {
    }

    /**
     * Linear search returning the first result with the given inner id, or null for a null list or
     * no match.
     */
    public static PlayerResult getResult(List<PlayerResult> results, long innerId) {
        if (results != null) {
            for (PlayerResult playerResult : results) {
                if (innerId == playerResult.inner_id) {
                    return playerResult;
                }
            }
        }

        return null;
    }

    /**
     * Same search over player infos, skipping null entries.
     */
    public static GamePlayerInfo getGamePlayerInfo(List<GamePlayerInfo> players, long innerId) {
        if (players != null) {
            for (GamePlayerInfo player : players) {
                if (player != null && innerId == player.inner_id) {
                    return player;
                }
            }
        }

        return null;
    }

    /**
     * If the game's resources are missing locally, it redirects to the main screen the same way
     * the match-again path does. Otherwise it sends one match-again request, guarded by
     * mIsPlayOnceMoreClicked.
     */
    private void doPlayOnceMore() {

        if (mPluginDownloadTasks != null && mPluginDownloadTasks.length > 0 && TextUtils.isEmpty(PluginDownloadManager.getInstance().getResourcePath(mPluginDownloadTasks, GameUtil.getPkgNameOfNativeGame(mGameInfo)))) {
            ConfigsSharedPreferenceManager.getInstance().setBoolean("key_download_resume_gameid_" + mGameInfo.game_id, true);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("need_refresh_ui", true);
            startActivity(intent);
            finish();
        } else {
            if (mIsPlayOnceMoreClicked) {
                return;
            }

            // innerIdList holds every row's id, including the user's. The player is built from the
            // last row that is not the user, and stays null if the user is the only row.
            List<Long> innerIdList = new ArrayList<Long>();
            Player player = null;

            for (PKSingleResultItem tmpItem : mItemList) {
                //收集所有玩家（包括自己）的innerID
                innerIdList.add(tmpItem.innerId);

                if (tmpItem.innerId != UserManager.getInstance().getInnerId()) {
                    player = new Player(tmpItem.innerId);
                    player.name = tmpItem.mName;
                    player.imageURL = tmpItem.mImageUrl;
                    player.sex = tmpItem.mSex;
                }
            }

            // Set before the request so a second tap returns early. The page finishes on success,
            // and on error the flag is cleared so the user can try again.
            mIsPlayOnceMoreClicked = true;
            MatchAgainUtil.requestMatchAgain(this, true, player, mGameInfo, mGamePolicyId, mRouteInfo, innerIdList, new IResultListener<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    PKResultDetailActivity.this.finish();
                    mIsPlayOnceMoreClicked = false;
                }

                @Override
                public void onError(int errorCode, String errorInfo) {
                    mIsPlayOnceMoreClicked = false;
                }
            }, true);
        }
    }

    /**
     * Computes screen points for the chat action icon and each player's avatar from dimension
     * resources and the row order, then hands them to the chat view. The points come from layout
     * dimensions, not measured views, so any layout change must be mirrored here.
     */
    private void showGameChatView() {
        if (mGameChatView != null && mItemList != null) {
            Point actionIconPoint = new Point();
            HashMap<Long, Point> allUserMap = new HashMap<Long, Point>();
            int avatarSize;

            if ((mPolicyDetail != null) && (mPolicyDetail.policy_type == PolicyType.k2V2Type.getValue())) {
                // The team sort needs at least four rows. Winners come first: a row wins when it
                // belongs to the host group exactly when the host team won, which the negated XOR
                // expresses. Rows on the same side are ordered by inner id ascending.
                if (mItemList != null && mItemList.size() >= 4) {

                    int hostGroupId = 0;

                    for (PKSingleResultItem tmpItem : mItemList) {
                        if (tmpItem.innerId == UserManager.getInstance().getInnerId()) {
                            hostGroupId = tmpItem.mGroupId;
                        }
                    }

                    final int finalHostGroupId = hostGroupId;

                    PKGroupResultPlayerGridController.TeamData teamData = PKGroupResultPlayerGridController.getTeamData(mItemList, finalHostGroupId);
                    //高胜在左
                    Collections.sort(mItemList, new Comparator<PKSingleResultItem>() {
                        @Override
                        public int compare(PKSingleResultItem left, PKSingleResultItem right) {
                            int result = 1;
                            // If the host team won, a host-group row gives !(true ^ true) = true
                            // and another group gives !(false ^ true) = false; if the host team
                            // lost, the values swap.
                            boolean leftIsWinner = !(left.mGroupId == finalHostGroupId ^ teamData.hasHostWin);
                            boolean rightIsWinner = !(right.mGroupId == finalHostGroupId ^ teamData.hasHostWin);

                            if (leftIsWinner && !rightIsWinner) {
                                result = -1;
                            } else if (!leftIsWinner && rightIsWinner) {
                                result = 1;
                            } else {
                                if ((left.innerId - right.innerId) > 0) {
                                    result = 1;
                                } else {
                                    result = -1;
                                }
                            }

                            return result;
                        }
                    });
                }

                // The action icon sits 10 px plus the team margin from the left, and below the
                // header and two full team blocks plus the chat margin and 10 px.
                int leftActionIconRightMargin = getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_teamitem_margin_leftright) * 1;
                int actionIconLeftX = 10 + leftActionIconRightMargin;
                int actionIconTopY = getResources().getDimensionPixelSize(R.dimen.titlebar_height)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_header_height)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_header_margin_top)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_margin_top)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_margin_bottom)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_divider_height)
                        + (getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_teamitem_padding_top)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_teamitem_padding_bottom)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_teamitem_bigtitle_margin_top)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_teamitem_bigtitle_size)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_teamitem_player_margin_top)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_playeritem_padding_top)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_playeritem_padding_bottom)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_playeritem_avatar_bigsize)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_playeritem_nickname_margin_top)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_playeritem_nickname_size)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_playeritem_score_margin_top)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_playeritem_score_size)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_playeritem_award_margin_top)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_playeritem_award_size)) * 2
                        + getResources().getDimensionPixelSize(R.dimen.gamechat_actionicon_margin_top)
                        + 10;
                actionIconPoint = new Point(actionIconLeftX , actionIconTopY);

                avatarSize = getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_playeritem_avatar_size);

                for (int i = 0; i < mItemList.size(); i++) {
                    // Two-column grid: i % 2 picks the column, centred at 0.5 or 1.5 half-widths
                    // of the inner width, and i / 2 picks the team block. Example: i = 3 is the
                    // right column of the second block.
                    int alluserLeftX = (int) (getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_teamitem_margin_leftright)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_teamitem_player_padding_leftright)
                            + ((i % 2) + 0.5f) * ((ScreenManager.getInstance().getScreenWidthPx() - getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_teamitem_margin_leftright) * 2 - getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_teamitem_player_padding_leftright) * 2) / 2));
                    // The top offset is the header plus i / 2 team blocks, then the offsets down
                    // to the avatar, centring the small avatar inside the big avatar slot and
                    // adding a quarter of its size.
                    int alluserTopY = getResources().getDimensionPixelSize(R.dimen.titlebar_height)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_header_height)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_header_margin_top)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_margin_top)
                            + ((i / 2) * (getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_divider_height)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_teamitem_padding_bottom)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_teamitem_padding_top)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_teamitem_bigtitle_margin_top)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_teamitem_bigtitle_size)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_teamitem_player_margin_top)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_playeritem_padding_bottom)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_playeritem_padding_top)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_playeritem_avatar_bigsize)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_playeritem_nickname_margin_top)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_playeritem_nickname_size)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_playeritem_score_margin_top)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_playeritem_score_size)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_playeritem_award_margin_top)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_playeritem_award_size)))
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_teamitem_padding_top)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_teamitem_bigtitle_margin_top)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_teamitem_bigtitle_size)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_teamitem_player_margin_top)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_playeritem_padding_top)
                            + ((getResources().getDimensionPixelSize(R.dimen.pkresult_detail_grouppk_playeritem_avatar_bigsize) - avatarSize) / 2)
                            + avatarSize / 4;
                    allUserMap.put(mItemList.get(i).innerId, new Point(alluserLeftX, alluserTopY));
                }
            } else {


                // Uses the same order as notifyDataSetChange, so the list rows and the computed
                // points agree.
                if (mItemList != null && mItemList.size() > 0) {
                    Collections.sort(mItemList, new Comparator<PKSingleResultItem>() {
                        @Override
                        public int compare(PKSingleResultItem left, PKSingleResultItem right) {
                            int result = 1;

                            if (left.mResult == 1 && right.mResult != 1) {
                                result = -1;
                            } else if (left.mResult != 1 && right.mResult == 1) {
                                result = 1;
                            } else {
                                result = left.mRank - right.mRank;
                            }

                            return result;
                        }
                    });
                }

                // The action icon sits below the last list row: one item height plus one margin
                // per row.
                int actionIconTopY = getResources().getDimensionPixelSize(R.dimen.titlebar_height)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_header_height)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_header_margin_top)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_listcontainer_margin_top)
                        + mItemList.size() * (getResources().getDimensionPixelSize(R.dimen.pkresult_detail_list_item_height)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_list_item_margin_top))
                        + getResources().getDimensionPixelSize(R.dimen.gamechat_actionicon_margin_top);

                int leftActionIconRightMargin = getResources().getDimensionPixelSize(R.dimen.pkresult_detail_listcontainer_margin_leftright) * 1;
                int actionIconLeftX = 10 + leftActionIconRightMargin;
                avatarSize = getResources().getDimensionPixelSize(R.dimen.pkresult_detail_list_item_avatar_size);

                actionIconPoint = new Point(actionIconLeftX , actionIconTopY);

                int alluserAvatarLeftX = getResources().getDimensionPixelSize(R.dimen.pkresult_detail_listcontainer_margin_leftright)
                        + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_list_item_avatar_margin_left)
                        + avatarSize / 2;

                // With more than two rows, the avatar is shifted right by the rank column width.
                if (mItemList.size() > 2) {
                    alluserAvatarLeftX = alluserAvatarLeftX + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_list_item_ranklayout_width);
                }

                for (int i = 0; i < mItemList.size(); i++) {
                    // Avatar top for row i is the header and list margin, plus i rows, plus the
                    // item and avatar top margins and a quarter avatar. Example: i = 2 adds two
                    // item heights and two margins.
                    int alluserAvatarTopY = getResources().getDimensionPixelSize(R.dimen.titlebar_height)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_header_height)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_header_margin_top)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_listcontainer_margin_top)
                            + i * (getResources().getDimensionPixelSize(R.dimen.pkresult_detail_list_item_height)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_list_item_margin_top))
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_list_item_margin_top)
                            + getResources().getDimensionPixelSize(R.dimen.pkresult_detail_list_item_avatar_margin_top)
                            + avatarSize / 4;
                    allUserMap.put(mItemList.get(i).innerId, new Point(alluserAvatarLeftX, alluserAvatarTopY));
                }
            }

            // Called again on every redraw, so the points follow the current row order.
            mGameChatView.setParams(mRouteInfo, avatarSize, actionIconPoint, allUserMap);
            mGameChatView.show();
        }
    }

    //再次对战相关处理eventbus
    @Override
    public void onEvent(PlayAgainMsgEvent event)
    {
        // Handled only when this page is in front, not finishing and without its own pending
        // request. It then cancels delivery so later subscribers do not get the push, and passes
        // the push to the match-again helper.
        if (this.equals(ActivityManager.getInstance().currentActivity()) && !mIsPlayOnceMoreClicked && !this.isFinishing()) {
            EventBus.getDefault().cancelEventDelivery(event);
            MatchAgainUtil.onReceivePlayAgainPush(this, event);
        }
    }

    //游戏内聊天
    public void onEventMainThread(GameChatEvent event)
    {
        // Delivered on the main thread by EventBus. The payload is JSON with msg_id and
        // send_inner_id; optInt and optLong give 0 when missing, and a parse error is only
        // printed.
        if (mGameChatView != null) {
            try {
                JSONObject data = new JSONObject(event.data);
                int msgId = data.optInt("msg_id");
                long sendInnerId = data.optLong("send_inner_id");
                mGameChatView.showMsgBubble(msgId, sendInnerId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A 1V1 code policy always counts as unlocked. Otherwise the lock check uses the user's player
     * rank; if the user has no row, the method returns true without checking.
     */
    private boolean checkPolicyUnLocked() {
        boolean isUnLocked = true;

        if (mPolicyDetail == null || mPolicyDetail.policy_type != PolicyType.k1V1CodeType.getValue()) {
            PKSingleResultItem self = null;

            if (mItemList != null) {
                for (int i = 0; i < mItemList.size(); i++) {
                    PKSingleResultItem tmpItem = mItemList.get(i);

                    if (tmpItem.innerId == UserManager.getInstance().getInnerId()) {
                        self = tmpItem;
                        break;
                    }
                }
            }

            if (self != null && !GameDetailPolicyItemPresentationModel.checkPolicyUnLocked(this, mGameInfo, mPolicyDetail, self.playerRank)) {
                isUnLocked = false;
            }
        }

        return isUnLocked;
    }
}
