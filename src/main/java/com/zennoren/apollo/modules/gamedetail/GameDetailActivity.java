/*
 * Runs a game's detail screen. onCreate inflates the layout against GameDetailPresentationModel
 * through a RoboBinding ViewBinder, then initData reads the intent extras, builds the policy row
 * and starts the header-image and online-player loads. Each onResume requests the rank list, the
 * caller's game record and the coin balance. The game record decides which policy in the row is
 * selected and centered. The selected index lives in mCurrentPolicyIndex and is mirrored into the
 * presentation model, both by that record callback and by the snap logic that runs when a drag
 * ends. Two load flags gate the title-bar spinner, and onDestroy detaches dialogs and the posted
 * scroll runnable.
 */
package com.zennoren.apollo.modules.gamedetail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.syrenor.common.game.Player;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.SoundPoolUtils;
import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.ApolloDialog;
import com.syrenor.common.view.ApolloScrollView;
import com.syrenor.common.view.ShimmerImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.tencent.stat.StatService;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.apt.APTUtils;
import com.zennoren.apollo.business.event.LevelChangeEvent;
import com.zennoren.apollo.business.gamerank.GameRankManager;
import com.zennoren.apollo.business.pay.PayDataManager;
import com.zennoren.apollo.business.pay.PayManager;
import com.zennoren.apollo.business.pay.PersonalMoney;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.constant.GameInfoConstant;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.friendinvite.GameChooserGridAdapter;
import com.zennoren.apollo.modules.leaderboard.LBRoundCornerImageView;
import com.zennoren.apollo.modules.leaderboard.LBRoundImageView;
import com.zennoren.apollo.modules.leaderboard.LeaderboardImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundCornerImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundImageViewBinding;
import com.zennoren.apollo.modules.main.page.game.GameURLUtil;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.modules.pay.ReliefTipsDialog;
import com.zennoren.apollo.modules.pk.PKFieldActivity;
import com.zennoren.apollo.modules.pk.solo.InviteFriendDialog;
import com.zennoren.apollo.modules.pk.solo.InviteFriendItem;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;
import com.zennoren.apollo.modules.tutorial.action.Mask;
import com.zennoren.apollo.modules.tutorial.step.Step;
import com.zennoren.apollo.protocol.protobuf.game.GameOnlinePlayerInfo;
import com.zennoren.apollo.protocol.protobuf.game.GetGamePlayerListRsp;
import com.zennoren.apollo.protocol.protobuf.game.PlayerRank;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameRecord;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyDetail;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyType;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GlobalMessageType;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.rank.GetRankListRsp;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.pay.QueryReliefRequest;
import com.zennoren.apollo.util.ScreenManager;
import com.zennoren.apollo.widget.GameTutorialDialog;
import com.zennoren.apollo.widget.honorrank.HonorRankViewImpl;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactoryBuilder;

/**
 * Game detail screen: shows a game's header art, honor rank, a horizontally snapping list of play
 * policies and a pull-to-refresh strip of online players. It expects a GameInfo under
 * EXTRA_GAMEINFO; most methods dereference mGameInfo without a null check.
 */
public class GameDetailActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * Key for the Serializable GameInfo that launchSelf writes and initData reads; nearly every
     * method dereferences the value stored from it.
     */
    public static final String EXTRA_GAMEINFO = "extra_gameinfo";
    /**
     * Key for an optional PlayerRank. When it is absent, the honor view stays unset until the
     * game-record request in onResume returns a rank.
     */
    public static final String EXTRA_GAMERANK = "extra_gamerank";

    /**
     * Horizontal scroller holding the policy row. onDestroy nulls it only when a select runnable
     * was created, and the scroll-stop listener checks for that null before doing any math.
     */
    @Bind(R.id.gamedetail_policy_scrollview)
    ApolloScrollView mPolicyScrollView;
    /**
     * Filled once by setPolicyContainer as a left spacer, one bound view per non-1V1-code policy,
     * then a right spacer, so child i+1 is policy item i.
     */
    @Bind(R.id.gamedetail_policy_container)
    LinearLayout mGameDetailPolicyContainer;
    /**
     * Starts invisible in initData and becomes visible only in the image-load success callback,
     * which fades it in.
     */
    @Bind(R.id.gamedetail_header_img)
    ShimmerImageView mHeaderBgImg;
    /**
     * Level is set from the intent rank, from the game-record rank in onResume, and from
     * LevelChangeEvent, always with the current game id and false as the last argument.
     */
    @Bind(R.id.gamedetail_honor_img)
    HonorRankViewImpl mHonorRankView;
    /**
     * Pull-to-refresh wrapper; a pull calls loadOnlinePlayers(false), and both result callbacks
     * end the refresh indicator.
     */
    @Bind(R.id.online_user_scrollview)
    PullToRefreshHorizontalScrollView onlineUserScrollView;
    /**
     * Its adapter is replaced by a new OnlinePlayerAdapter on each successful player-list
     * response. Its count feeds hideFlag, and its items are read on click to open a profile.
     */
    @Bind(R.id.online_user_gridview)
    GridView onlineUserGridView;
    @Bind(R.id.right_arrow_view)
    View rightArrowView;
    /**
     * Tapping it opens the invite-friend dialog through onClick, which is registered in onCreate.
     */
    @Bind(R.id.gamedetail_friendpk)
    ImageView friendPKImg;
    /**
     * Hint overlay shown by showFriendPKGuideFrame and hidden again when tapped.
     */
    @Bind(R.id.gamedetail_friendpk_guide_frame)
    View friendPKGuideFrame;
    /**
     * Hidden when the screen ratio is below 16:9, when the strip is hidden, or when a response has
     * no users.
     */
    @Bind(R.id.label_title_container)
    ViewGroup onlineTitleLabel;
    /**
     * Parent of the online strip; loadOnlinePlayers hides it before a request and each successful
     * response shows it.
     */
    @Bind(R.id.online_user_container)
    ViewGroup onlineContainer;

    /**
     * Read from EXTRA_GAMEINFO in initData. Lifecycle methods, click handlers and callbacks use
     * its game_id without checking for null.
     */
    private GameInfo mGameInfo;
    /**
     * Starts as the intent rank, which may be null. It is replaced by the game-record rank and
     * passed to each policy item model and to the lock checks.
     */
    private PlayerRank mPlayerRank;
    /**
     * Holds either the text rule dialog or the tutorial dialog. A non-null value means one is
     * open, and both show methods refuse to open a second.
     */
    private Dialog gameGuideDialog;
    /**
     * Non-null while the invite dialog is open; its dismiss listener clears it, so a second tap
     * cannot stack dialogs.
     */
    InviteFriendDialog inviteFriendDialog;

    /**
     * Backing model for the inflated layout; its setters carry game info, rank, rank list and
     * selected policy index into the bound views.
     */
    private GameDetailPresentationModel mPresentationModel;
    /**
     * Shared by the main layout and every policy item, so item layouts resolve the same custom
     * image bindings.
     */
    private ViewBinder mViewBinder;
    /**
     * One model per shown policy, in filtered order. The game-record callback pushes a new rank
     * into each of them.
     */
    private List<GameDetailPolicyItemPresentationModel> mItemPMList = new ArrayList<GameDetailPolicyItemPresentationModel>();
    /**
     * Item views parallel to mItemPMList; the snap loop iterates over this list's size.
     */
    private List<View> mPolicyItemViewList = new ArrayList<View>();

    /**
     * Set by either outcome of the game-record request; updateTitleBarLoading needs both flags
     * before hiding the spinner.
     */
    private boolean mLoaded_Rank = false;
    /**
     * Set by either outcome of the online-player request.
     */
    private boolean mLoaded_Online = false;

    /**
     * Width of each spacer, in pixels. The centering and snap formulas start item i at
     * mPolicyEdgeWidth + i * mPolicyItemWidth.
     */
    private int mPolicyEdgeWidth = 0;
    /**
     * The scroll math treats every policy item as exactly this many pixels wide.
     */
    private int mPolicyItemWidth = 0;
    /**
     * -1 means nothing is selected yet. onResume keeps a value of 0 or more when no new policy
     * unlocked.
     */
    private int mCurrentPolicyIndex = -1;

    /**
     * Pending centering scroll posted to the scroller; onDestroy removes it if it has not run yet.
     */
    private Runnable policySelectRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each timeMonitorBefore here is closed by a timeMonitorAfter with the same label, so
        // onCreate, super.onCreate and setContentView are timed separately.
        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#onCreate");

        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#super.onCreate");
        super.onCreate(savedInstanceState);
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#super.onCreate");

        // Registered here and unregistered in onDestroy so onEvent(LevelChangeEvent) only fires
        // while the activity exists.
        EventBus.getDefault().register(this);
        // Provisional value; setPolicyContainer overwrites it with a screen-centred margin once
        // the item width is known.
        mPolicyEdgeWidth = getResources().getDimensionPixelSize(R.dimen.gamedetail_policy_item_edge_margin);
        // Item width is fixed before setPolicyContainer runs, because that method derives the
        // spacer width from it.
        mPolicyItemWidth = getResources().getDimensionPixelSize(R.dimen.gamedetail_policy_item_width);

        // Created before the binder inflates the layout, because inflateAndBind attaches the views
        // to this instance.
        mPresentationModel = new GameDetailPresentationModel();

        // Image bindings are registered before inflateAndBind, so the layout's leaderboard image
        // views can resolve their bound attributes.
        mViewBinder = new BinderFactoryBuilder().//
                add(new LeaderboardImageViewBinding().extend(ImageView.class)).//
                add(new LeaderboardRoundImageViewBinding().forView(LBRoundImageView.class)).//
                add(new LeaderboardImageViewBinding().extend(ImageView.class)).//
                add(new LeaderboardRoundCornerImageViewBinding().forView(LBRoundCornerImageView.class)).//
                build().createViewBinder(this);

        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#setContentView");
        // Inflation and binding happen in one call; @Bind fields such as mPolicyScrollView are
        // used later in this method, so they must be resolved by then.
        View contentView = mViewBinder.inflateAndBind(R.layout.game_detail_layout, mPresentationModel);
        setContentView(contentView);
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#setContentView");

        // Header image binding, title and policy list all depend on the content view, so initData
        // must run after setContentView.
        showVideoBackground();
        // show global message
        showGlobalPrizeMessage(GlobalMessageType.kGlobalMsgNormal.getValue(), -1);
        initData();
        // Both views send clicks to onClick, which switches on the view id.
        friendPKImg.setOnClickListener(this);
        friendPKGuideFrame.setOnClickListener(this);
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#onCreate");

        // The callback runs only when TutorialPlayer decides this step is due. It highlights the
        // play-now view and freezes the policy row.
        TutorialPlayer.trigger("游戏详情页用户选择1V1场次", new TutorialPlayer.ITutorialCallback() {
            @Override
            public void doTutorial(Step step) {
                Mask mask = Mask.getCurrentMask(GameDetailActivity.this);
                // 调整 VIEW 的相对位置
                // 更改 extra param 的下一个参数后，需要注意这里的数字，避免出现数字不同步的问题
                int top = (int) ((getResources().getDimension(R.dimen.gamedetail_policy_item_height)
                        + getResources().getDimension(R.dimen.gamedetail_policy_item_padding_top)
                        + getResources().getDimension(R.dimen.gamedetail_policy_item_padding_bottom)
                        + 10 * getResources().getDisplayMetrics().density) + 0.5f);
                // Moves the clipped rectangle's top up by the policy item height plus both
                // paddings plus 10dp, rounded by adding 0.5 before truncation. For example, height
                // 100px, paddings 10px each and density 2 give 100+10+10+20 = 140, so the offset
                // is Rect(0, -140, 0, 0).
                mask.setExtraParam("viewRectOffset", new Rect(0, -1 * top, 0, 0));

                // Clips a rounded rectangle around the play-now view and places the arrow drawable
                // and hint text above it, at Gravity.TOP.
                mask.setClip(findViewById(R.id.gamedetail_playnow),
                        Mask.ShapeType.ROUND_RECT,
                        getResources().getDrawable(R.drawable.tutorial_jiantou),
                        Gravity.TOP,
                        "与在线玩家实时PK");

                //禁用滚动
                mPolicyScrollView.setOnTouchListener(new View.OnTouchListener() {
                    // This replaces the snapping touch listener from updateScrollViewPosition, so
                    // ACTION_UP no longer starts stop detection while the tutorial is active.
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Consuming only ACTION_MOVE blocks dragging, while downs and ups still
                        // reach the scroller.
                        return event.getAction() == MotionEvent.ACTION_MOVE;
                    }
                });
            }
        });

    }

    /**
     * Reads the intent extras, builds the policy row, starts image and online-player loads and may
     * auto-open the rule dialog once per game.
     */
    private void initData() {
        // The spinner shown here stays until both load flags are set by the rank and online-player
        // callbacks.
        showTitleBarLoadingView();
        // A missing or malformed EXTRA_GAMEINFO is swallowed here, but later lines still use
        // mGameInfo, so the extra is effectively required.
        try {
            mGameInfo = (GameInfo) getIntent().getSerializableExtra(EXTRA_GAMEINFO);
            titleBar.setTitle(mGameInfo.game_name.utf8());

            // A positive guide count shows the right title button, which initTitleBar wires to
            // doRuleOnClick.
            if (GameInfoConstant.getGuideCount(mGameInfo) > 0) {
                titleBar.getRightButton().setVisibility(View.VISIBLE);
            } else {
                titleBar.getRightButton().setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
        // Rank may be absent; the honor level is then set only after GameUtil.getGameRecordById
        // succeeds in onResume.
        mPlayerRank = (PlayerRank) getIntent().getSerializableExtra(EXTRA_GAMERANK);

        // The rank may still be null here; the model receives the real rank later through
        // setPlayerRank.
        mPresentationModel.setGameInfo(mGameInfo, mPlayerRank);
        if (mPlayerRank != null) {
            mHonorRankView.setLevel(mPlayerRank.new_rank, mGameInfo.game_id, false);
        }
        // Items are built with the intent rank. Their lock state is refreshed when onResume's
        // record callback calls setPlayerRank on each one.
        setPolicyContainer();
        // Kept invisible until the icon loads, then faded in over 400ms so no placeholder flashes.
        mHeaderBgImg.setVisibility(View.INVISIBLE);
        // A null pic_prefix becomes an empty prefix, so the URL helper always gets a non-null
        // string.
        String iconUrl = GameURLUtil.convertGameIconWithPrefix(mGameInfo.pic_prefix != null ? mGameInfo.pic_prefix.utf8() : "",
                3);
        // Transparent placeholder and error drawables keep the header blank until success reveals
        // it.
        ImageLoadManager.getInstance(this).loadImage(mHeaderBgImg, iconUrl, R.drawable.transparent,
                R.drawable.transparent, new ImageLoadManager.ImageLoadCallback() {
                    @Override
                    public void onLoadSuccess() {
                        mHeaderBgImg.setVisibility(View.VISIBLE);
                        mHeaderBgImg.clearAnimation();
                        AlphaAnimation aa = new AlphaAnimation(0, 1);
                        aa.setDuration(400);
                        aa.setInterpolator(new DecelerateInterpolator());
                        mHeaderBgImg.startAnimation(aa);
                    }

                    // On failure the header stays invisible, because nothing else here makes it
                    // visible.
                    @Override
                    public void onLoadFail() {

                    }
                });

        onlineUserScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HorizontalScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
                // false keeps the online strip visible during a pull refresh if it already has
                // players.
                loadOnlinePlayers(false);
                // The sound plays on each pull, independent of whether the request succeeds.
                SoundPoolUtils.play(BaseApp.getContext(), R.raw.refresh_05);
            }

            @Override
            public void onRefreshComplete(PullToRefreshBase<HorizontalScrollView> refreshView) {
            }
        });
        onlineUserGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item from the adapter set by the latest successful response.
                GameOnlinePlayerInfo onlinePlayerInfo = (GameOnlinePlayerInfo) onlineUserGridView.getAdapter().getItem
                        (position);
                // Only the base user info from the online entry is copied; the other AllUserInfo
                // fields stay at their builder defaults.
                AllUserInfo.Builder userInfo = new AllUserInfo.Builder();
                userInfo.base_user_info(onlinePlayerInfo.user_info);
                // Opens the profile keyed by the player's inner id together with the partial user
                // info.
                OtherPersonActivity.launch(GameDetailActivity.this, onlinePlayerInfo.inner_id, userInfo.build());
            }
        });

        // true hides the online strip until the first response arrives.
        loadOnlinePlayers(true);
        //没有get_guide_count的游戏无需显示游戏规则
        if (GameInfoConstant.getGuideCount(mGameInfo) > 0 &&
                mGameInfo.game_id != 22 &&
                mGameInfo.game_id != 18) {
            // The per-game flag is written before showing the dialog, so the automatic rule dialog
            // appears at most once per game id.
            if (!SharedPreferenceManager.getInstance().getBoolean("isShowedGameTutorial_" + mGameInfo.game_id, false)) {
                SharedPreferenceManager.getInstance().setBoolean("isShowedGameTutorial_" + mGameInfo.game_id, true);
                doRuleOnClick();
            }
        }
        // Game id 22 tries to show the hint right away. showFriendPKGuideFrame still applies its
        // visibility, id and once-only checks.
        if (mGameInfo.game_id == 22) {
            showFriendPKGuideFrame();
        }
        // Cached rank list from the database is shown immediately; onResume replaces it with the
        // network result.
        GetRankListRsp getRankListRsp = GameRankManager.getGameRankRecordFromDatabase(mGameInfo.game_id, 1, 0);
        // Whatever the database returns is handed to the model unchanged, including a null result
        // if the cache returns one.
        mPresentationModel.setGameRankResponse(getRankListRsp);
    }

    @Override
    protected void onResume() {
        // Times the whole of onResume, with an inner pair for super.onResume, using the same label
        // scheme as onCreate.
        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#onResume");
        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#super.onResume");
        super.onResume();
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#super.onResume");
        // On first start this follows initData's loadOnlinePlayers(true), so two player-list
        // requests go out; this one does not force-hide a strip that already has players.
        loadOnlinePlayers(false);
        // Refreshes the rank list each time the screen returns; a successful result with my_rank
        // and rank_type is also written back to the database cache.
        GameRankManager.getInstance().getRankList(mGameInfo.game_id, 1,
                1, 1, 0, new IResultListener<GetRankListRsp>() {
                    @Override
                    public void onSuccess(GetRankListRsp result) {
                        // Only a result carrying both my_rank and rank_type is written to the
                        // database cache, under the same game id and the arguments 1 and 0.
                        if (result != null && result.my_rank != null && result.rank_type != null) {
                            GameRankManager.setGameRankRecordToDB(mGameInfo.game_id,
                                    1, result.rank_type.utf8(), null,
                                    result.my_rank, true, 0);
                        }
                        // Callbacks can arrive after the activity finishes; updates are skipped
                        // then.
                        if (!GameDetailActivity.this.isFinishing()) {
                            // The model receives the network result even when it lacks the fields
                            // required for caching.
                            mPresentationModel.setGameRankResponse(result);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {

                    }
                });
        //获取游戏数据
        GameUtil.getGameRecordById(UserManager.getInstance().getInnerId(), mGameInfo.game_id, new IResultListener<GameRecord>() {
            @Override
            public void onSuccess(GameRecord result) {
                // When the activity is finishing nothing is updated, not even mLoaded_Rank.
                if (!GameDetailActivity.this.isFinishing()) {
                    // Loading spinner stays until both this rank request and the online-player
                    // request have completed, success or error.
                    mLoaded_Rank = true;
                    updateTitleBarLoading();
                    // Without a rank in the record, selection is left as it was and no centering
                    // scroll is posted.
                    if (result != null && result.rank != null) {
                        mPlayerRank = result.rank;
                        mPresentationModel.setPlayerRank(result.rank);
                        mHonorRankView.setLevel(result.rank.new_rank, mGameInfo.game_id, false);
                        // Pushes the new rank so each item recomputes its lock state.
                        for (GameDetailPolicyItemPresentationModel itemPM : mItemPMList) {
                            itemPM.setPlayerRank(mPlayerRank);
                        }
                        // Last unlocked policy id stored for this game, compared below with the id
                        // found now.
                        int lastUnlockedPolicyId = SharedPreferenceManager.getInstance().getInt
                                ("key_gamedetail_last_unlocked_policy_prefix_" + mGameInfo
                                        .game_id);
                        // Both stay -1 when every filtered policy is locked.
                        int nowUnlockedPolicyId = -1;
                        int nowUnlockedPolicyIndex = -1;
                        int i;
                        // Applies the same 1V1-code filter as setPolicyContainer, so an index here
                        // is also the view index in the row.
                        List<PolicyDetail> policyDetails = new ArrayList<PolicyDetail>();
                        for (PolicyDetail policyDetail : mGameInfo.policy_info.policy_info) {
                            if (policyDetail.policy_type != PolicyType.k1V1CodeType.getValue()) {
                                policyDetails.add(policyDetail);
                            }
                        }
                        // Scans from the last policy backwards, so the highest-index unlocked
                        // policy is chosen and stored as the last-unlocked id.
                        for (i = policyDetails.size() - 1; i >= 0; i--) {
                            if (!GameDetailPolicyItemPresentationModel.isPolicyLocked(policyDetails.get(i), mPlayerRank)) {
                                nowUnlockedPolicyIndex = i;
                                nowUnlockedPolicyId = policyDetails.get(i).policy_id;
                                SharedPreferenceManager.getInstance().setInt("key_gamedetail_last_unlocked_policy_prefix_" + mGameInfo
                                        .game_id,
                                        nowUnlockedPolicyId);
                                break;
                            }
                        }
                        // A newly unlocked policy (id differs from stored) takes focus; otherwise
                        // the last clicked policy is restored if still unlocked.
                        if (nowUnlockedPolicyId != lastUnlockedPolicyId) {
                            mCurrentPolicyIndex = nowUnlockedPolicyIndex;
                            // Mirrors the index into the model so the bound views mark the
                            // selected item.
                            mPresentationModel.setCurrentPolicyIndex(mCurrentPolicyIndex);
                            policySelectRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Centers item i: left margin plus i item widths plus half an
                                    // item, minus half the viewport. With edge 300, item 200, i=2,
                                    // width 800: 300+400+100-400 = 400.
                                    int finalX = mPolicyEdgeWidth + mCurrentPolicyIndex * mPolicyItemWidth +
                                            mPolicyItemWidth / 2 - mPolicyScrollView.getWidth() / 2;
                                    scrollToX(finalX);
                                }
                            };
                            // Posted so getWidth() is measured before scrolling; onDestroy nulls
                            // the view and removes this callback.
                            if (mPolicyScrollView != null) {
                                mPolicyScrollView.post(policySelectRunnable);
                            }
                        } else {//否则选择上次停留的玩法
                            // A selection already made on an earlier resume is kept when nothing
                            // new unlocked.
                            if (mCurrentPolicyIndex >= 0) {
                                // Returns only after the loading flag is set, so the spinner logic
                                // is unaffected.
                                return;
                            }
                            // Id of the policy most recently clicked for this game, read from the
                            // per-game key.
                            int lastPolicyId = SharedPreferenceManager.getInstance().getInt
                                    ("key_gamedetail_last_clicked_policy_prefix_" + mGameInfo
                                            .game_id);
                            int lastPolicyIndex = -1;
                            PolicyDetail lastPolicyDetail = null;
                            // The loop bound stops before the last policy, so the last policy is
                            // never matched as the last-clicked one.
                            for (int j = 0; j < policyDetails.size() - 1; j++) {
                                if (policyDetails.get(j).policy_id == lastPolicyId) {
                                    lastPolicyIndex = j;
                                    lastPolicyDetail = policyDetails.get(j);
                                    break;
                                }
                            }
                            // If no policy matched, lastPolicyDetail is null and the outcome
                            // depends on how isPolicyLocked treats null.
                            if (!GameDetailPolicyItemPresentationModel
                                    .isPolicyLocked(lastPolicyDetail, mPlayerRank)) {
                                // The matched, still unlocked clicked policy wins.
                                mCurrentPolicyIndex = lastPolicyIndex;
                            } else {
                                // Otherwise selection falls back to the highest unlocked index
                                // found above, which may be -1.
                                mCurrentPolicyIndex = nowUnlockedPolicyIndex;
                            }
                            mPresentationModel.setCurrentPolicyIndex(mCurrentPolicyIndex);
                            // Same centering formula as the new-unlock branch, applied to the
                            // restored index.
                            policySelectRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    int finalX = mPolicyEdgeWidth + mCurrentPolicyIndex * mPolicyItemWidth +
                                            mPolicyItemWidth / 2 - mPolicyScrollView.getWidth() / 2;
                                    scrollToX(finalX);
                                }
                            };
                            if (mPolicyScrollView != null) {
                                mPolicyScrollView.post(policySelectRunnable);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // A failed record request still counts as loaded, so the spinner can hide.
                if (!GameDetailActivity.this.isFinishing()) {
                    mLoaded_Rank = true;
                    updateTitleBarLoading();
                }
            }
        });
        // Relief coins are checked after the balance query either succeeds or fails, so a stale
        // cached balance may be used.
        PayUtil.queryCurrentMoneyWithCallback(new IResultListener<PersonalMoney>() {
            @Override
            public void onSuccess(PersonalMoney result) {
                if (!GameDetailActivity.this.isFinishing()) {
                    // Both outcomes lead to the same relief check, guarded by isFinishing.
                    checkReliefGameCoin();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!GameDetailActivity.this.isFinishing()) {
                    checkReliefGameCoin();
                }
            }
        });

        //MTA
        StatService.trackBeginPage(this, "gamedetail_" + mGameInfo.game_id);
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#onResume");
    }

    @Override
    protected void onPause() {
        // Uses the same page name that onResume started.
        super.onPause();
        //MTA
        StatService.trackEndPage(this, "gamedetail_" + mGameInfo.game_id);
    }

    /**
     * needHide forces the online strip hidden until a response arrives; it is also hidden while
     * the adapter is empty.
     */
    private void loadOnlinePlayers(boolean needHide) {
        int navigationBarNum;
        float screenRatio;
        // The strip hides when needHide is set, when no adapter exists yet, or when the adapter is
        // empty.
        boolean hideFlag = needHide || (onlineUserGridView.getAdapter() == null ||
                onlineUserGridView.getAdapter().getCount() == 0);
        navigationBarNum = 0;
        // Height divided by width. For example, 1920/1080 ≈ 1.778 meets 16/9, so the label may
        // show; 1280/800 = 1.6 falls below it, so the label stays hidden.
        screenRatio = (float) ScreenManager.getInstance().getScreenHeightPx() / (float) ScreenManager.getInstance()
                .getScreenWidthPx();

        // screens narrower than 16:9 hide the online title label
        if (!(screenRatio >= (float) 16 / 9)) {
            navigationBarNum = 1;
        }
        if (hideFlag || navigationBarNum == 1) {
            onlineTitleLabel.setVisibility(View.GONE);
        } else {
            onlineTitleLabel.setVisibility(View.VISIBLE);
        }
        // Only the container follows hideFlag; the label was settled just above by both
        // conditions.
        onlineContainer.setVisibility(hideFlag ? View.GONE : View.VISIBLE);
        // Copied into a final local so the callback sees the ratio decision made for this request.
        final int finalNavigationBarNum = navigationBarNum;
        // The callback runs per request, so overlapping calls from onCreate, onResume and pulls
        // each update the same views.
        GameRankManager.getInstance().getGetGamePlayerList(mGameInfo.game_id, 1, 20, new IResultListener<GetGamePlayerListRsp>() {
            @Override
            public void onSuccess(GetGamePlayerListRsp result) {
                // Any successful response makes the strip visible, even with no users; only the
                // title label depends on the count.
                onlineContainer.setVisibility(View.VISIBLE);
                // Setting the flag before updateTitleBarLoading lets this response end the spinner
                // if the rank already arrived.
                mLoaded_Online = true;
                updateTitleBarLoading();
                if (result != null) {
                    // A fresh adapter replaces the old one, so item clicks read players from this
                    // response.
                    onlineUserGridView.setAdapter(new OnlinePlayerAdapter(GameDetailActivity.this, result.users, mGameInfo
                            .game_id));
                    // The label appears only with at least one user and a screen ratio of 16:9 or
                    // taller.
                    if (result.users != null && result.users.size() > 0 && finalNavigationBarNum == 0) {
                        onlineTitleLabel.setVisibility(View.VISIBLE);
                    } else {
                        onlineTitleLabel.setVisibility(View.GONE);
                    }
                }
                // Needed on both paths, or the pull-to-refresh indicator would keep spinning.
                onlineUserScrollView.onRefreshComplete();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Errors leave the adapter and visibility unchanged but still count as loaded and
                // end the pull indicator.
                mLoaded_Online = true;
                updateTitleBarLoading();
                onlineUserScrollView.onRefreshComplete();
            }
        });

    }

    /**
     * Builds the row as left spacer, policy items, right spacer; spacers equal half the screen
     * minus half an item so the first and last items can be centered.
     */
    private void setPolicyContainer() {
        // Installs the snapping touch and scroll-stop listeners before the items exist; they read
        // the lists at event time.
        updateScrollViewPosition();
        // The raw list is walked twice: first to count shown policies, then to build their views.
        List<PolicyDetail> policyDetails = mGameInfo.policy_info.policy_info;
        int totalNum = 0;
        for (Iterator<PolicyDetail> iterator = policyDetails.iterator(); iterator
                .hasNext(); ) {
            PolicyDetail policyDetail = iterator.next();
            // 1V1 code policies are neither counted nor shown, so view indexes follow filtered
            // order, not raw policy_info indexes.
            if (policyDetail.policy_type == PolicyType.k1V1CodeType.getValue()) {
                continue;
            }
            // Counts only policies that will get a view; each item receives this total.
            totalNum++;
        }
        // With screen 1080 and item 300: 540 - 150 = 390px per spacer.
        mPolicyEdgeWidth = (ScreenManager.getInstance().getScreenWidthPx() / 2 - mPolicyItemWidth / 2);
        // Spacer height is a fixed 20px; only its width matters for the centering offsets.
        View emptyView = new View(this);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(mPolicyEdgeWidth, 20));
        mGameDetailPolicyContainer.addView(emptyView);
        // Presentation models and views are appended in the same order, so index i matches across
        // mItemPMList, mPolicyItemViewList and the scroll math.
        mItemPMList.clear();
        for (Iterator<PolicyDetail> iterator = policyDetails.iterator(); iterator
                .hasNext(); ) {
            PolicyDetail policyDetail = iterator.next();
            if (policyDetail.policy_type == PolicyType.k1V1CodeType.getValue()) {
                continue;
            }

            // Each item gets the shown-policy total along with its own detail.
            addPolicyItemView(policyDetail, totalNum);
        }
        // Matching right spacer lets the last item scroll to the viewport center.
        View emptyRightView = new View(this);
        emptyRightView.setLayoutParams(new LinearLayout.LayoutParams(mPolicyEdgeWidth, 20));
        mGameDetailPolicyContainer.addView(emptyRightView);

    }

    /**
     * Inflates the item with the shared binder, then fills the bound model, and appends the model
     * and view to their parallel lists in the same order as the container.
     */
    private void addPolicyItemView(PolicyDetail policyDetail, int totalNum) {
        final GameDetailPolicyItemPresentationModel itemPM = new GameDetailPolicyItemPresentationModel();
        View policyItemView = mViewBinder.inflateAndBind(R.layout.game_detail_policy_item_layout, itemPM);
        // The item model gets this activity before its data is set.
        itemPM.setActivity(this);
        itemPM.setData(mGameInfo, policyDetail, totalNum, mPlayerRank);
        mItemPMList.add(itemPM);
        mPolicyItemViewList.add(policyItemView);
        mGameDetailPolicyContainer.addView(policyItemView);
    }

    @Override
    protected void initTitleBar() {
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's intrinsic size first.
        Drawable guideIconDrawable = getResources().getDrawable(R.drawable.icon_guide);
        guideIconDrawable.setBounds(0, 0, guideIconDrawable.getIntrinsicWidth(), guideIconDrawable
                .getIntrinsicHeight());

        titleBar.getRightButton().setCompoundDrawables(guideIconDrawable, null, null, null);
        // Text is cleared, so the button shows only the guide icon.
        titleBar.getRightButton().setText("");
        titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same entry point as the automatic first-visit rule dialog in initData.
                doRuleOnClick();
            }
        });
    }

    /**
     * Builds the intent that initData expects. gameRank may be null, which leaves the honor level
     * to onResume.
     */
    public static void launchSelf(Context context, GameInfo gameInfo, PlayerRank gameRank) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra(EXTRA_GAMEINFO, gameInfo);
        intent.putExtra(EXTRA_GAMERANK, gameRank);
        context.startActivity(intent);
    }

    /**
     * Native mini games and game ids 23 and 29 use the tutorial dialog; all others use the text
     * rule dialog.
     */
    private void doRuleOnClick() {
        // Chooses the text dialog only for non-native games other than ids 23 and 29; the rest get
        // the tutorial dialog.
        if (!GameUtil.isNativeMiniGame(mGameInfo) && mGameInfo.game_id != 23 && mGameInfo.game_id != 29) {
            showNormalGameRuleDialog(mGameInfo);
        } else {
            showMiniGameTutorialDialog(mGameInfo);
        }
    }

    private void showNormalGameRuleDialog(GameInfo gameInfo) {
        // Only one guide dialog at a time; the reference is cleared in the dismiss listener.
        if (gameGuideDialog == null) {
            ApolloDialog.Builder builder = new ApolloDialog.Builder(this);
            // Title is the game name followed by the rule title string.
            String title = gameInfo.game_name.utf8()
                    + getResources().getString(R.string.gamedetail_rule_title);
            StringBuilder messageBuilder = new StringBuilder();
            //游戏21
            if (gameInfo.game_id == 18) {
                messageBuilder.append(getResources().getString(R.string.gamedetail_rule_21_title_1)).append("\n");
                messageBuilder.append(getResources().getString(R.string.gamedetail_rule_21_content_1)).append("\n\n");
                messageBuilder.append(getResources().getString(R.string.gamedetail_rule_21_title_2)).append("\n");
                messageBuilder.append(getResources().getString(R.string.gamedetail_rule_21_content_2)).append("\n\n");
                messageBuilder.append(getResources().getString(R.string.gamedetail_rule_21_title_3)).append("\n");
                messageBuilder.append(getResources().getString(R.string.gamedetail_rule_21_content_3)).append("\n");
            } else if (gameInfo.game_id == 22) {
                messageBuilder.append(getResources().getString(R.string.gamedetail_rule_gobang_title_1)).append("\n");
                messageBuilder.append(getResources().getString(R.string.gamedetail_rule_gobang_content_1)).append("\n\n");
                messageBuilder.append(getResources().getString(R.string.gamedetail_rule_gobang_title_2)).append("\n");
                messageBuilder.append(getResources().getString(R.string.gamedetail_rule_gobang_content_2)).append("\n\n");
                messageBuilder.append(getResources().getString(R.string.gamedetail_rule_gobang_title_3)).append("\n");
                messageBuilder.append(getResources().getString(R.string.gamedetail_rule_gobang_content_3)).append("\n\n");
                messageBuilder.append(getResources().getString(R.string.gamedetail_rule_gobang_title_4)).append("\n");
                messageBuilder.append(getResources().getString(R.string.gamedetail_rule_gobang_content_4)).append("\n\n");
                messageBuilder.append(getResources().getString(R.string.gamedetail_rule_gobang_title_5)).append("\n");
                messageBuilder.append(getResources().getString(R.string.gamedetail_rule_gobang_content_5)).append("\n\n");
                messageBuilder.append(getResources().getString(R.string.gamedetail_rule_gobang_title_6)).append("\n");
                messageBuilder.append(getResources().getString(R.string.gamedetail_rule_gobang_content_6)).append("\n\n");
                messageBuilder.append(getResources().getString(R.string.gamedetail_rule_gobang_title_7)).append("\n");
                messageBuilder.append(getResources().getString(R.string.gamedetail_rule_gobang_content_7)).append("\n");
            }
            // The positive button only dismisses, which fires the dismiss listener set below.
            builder.setTitle(title).setMessage(messageBuilder.toString())
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            gameGuideDialog = builder.create();
            ((ApolloDialog) gameGuideDialog).messageTextView.setGravity(Gravity.TOP | Gravity.LEFT);
            gameGuideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // After the rule dialog closes the friend-PK hint may show, at most once
                    // overall per the config flag.
                    gameGuideDialog = null;
                    showFriendPKGuideFrame();
                }
            });
            gameGuideDialog.show();
        }
    }

    /**
     * Same single-dialog guard as the text dialog, using the shared gameGuideDialog field.
     */
    private void showMiniGameTutorialDialog(GameInfo gameInfo) {
        if (gameGuideDialog == null) {
            gameGuideDialog = new GameTutorialDialog(this, gameInfo);
            gameGuideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    gameGuideDialog = null;
                    // The hint follows only while TutorialPlayer.done returns false for this key.
                    if (!TutorialPlayer.done("游戏详情页显示游戏说明")) {
                        showFriendPKGuideFrame();
                    }
                }
            });
            gameGuideDialog.show();
        }
    }

    /**
     * Shows the friend-PK hint once across all games, only for ids 22 and 23, and never if it is
     * already visible.
     */
    private void showFriendPKGuideFrame() {
        // The flag is written before the frame shows, so a crash or exit afterward still counts as
        // shown.
        if (friendPKGuideFrame.getVisibility() != View.VISIBLE &&
                (mGameInfo.game_id == 23 || mGameInfo.game_id == 22) &&
                !ConfigsSharedPreferenceManager.getInstance().getBoolean("isShowedPKGuide", false)) {
            ConfigsSharedPreferenceManager.getInstance().setBoolean("isShowedPKGuide", true);
            friendPKGuideFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * EventBus delivers LevelChangeEvent here by method name. Unlike the record callback, it
     * changes neither mPlayerRank nor the item models.
     */
    public void onEvent(LevelChangeEvent event) {
        if (event.playerRank != null) {
            mPresentationModel.setPlayerRank(event.playerRank);
            mHonorRankView.setLevel(event.playerRank.new_rank, mGameInfo.game_id, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the register call in onCreate, or events would keep reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        if (gameGuideDialog != null) {
            // Detaching dismiss listeners keeps dialogs closing with the window from touching this
            // finished activity.
            gameGuideDialog.setOnDismissListener(null);
        }
        if (inviteFriendDialog != null) {
            inviteFriendDialog.setOnDismissListener(null);
        }
        // Removes a pending centering scroll; nulling the view makes the scroll-stop listener
        // return early afterward.
        if (policySelectRunnable != null && mPolicyScrollView != null) {
            mPolicyScrollView.removeCallbacks(policySelectRunnable);
            policySelectRunnable = null;
            mPolicyScrollView = null;
        }
    }

    /**
     * Spinner hides only after both load flags are true; each flag is set on success or error.
     */
    private void updateTitleBarLoading() {
        // Either callback may finish last, so each one calls this and only the second hides the
        // spinner.
        if (mLoaded_Rank && mLoaded_Online) {
            dismissTitleBarLoadingView();
        }
    }

    /**
     * On finger lift the scroll view starts its stop detection, then the item nearest the center
     * is selected and snapped to.
     */
    private void updateScrollViewPosition() {
        // Smooth scrolling is enabled so the smoothScrollTo calls in scrollToX animate.
        mPolicyScrollView.setSmoothScrollingEnabled(true);
        mPolicyScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch event lowers fling speed to 0.5 for user drags, undoing the 3 set by
                // scrollToX.
                mPolicyScrollView.setFlingSpeed(0.5f);
                //判断如果当前是触屏结束，就开始调用设定可选择点的runnable
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Finger lift starts stop detection; onScrollStopped runs once the scroller
                    // settles.
                    mPolicyScrollView.startScrollerTask();
                }
                // Returning false leaves the touch to the scroller's own handling, so dragging
                // still works.
                return false;
            }
        });
        mPolicyScrollView.setOnScrollStoppedListener(new ApolloScrollView.OnScrollStoppedListener() {
            @Override
            public void onScrollStopped() {
                // 遍历所有item，取出它们当前横坐标和屏幕中间的距离，找出Min的那个
                if (mPolicyScrollView == null) {
                    return;
                }
                // The row center seen by the user is scrollX plus half the viewport width.
                int currentScrollX = mPolicyScrollView.getScrollX();
                int scrollViewWidth = mPolicyScrollView.getWidth();
                List<Integer> distanceList = new ArrayList<Integer>();
                int tmpDistance = -1;
                int tmpIndex = 0;
                for (int i = 0; i < mPolicyItemViewList.size(); i++) {
                    //计算每个玩法对应的基准横坐标，以左顶点计
                    Integer tmp = Math.abs((mPolicyEdgeWidth + mPolicyItemWidth * i) + mPolicyItemWidth / 2 -
                            currentScrollX - scrollViewWidth / 2);
                    distanceList.add(tmp);
                    // <= makes a tie go to the later item.
                    if (tmpDistance < 0 || tmp <= tmpDistance) {
                        tmpDistance = tmp;
                        tmpIndex = i;
                    }
                }
                // For index 1 in that example, 390 + 300 + 150 - 540 = 300, which puts the item's
                // center at the viewport center.
                int finalX = (mPolicyEdgeWidth + mPolicyItemWidth * tmpIndex) + mPolicyItemWidth / 2 -
                        scrollViewWidth / 2;
                // A snap changes the selection without writing any preference key.
                mCurrentPolicyIndex = tmpIndex;
                mPresentationModel.setCurrentPolicyIndex(mCurrentPolicyIndex);
                scrollToX(finalX);
            }
        });
    }

    /**
     * Fling speed is raised for programmatic snapping; a touch resets it to 0.5 while dragging.
     */
    private void scrollToX(int finalX) {
        // A speed of 3 makes programmatic snaps and centering faster than user drags.
        mPolicyScrollView.setFlingSpeed(3f);
        mPolicyScrollView.smoothScrollTo(finalX, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.gamedetail_friendpk:
                //显示好友约局
                final int friendPkPolicyId = GameChooserGridAdapter.getPolicyId_FriendChallenge(mGameInfo);
                // friendPkPolicyId is read before the null check on mGameInfo, so that check
                // cannot prevent a failure in the lookup.
                if (friendPkPolicyId > 0 && mGameInfo != null){
                    // An existing dialog blocks a new one; the reference clears on dismiss.
                    if (inviteFriendDialog == null){
                        inviteFriendDialog = new InviteFriendDialog(GameDetailActivity.this);
                        // The dialog receives the game id and the friend-challenge policy id;
                        // success hands back the invite item used to open the PK screen.
                        inviteFriendDialog.setData(1,
                                mGameInfo.game_id, friendPkPolicyId,
                                "", new IResultListener<InviteFriendItem>() {
                                    @Override
                                    public void onSuccess(InviteFriendItem result) {
                                        // The same policy id captured for the dialog is forwarded
                                        // to the PK screen.
                                        launchPKFieldActivity(result, friendPkPolicyId);
                                    }
                                    @Override
                                    public void onError(int errorCode, String errorMessage) {}
                                }
                        );
                        inviteFriendDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                inviteFriendDialog = null;
                            }
                        });
                        inviteFriendDialog.show();
                    }
                }else {
                    // Shown when no friend-challenge policy id above 0 exists for this game.
                    Toast.makeText(this, "无游戏信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.gamedetail_friendpk_guide_frame:
                // Tapping the hint only hides it; the once-only flag was already written when it
                // appeared.
                friendPKGuideFrame.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Packs game, policy and match-code data into PKFieldActivity extras. It is reached only from
     * the invite dialog's success callback.
     */
    private void launchPKFieldActivity(InviteFriendItem inviteFriendItem, int policyId) {
        Intent intent = new Intent(this, PKFieldActivity.class);
        intent.putExtra("param_game_info", mGameInfo);
        intent.putExtra("param_game_id", mGameInfo.game_id);
        intent.putExtra("param_game_policy", policyId);
        // game_name is used when the local-language check passes or game_name_en is null;
        // otherwise game_name_en is used.
        intent.putExtra("param_game_name", (Utils.isLocalLanguageZH() || mGameInfo.game_name_en == null)
                ? mGameInfo.game_name.utf8() : mGameInfo.game_name_en.utf8());
        intent.putExtra("param_game_icon_url", mGameInfo.game_icon_url.utf8());
        intent.putExtra("param_game_url", mGameInfo.game_jump_url.utf8());
        intent.putExtra("param_game_use_x5", true);

        intent.putExtra("param_codematch_isjoin", false);
        // Match code and timeout come from the generated-code response carried in the invite item.
        intent.putExtra("param_codematch_code", inviteFriendItem.mGenCodeRsp.getMatchCode());
        intent.putExtra("param_timeout", inviteFriendItem.mGenCodeRsp.getMatchTimeout());
        // The invite type is passed on its own; only type 3 with a friend adds a waiting player
        // below.
        intent.putExtra("param_waiting_player_type", inviteFriendItem.mType);
        // Type 3 with a friend carries the invited friend as the waiting player; other types omit
        // it.
        if (inviteFriendItem.mType == 3 && inviteFriendItem.mFriendItem != null) {
            // Copies the friend's id, sex, name and image URL into a Player for the PK screen.
            Player waitingPlayer = new Player(inviteFriendItem.mFriendItem.userId);
            waitingPlayer.sex = inviteFriendItem.mFriendItem.sex;
            waitingPlayer.name = inviteFriendItem.mFriendItem.name;
            waitingPlayer.imageURL = inviteFriendItem.mFriendItem.url;

            intent.putExtra("param_waiting_player", waitingPlayer);
        }
        startActivity(intent);
    }

    /**
     * 请求检查领取游戏币规则
     */
    private void checkReliefGameCoin() {
        // Reads the cached money object; both paths of the balance query in onResume lead here.
        PersonalMoney personalMoney = PayDataManager.getInstance().getPersonalMoney();
        // Relief is queried only with fewer than 1000 game coins, and the tips dialog shows only
        // if coins and remaining times are both positive.
        if (personalMoney.getGameCoinNum() < 1000) {
            // Relief is queried only below 1000 game coins; nothing happens at 1000 or more.
            PayManager.queryRelief(new IResultListener<QueryReliefRequest.ResponseInfo>() {
                @Override
                public void onSuccess(QueryReliefRequest.ResponseInfo result) {
                    if (result != null
                            && result.getGameCoinNum() > 0
                            && result.getRestTime() > 0
                            && GameDetailActivity.this != null
                            && !GameDetailActivity.this.isFinishing()) {
                        // The dialog is built from the whole relief response, and only while the
                        // activity is not finishing.
                        ReliefTipsDialog reliefTipsDialog = new ReliefTipsDialog.Builder(GameDetailActivity.this).create(result);
                        reliefTipsDialog.show();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                }
            });
        }
    }

}
