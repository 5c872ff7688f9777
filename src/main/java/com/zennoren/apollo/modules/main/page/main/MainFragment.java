/*
 * Drives the app's home tab: a header with the current user's avatar and diamond, gold and coupon
 * balances, a banner strip of operation entries, and a list of recommended games. init wires the
 * header buttons, fills the banner and the game list from database caches, and then requests both
 * lists over the socket. Each successful response replaces the shown data and the cached rows, and
 * onLoadStart, onLoadFail and onLoadSuccess switch the loading and empty views. EventBus events
 * push arena, big-win and payment updates into the banner and the balance views, and a one-shot
 * Timer re-requests the operation list shortly after the limited arena ends. doOnResume and
 * doOnPause, reached from both lifecycle calls and tab hiding, start and pause the heartbeats and
 * reload the lists once more than 30 seconds have passed since the last automatic load.
 */
package com.zennoren.apollo.modules.main.page.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.view.BubbleView;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.dialog.BaseOrderDialog;
import com.zennoren.apollo.business.event.ArenaGameInfoUpdateEvent;
import com.zennoren.apollo.business.event.ExchangeCoinInfoEvent;
import com.zennoren.apollo.business.event.PayEvent;
import com.zennoren.apollo.business.event.TabSelectEvent;
import com.zennoren.apollo.business.event.competition.BigWinEvent;
import com.zennoren.apollo.business.pay.PayDataManager;
import com.zennoren.apollo.business.pay.PersonalMoney;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.constant.Constants;
import com.zennoren.apollo.common.event.InterProcessEventBus;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.common.stat.OnClickListener;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.common.time.TimeManager;
import com.zennoren.apollo.io.database.access.OperationGameInfoDao;
import com.zennoren.apollo.io.database.access.RecommendGameInfoDao;
import com.zennoren.apollo.io.database.model.OperationGameInfoModel;
import com.zennoren.apollo.io.database.model.RecommendGameInfoModel;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.arena.ArenaGameInfoHeartBeat;
import com.zennoren.apollo.modules.common.BaseActivity;
import com.zennoren.apollo.modules.gamedetail.GameDetailActivity;
import com.zennoren.apollo.modules.h5.BrowserActivity;
import com.zennoren.apollo.modules.limitedarena.dialog.LArenaForecastTipsDialog;
import com.zennoren.apollo.modules.limitedarena.util.LArenaProtocolUtil;
import com.zennoren.apollo.modules.main.page.game.BannerController;
import com.zennoren.apollo.modules.main.page.game.BigWinHeartBeat;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.main.page.game.RecommendGameController;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.modules.register.RegisterHelper;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitGameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.OperationInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.RecommendGameInfo;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinItem;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.gameinfo.GetNewRecommendGameListRequestInfo;
import com.zennoren.apollo.protocol.request.gameinfo.GetNewRecommendGameListResponseInfo;
import com.zennoren.apollo.protocol.request.gameinfo.GetOperationGameListRequestInfo;
import com.zennoren.apollo.protocol.request.gameinfo.GetOperationGameListResponseInfo;
import com.zennoren.apollo.protocol.request.limitedarena.GetArenaGameInfoRequest;
import com.zennoren.apollo.util.Utils;
import com.zennoren.apollo.widget.HorizontalListView;
import com.zennoren.apollo.widget.fragment.BaseTabFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainFragment extends BaseTabFragment {

    public static final String TAG = MainFragment.class.getSimpleName();

    @Bind(R.id.user_info_container)
    ViewGroup userContainer;

    @Bind(R.id.user_avatar)
    RoundImageView mUserAvatar;

    @Bind(R.id.indicator_container)
    LinearLayout mIndicatorContainer;

    @Bind(R.id.main_diamond_button)
    View mUserDiamondView;

    @Bind(R.id.main_gold_button)
    View mUserGoldView;

    @Bind(R.id.main_coupon_button)
    View mUserCouponView;

    @Bind(R.id.main_diamond_text)
    TextView mUserDiamondText;

    @Bind(R.id.main_gold_text)
    TextView mUserGoldText;

    @Bind(R.id.main_coupon_text)
    TextView mUserCouponText;

    @Bind(R.id.coin_charge_btn)
    View mUserGoldAddBtn;

    @Bind(R.id.coin_privilege_btn)
    View mUserGoldPrivilegeBtn;

    @Bind(R.id.feedback_button)
    ImageButton mFeedbackButton;

    @Bind(R.id.banner_list)
    HorizontalListView mBannerListView;

    @Bind(R.id.recommend_games)
    ViewGroup mRecommendGameContainer;

    @Bind(R.id.loading_view)
    View mLoadingView;

    @Bind(R.id.empty_view)
    View mEmptyView;

    @Bind(R.id.reload_btn)
    View mReloadBtn;

    /**
     * True once the database supplied a cached list or any request succeeded. While it is true, a
     * load never shows the loading view and a failure never shows the empty view.
     */
    boolean mHasCache = false;

    /**
     * Counts failed requests in the current load round. onLoadStart resets it to 0, and loadData
     * issues two requests, so a value of 2 means both failed.
     */
    private int mFailCount = 0;

    @SuppressWarnings("FieldCanBeLocal")
    private HitGameInfo mHitGameInfo;

    private BannerController mBannerController;

    private RecommendGameController mRecommendGameController;


    private GetArenaGameInfoRequest.ResponseInfo mLimitedArenaGameInfoRsp;

    /**
     * Arena start and end in local milliseconds: the server times multiplied by 1000 and shifted
     * by TimeManager's delta.
     */
    private long mArenaBeginTime;
    private long mArenaEndTime;

    /**
     * One Timer serves the whole fragment; once it is cancelled in onDestroy it cannot schedule
     * again.
     */
    private Timer mLimitedArenaRefreshTimer = new Timer();
    /**
     * Extra wait, in milliseconds, added after the arena end before the operation list is
     * requested again. It is also the fallback delay when the computed delay is not positive.
     */
    private long mLimitedArenaRefreshDelay = 2 * 1000;

    private AllUserInfo mAllUserInfo;

    /**
     * Set by doOnPause and never cleared here. It keeps doOnResume from reloading until at least
     * one pause has happened.
     */
    private boolean needLoadDataByResume = false;
    /**
     * Minimum gap of 30,000 ms between automatic reloads from doOnResume, measured from
     * lastAutoLoadDataTime.
     */
    private int autoLoadDataGap = 30 * 1000;
    private long lastAutoLoadDataTime = 0;

    private RecommendGameInfoDao recommendGameInfoDao = new RecommendGameInfoDao();
    private OperationGameInfoDao operationGameInfoDao = new OperationGameInfoDao();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is balanced by the unregister in onDestroy. The onEvent methods below
        // are the handlers that EventBus calls.
        EventBus.getDefault().register(this);
        // 开始限时竞技场心跳
        ArenaGameInfoHeartBeat.getInstance().start();
        BigWinHeartBeat.getInstance().start();
        RegisterHelper.uploadPath();
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment, container, false);
    }

    /**
     * 必需实现方法， 初始化Tab
     */
    @Override
    protected void init() {
        ///初始化用户数据(钻石、金币等)
        updatePersonalMoneyUI(PayDataManager.getInstance().getPersonalMoney());
        // The charge and privilege buttons start from the exchange list PayDataManager already
        // holds. Later ExchangeCoinInfoEvent updates overwrite this state.
        refreshExchangeCoinState(PayDataManager.getInstance().getExchangeCoinList());

        ///初始化Banner和游戏列表
        mBannerController = new BannerController(getActivity(),
                mIndicatorContainer, mBannerListView, null, null);
        // Both controllers must exist before the database loads at the end of init and before
        // doOnResume or onDestroy call into mBannerController.
        mRecommendGameController = new RecommendGameController(mRecommendGameContainer, null);

        mRecommendGameController.setOnItemClickListener(new RecommendGameController.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // onRecommendGameItemClick does nothing when the item returned for this position
                // is null.
                RecommendGameInfo game = mRecommendGameController.getItem(position);
                onRecommendGameItemClick(game);
            }
        });

        mFeedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BrowserActivity.class);
                // Opens the page from Utils.getSupportUrl in BrowserActivity, locked to portrait,
                // with the fullscreen flag set to 0 and a locked title taken from
                // R.string.setting_feedback.
                intent.putExtra("BROWSER_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                intent.putExtra("BROWSER_FULLSCREEN", 0);
                intent.putExtra("url", Utils.getSupportUrl());
                intent.putExtra("lockTitle", true);
                intent.putExtra("newTitle", getString(R.string.setting_feedback));

                startActivity(intent);
            }
        });

        ///初始化用户信息
        refreshUserData(true);

        mUserDiamondView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);

                // On the BDS channel, tapping diamonds only shows an info bubble at offset (10,
                // -2) from the view. Every other channel goes to PayUtil.buyDiamonds.
                if (Utils.checkClientChannel("BDS")) {
                    BubbleView.setContent("秒玩钻石", "用途:\n可兑换金币\n获取方法:\n通过充值购买,此版本不支持,充值请更新版本");
                    BubbleView.show(getActivity(), mUserDiamondView, 10, -2);
                } else {
                    PayUtil.buyDiamonds(getActivity());
                }
            }
        });
        mUserGoldView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                PayUtil.buyGameCoins(getActivity());
            }
        });
        mUserCouponView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);

                // Coupons have no purchase flow here; a tap only shows an info bubble anchored to
                // the coupon view.
                BubbleView.setContent("秒玩点券", "用途:\n可兑换Q币,京东购物卡等礼品.\n获取方法:\n1.做点券任务获得点券.\n2.开金币宝箱有机会获得点券.\n3.参加限时竞技场有机会获得点券.");
                BubbleView.show(getActivity(), mUserCouponView, 10, -2);
            }
        });
        mUserAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // An inner id of 0 or less means user data is not ready, so a retry toast is shown
                // instead of the profile page. Otherwise mAllUserInfo is passed along as it
                // stands, which is still null if no user info has arrived yet.
                if (UserManager.getInstance().getInnerId() <= 0) {
                    showToast("数据初始化中，请稍后重试");
                } else {
                    OtherPersonActivity.launch(getActivity(),
                            UserManager.getInstance().getInnerId(), mAllUserInfo);
                }
            }
        });
        mUserAvatar.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Builds a text with the inner id, Build.MODEL and the Android id and copies it to
                // the clipboard. Returning true consumes the long press, so the click listener
                // does not also open the profile.
                String deviceInfoStr = "innerId:" + UserManager.getInstance().getInnerId() + ",型号:" + Build.MODEL + "，设备Id：" + Constants.getAndroidId();

                showToast("innerId、型号信息已复制");
                Utils.copyToClipBoard(deviceInfoStr);
                return true;
            }
        });

        mReloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries both lists. This path does not update lastAutoLoadDataTime, so the
                // 30-second gap still counts from the last automatic load.
                loadData();
            }
        });

        // INVISIBLE rather than GONE hides the diamond charge button on the BDS channel while
        // keeping its space in the layout.
        findViewById(R.id.diamond_charge_btn).setVisibility(Utils.checkClientChannel("BDS") ? View.INVISIBLE : View.VISIBLE);

        // Cached rows are shown synchronously here, before the network requests in loadData, so
        // the tab has content while it waits.
        boolean hasOperationCache = loadOperationGameListFromDB();
        boolean hasRecommendCache = loadRecommendGameListFromDB();
        loadLimitedArenaInfo();
        // Either cache is enough. For example, banner rows with an empty game table still give
        // true, so onLoadStart in the loadData call below skips the loading view.
        mHasCache = hasOperationCache || hasRecommendCache;
        // Starts the 30-second auto-reload window at init time.
        lastAutoLoadDataTime = System.currentTimeMillis();

        // 加载游戏区
        loadData();
    }

    /**
     * Resets the counter and the state views, then fires both requests. Their callbacks report to
     * onLoadSuccess or onLoadFail independently, so the order in which they answer does not
     * matter.
     */
    private void loadData() {
        onLoadStart();
        loadOperationGameList();
        loadRecommendGameList();
    }

    /**
     * The checks run in order and stop at the first that fails: a null game, android_off_shelf
     * equal to 1, then compareVersion against android_app_version. Only a game that passes all
     * three is opened.
     */
    private void onRecommendGameItemClick(RecommendGameInfo game) {
        if (game != null) {
            // 如果游戏下架，不能玩了
            if (game.game_info.android_off_shelf == 1) {
                showToast("游戏已下架，不能玩了哦！");
                return;
            }
            // 如果游戏版本大于当前版本，不能玩该游戏
            if (!com.syrenor.common.utils.Utils.compareVersion(getActivity(), game.game_info.android_app_version.utf8())) {
                showToast("新版秒玩才能玩该游戏哦，快升级吧！");
                return;
            }
            // game_type 1 or 4 goes to GameDetailActivity. Every other type goes through
            // GameUtil.launchGameDetailOrSingleGame with the same game info and rank.
            if (game.game_info.game_type == 1
                    || game.game_info.game_type == 4) {
                GameDetailActivity.launchSelf(getActivity(), game.game_info, game.rank);
            } else {
                GameUtil.launchGameDetailOrSingleGame(game.game_info,  getActivity(), game.rank);
            }
        }
    }

    /**
     * When the fragment is shown or hidden as a tab, onResume and onPause are not called. Hiding
     * therefore maps to doOnPause and showing to doOnResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            doOnPause();
        } else {
            doOnResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        doOnResume();
        // Each resume also asks PayUtil.queryCurrentMoney for fresh balances.
        PayUtil.queryCurrentMoney();
        // Both tutorial steps post the same TabSelectEvent(17) over InterProcessEventBus. Because
        // of the else-if, the second jump check runs only when the first one returned false.
        if (TutorialPlayer.jump("首页切换到寻宝TAB")) {
            InterProcessEventBus.getInstance().post(new TabSelectEvent(17));
        } else if (TutorialPlayer.jump("首页查看全部游戏")) {
            InterProcessEventBus.getInstance().post(new TabSelectEvent(17));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        doOnPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down event delivery, the banner controller and the Timer. Cancelling the Timer
        // drops any pending post-arena refresh.
        EventBus.getDefault().unregister(this);
        mBannerController.onDestroy();
        pauseLimitedArenaTimer();
    }

    private void doOnResume() {
        // false reuses the AllUserInfo that UserManager already holds instead of going to the
        // network.
        refreshUserData(false);
        ArenaGameInfoHeartBeat.getInstance().start();
        BigWinHeartBeat.getInstance().start();
        mBannerController.onResume();

        long time = System.currentTimeMillis();
        // A reload needs both a pause since creation and more than autoLoadDataGap since the last
        // automatic load. Example: a pause, then a resume 20,000 ms after init gives no reload; a
        // resume at 31,000 ms reloads and moves lastAutoLoadDataTime to that time.
        if (needLoadDataByResume && time - lastAutoLoadDataTime > autoLoadDataGap) {
            lastAutoLoadDataTime = time;
            loadData();
        }
    }

    /**
     * Pauses both heartbeats and the banner, and marks that the next doOnResume may reload once
     * the gap has passed.
     */
    private void doOnPause() {
        ArenaGameInfoHeartBeat.getInstance().pause();
        BigWinHeartBeat.getInstance().pause();
        mBannerController.onPause();
        needLoadDataByResume = true;
    }

    /**
     * Reads every cached operation row on the calling thread, converts the rows back to
     * OperationInfo and hands them to the banner. Returns false for a null or empty table and
     * leaves the banner untouched in that case.
     */
    private boolean loadOperationGameListFromDB() {
        List<OperationGameInfoModel> result = operationGameInfoDao.queryAll();

        boolean hasCache;
        if (result != null && result.size() != 0) {
            ArrayList<OperationInfo> data = new ArrayList<OperationInfo>();
            data.addAll(OperationGameInfoModel.toOperationInfoList(result));
            mBannerController.setData(data);
            hasCache = true;
        } else {
            hasCache = false;
        }
        return hasCache;
    }

    /**
     * Runs from loadData and from the Timer thread after the arena ends. Only the loadData path
     * resets the fail counter first.
     */
    private void loadOperationGameList() {
        GetOperationGameListRequestInfo requestInfo = new GetOperationGameListRequestInfo();
        RequestTask<GetOperationGameListRequestInfo, GetOperationGameListResponseInfo> task =
                new RequestTask<GetOperationGameListRequestInfo, GetOperationGameListResponseInfo>(
                        GetOperationGameListResponseInfo.class.getName(), requestInfo,
                        new SocketRequest.RequestListener<GetOperationGameListResponseInfo>() {
                            @Override
                            public void onSuccess(GetOperationGameListResponseInfo response) {
                                final ArrayList<OperationInfo> data = new ArrayList<OperationInfo>();
                                // A null response or a null list does nothing at all, not even
                                // onLoadFail, so such a reply never counts toward showing the
                                // empty view.
                                if (response != null && response.getOperationInfoList() != null) {
                                    data.addAll(response.getOperationInfoList());
                                    mHitGameInfo = response.getArenaGameInfo();
                                    ///只有非空运营数据才同步到缓存中
                                    mBannerController.setData(response);

                                    // Only a non-empty list replaces the cache: the old rows are
                                    // deleted and the new ones written on the thread_db handler.
                                    // An empty reply therefore leaves the previous cache for the
                                    // next start. data is final so that the Runnable can read it.
                                    if (data.size() > 0) {
                                        HandlerFactory.getHandler("thread_db").post(new Runnable() {
                                            public void run() {
                                                operationGameInfoDao.deleteAll();
                                                operationGameInfoDao.insertOrUpdateAll(OperationGameInfoModel.toOperationInfoModelList(data));
                                            }
                                        });
                                    }
                                    // Counts as a success even for an empty list, which sets
                                    // mHasCache and hides both state views.
                                    onLoadSuccess();
                                }
                            }

                            @Override
                            public void onError(int errorCode, String message) {
                                Logger.d(TAG, "get operationGameList failed,errorCode is " + errorCode);
                                onLoadFail();
                            }
                        });
        SocketRequest.getInstance().send(task);
    }

    /**
     * Same pattern as the operation cache. The recommend container is made visible here only when
     * cached games exist.
     */
    private boolean loadRecommendGameListFromDB() {
        List<RecommendGameInfoModel> result = recommendGameInfoDao.queryAll();

        boolean hasCache = false;
        if (result != null && result.size() != 0) {
            mRecommendGameContainer.setVisibility(View.VISIBLE);
            ArrayList<RecommendGameInfo> data = new ArrayList<RecommendGameInfo>();
            data.addAll(RecommendGameInfoModel.toRecommendGameInfoList(result));
            mRecommendGameController.setData(data);
            hasCache = true;
        }
        return hasCache;
    }

    private void loadRecommendGameList() {
        GetNewRecommendGameListRequestInfo requestInfo = new GetNewRecommendGameListRequestInfo();
        RequestTask<GetNewRecommendGameListRequestInfo,
                GetNewRecommendGameListResponseInfo> task = new RequestTask<>(GetNewRecommendGameListResponseInfo.class.getName(),
                requestInfo, new SocketRequest.RequestListener<GetNewRecommendGameListResponseInfo>() {
            @Override
            public void onSuccess(GetNewRecommendGameListResponseInfo response) {
                // The container is shown on every success, even when the list turns out empty. A
                // null list becomes an empty one, so setData always receives a list.
                mRecommendGameContainer.setVisibility(View.VISIBLE);
                final ArrayList<RecommendGameInfo> data = new ArrayList<RecommendGameInfo>();
                if (response.getRecommandGameInfos() != null) {
                    data.addAll(response.getRecommandGameInfos());
                }
                mRecommendGameController.setData(data);

                // As with operations, an empty reply updates the view but keeps the cached rows.
                // Those rows are replaced on thread_db only when new games arrive.
                if (data.size() > 0) {
                    HandlerFactory.getHandler("thread_db").post(new Runnable() {
                        public void run() {
                            recommendGameInfoDao.deleteAll();
                            ArrayList<RecommendGameInfoModel> data2 = RecommendGameInfoModel.toRecommendGameModelList(data);
                            recommendGameInfoDao.insertOrUpdateAll(data2);
                        }
                    });
                }
                onLoadSuccess();
            }

            @Override
            public void onError(int errorCode, String message) {
                Logger.d(TAG, "get recommendGameList failed,errorCode is " + errorCode);
                onLoadFail();
            }
        });

        SocketRequest.getInstance().send(task);
    }

    /**
     * Starts a load round: the counter goes back to 0 and the empty view is hidden. The loading
     * view appears only when nothing is cached.
     */
    private void onLoadStart() {
        mFailCount = 0;
        mEmptyView.setVisibility(View.GONE);
        if (!mHasCache) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The empty view needs two failures in the round and no cache. Example: if the operation
     * request fails and the recommend request succeeds, the count is 1 and onLoadSuccess has set
     * mHasCache, so nothing appears. If both fail on a first start with empty tables, the count
     * reaches 2 and the empty view is shown. The loading view is not hidden here.
     */
    private void onLoadFail() {
        mFailCount++;
        if (!mHasCache) {
            if (mFailCount >= 2) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Any one successful list ends the loading state. From then on mHasCache stays true, so later
     * failures never show the empty view.
     */
    private void onLoadSuccess() {
        mHasCache = true;
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Asks the host BaseActivity's order dialog manager to prepare the
     * ORDER_LIMITED_ARENA_FORECAST dialog before requesting arena info. Errors from the request
     * are ignored.
     */
    private void loadLimitedArenaInfo() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).getOrderDialogManager().prepareDialog(BaseOrderDialog.ORDER_LIMITED_ARENA_FORECAST);
        }
        LArenaProtocolUtil.getArenaGameInfo(false, new IResultListener<GetArenaGameInfoRequest.ResponseInfo>() {
            @Override
            public void onSuccess(GetArenaGameInfoRequest.ResponseInfo response) {
                if (response != null) {
                    mLimitedArenaGameInfoRsp = response;
                    // Multiplying the server times by 1000L treats them as seconds and converts
                    // them to milliseconds in long arithmetic; they are then shifted by
                    // TimeManager.getTimeDelta(). Example: arena_end_time 5000 and a delta of 300
                    // give mArenaEndTime 5,000,300.
                    long arenaBeginTime = mLimitedArenaGameInfoRsp.getArenaInfo().arena_begin_time * 1000L;
                    long arenaEndTime = mLimitedArenaGameInfoRsp.getArenaInfo().arena_end_time * 1000L;
                    long currentTime = System.currentTimeMillis();
                    long delta = TimeManager.getTimeDelta();
                    mArenaBeginTime = arenaBeginTime + delta;
                    mArenaEndTime = arenaEndTime + delta;

                    // The forecast dialog shows at most once per arena id. It needs a live
                    // activity, no stored flag under the key prefix plus id, and the current time
                    // inside [begin, end] inclusive. The flag is written right after show, so
                    // later responses skip the dialog.
                    if (getActivity() != null && !SharedPreferenceManager.getInstance().getBoolean("key_larena_forecast_dialog_prefix_" + mLimitedArenaGameInfoRsp.getArenaInfo().id, false) &&
                            currentTime >= mArenaBeginTime && currentTime <= mArenaEndTime) {
                        final LArenaForecastTipsDialog dialog = new LArenaForecastTipsDialog.Builder(getActivity()).create(mLimitedArenaGameInfoRsp, mArenaBeginTime, mArenaEndTime);
                        dialog.show();
                        SharedPreferenceManager.getInstance().setBoolean("key_larena_forecast_dialog_prefix_" + mLimitedArenaGameInfoRsp.getArenaInfo().id, true);
                    }

                    ///竞技场结束后刷新运营列表
                    startLimitedArenaTimer(mArenaEndTime - System.currentTimeMillis() + mLimitedArenaRefreshDelay);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * true fetches the current user over the network and ignores errors. false only reuses the
     * AllUserInfo that UserManager holds, and does nothing if that is null. Both paths store the
     * info in mAllUserInfo before refreshing the avatar.
     */
    private void refreshUserData(boolean isNeedRefreshNetwork) {
        if (isNeedRefreshNetwork) {
            UserManager.getInstance().getCurrentUserInfo(new IResultListener<AllUserInfo>() {
                @Override
                public void onSuccess(AllUserInfo response) {
                    mAllUserInfo = response;
                    refreshUserUI();
                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                }
            });
        } else if (UserManager.getInstance().getAllUserInfo() != null) {
            mAllUserInfo = UserManager.getInstance().getAllUserInfo();
            refreshUserUI();
        }
    }

    /**
     * Only the avatar is drawn from the user info. Nothing happens without base_user_info or with
     * an empty head_url. The same loading drawable serves as placeholder and error image, and 128
     * is passed to getImageUrlForAvatar.
     */
    private void refreshUserUI() {
        if (mAllUserInfo == null || mAllUserInfo.base_user_info == null) {
            return;
        }

        String headUrl = mAllUserInfo.base_user_info.head_url;
        if (!TextUtils.isEmpty(headUrl)) {
            ImageLoadManager.getInstance(getActivity()).loadImage(mUserAvatar,
                    ImageCommonUtil.getImageUrlForAvatar(headUrl, 128),
                    R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);
        }
    }

    /**
     * A null PersonalMoney leaves all three texts as they were. Diamonds and gold are formatted
     * with addDot, coupons with addDotForMoney.
     */
    private void updatePersonalMoneyUI(PersonalMoney money) {
        if (money != null) {
            int diamond = money.getDiamondNum();
            int gold = money.getGameCoinNum();
            mUserDiamondText.setText(com.syrenor.common.utils.Utils.addDot(diamond));
            mUserGoldText.setText(com.syrenor.common.utils.Utils.addDot(gold));
            mUserCouponText.setText(com.syrenor.common.utils.Utils.addDotForMoney(money.getCouponNum()));
        }
    }

    /**
     * EventBus handlers. Arena and big-win updates go straight into the banner; payment and
     * exchange-coin events update the header.
     */
    public void onEvent(ArenaGameInfoUpdateEvent event) {
        mBannerController.setData(event.arenaGameInfo);
    }

    public void onEvent(BigWinEvent event) {
        mBannerController.setData(event.bigWinInfo);
    }

    public void onEvent(PayEvent event) {
        refreshPayState(event);
    }

    public void onEvent(ExchangeCoinInfoEvent event) {
        if (event != null) {
            refreshExchangeCoinState(event.mExchangeCoinInfos);
        }
    }

    /**
     * 显示隐藏无限金币按钮
     */
    private void refreshExchangeCoinState(List<ExchangeGameCoinItem> exchangeGameCoinItems) {
        // Exactly one of the two gold buttons is visible: the privilege button when
        // isPrivilegeAvaliable returns true for the list, otherwise the charge button.
        if (ExchangeCoinInfoEvent.isPrivilegeAvaliable(exchangeGameCoinItems)) {
            mUserGoldPrivilegeBtn.setVisibility(View.VISIBLE);
            mUserGoldAddBtn.setVisibility(View.GONE);
        } else {
            mUserGoldAddBtn.setVisibility(View.VISIBLE);
            mUserGoldPrivilegeBtn.setVisibility(View.GONE);
        }
    }

    private void refreshPayState(PayEvent event) {
        // Event type 1 only shows a result toast and leaves the balances alone. Type 2 updates the
        // balances on success and shows a toast either way. Type 3 updates them silently on
        // success. Any other type is ignored.
        switch (event.getEventType()) {
            case 1:
                if (event.isSucess()) {
                    Toast.makeText(getActivity(), "充值成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "充值失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (event.isSucess()) {
                    PersonalMoney money = event.getCurrentMoney();
                    updatePersonalMoneyUI(money);
                    Toast.makeText(getActivity(), "兑换成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "兑换失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                if (event.isSucess()) {
                    PersonalMoney currentMoney = event.getCurrentMoney();
                    updatePersonalMoneyUI(currentMoney);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The caller passes mArenaEndTime minus now plus mLimitedArenaRefreshDelay. Negative delays
     * are clamped because Timer.schedule rejects them, and a delay of 0 is then replaced by
     * mLimitedArenaRefreshDelay. Example: an arena ending in 10,000 ms gives 12,000; one that
     * ended 5,000 ms ago gives -3,000, which is clamped to 0 and becomes 2,000. After
     * pauseLimitedArenaTimer, the cancelled Timer throws IllegalStateException on schedule, and
     * the catch absorbs it.
     */
    private void startLimitedArenaTimer(long delay) {
        try {
            if(delay < 0) delay = 0;
            mLimitedArenaRefreshTimer.schedule(new TimerTask() {
                public void run() {
                    loadOperationGameList();
                }
            }, delay <= 0 ? mLimitedArenaRefreshDelay : delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cancel discards the scheduled refresh and ends the Timer's thread; purge then drops the
     * cancelled tasks from its queue.
     */
    private void pauseLimitedArenaTimer() {
        mLimitedArenaRefreshTimer.cancel();
        mLimitedArenaRefreshTimer.purge();
    }
}
