/*
 * Shows another user's profile, or one's own, together with the actions allowed on it. The launch
 * helpers put the user id, an optional user snapshot and a mode into the Intent. onCreate shows
 * the snapshot at once, then loadUserInfo refreshes it and updateUserInfo recomputes the friend
 * type, the GM rights and the operation bar. The recent-games list starts from the database cache,
 * is replaced by page one from the server on every onResume, and grows page by page when its end
 * is reached. EventBus events refresh the header or the profile, and finish() reports to the
 * caller whether the friend type changed.
 */
package com.zennoren.apollo.modules.other;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.syrenor.common.view.ApolloDialog;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.tdr.cupid.CupidConstants;
import com.zennoren.apollo.R;
import com.zennoren.apollo.apt.APTUtils;
import com.zennoren.apollo.business.event.ExchangeCoinInfoEvent;
import com.zennoren.apollo.business.event.PayEvent;
import com.zennoren.apollo.business.event.friend.FriendListChangeEvent;
import com.zennoren.apollo.business.friend.FriendManager;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.business.validatefriend.ValidateManager;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.chat.ChatActivity;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.friendinvite.GameChooserActivity;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.main.view.ModifyDataDialog;
import com.zennoren.apollo.modules.plugin.challenge.MiniGameDownloadUtil;
import com.zennoren.apollo.modules.setting.SettingDialog;
import com.zennoren.apollo.protocol.protobuf.friend.FriendType;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameRecord;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.rank.DeleteRankOperationType;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friend.AcceptFriendRequest;
import com.zennoren.apollo.protocol.request.friend.PunishUserRequest;
import com.zennoren.apollo.protocol.request.gameinfo.GetUserGameListResponseInfo;
import com.zennoren.apollo.util.ScreenManager;
import com.zennoren.apollo.util.Utils;
import com.zennoren.apollo.widget.ListViewEmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The viewed user's id travels under "default_extra" and the user snapshot under KEY_USER_INFO.
 * KEY_FROM_SPECIAL and the three rank keys are optional, and they are read again later by the
 * operation bar and the menu, not only in onCreate.
 */
public class OtherPersonActivity extends TitleBarActivity {

    private static final String TAG = "OtherPersonActivity";

    public static final String KEY_USER_INFO = "user_info";
    public static final String KEY_FROM_SPECIAL = "from_special";
    public static final String KEY_RANK_TYPE = "rank_type";
    public static final String KEY_GAME_ID = "game_id";
    public static final String KEY_RANK_DESC = "rank_desc";
    /**
     * These are the values stored under KEY_FROM_SPECIAL. Every read uses FROM_SPECIAL_NONE as the
     * default, so a missing extra behaves like the plain launch.
     */
    public static final int FROM_SPECIAL_NONE = 0;
    public static final int FROM_SPECIAL_CHAT = 1;
    public static final int FROM_SPECIAL_VALIDATE = 2;
    /**
     * The generated ViewBinder in this package assigns these fields directly, so they must stay
     * non-private and keep the names it uses.
     */
    @Bind(value = R.id.operation_layout)
    View operationLayout;
    @Bind(value = R.id.add_friend_button)
    View addFriendButton;
    @Bind(value = R.id.accept_friend_button)
    View acceptFriendButton;
    @Bind(value = R.id.chat_button)
    View chatButton;
    @Bind(value = R.id.challenge_button)
    View challengeButton;
    @Bind(value = R.id.head_person)
    PersonHeaderView personHeadView;
    @Bind(value = R.id.custom_btn_right)
    ViewGroup rightButtonContainer;
    /**
     * Page size for recent-games requests. Page one always asks for this many records, starting at
     * index 1.
     */
    private static final int RECENT_GAME_PAGE_COUNT = 15;
    private long personId;
    private AllUserInfo userInfo;
    /**
     * This is null until user info arrives, and also when friend_type is not positive.
     * updateOperationBar may overwrite it with kTypeBeAdded in validate mode, and notifyResult
     * compares it against the type derived from userInfo.
     */
    private FriendType currentFriendType;
    /**
     * The field is static, so all instances share it. While one light dialog is showing, further
     * launchLightOtherPerson calls do nothing, and the dialog's dismiss listener sets it back to
     * null.
     */
    private static OtherPersonDialog otherPersonDialog;
    private boolean isSelf;
    private boolean isGM;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * This list object is replaced once in initData by the database copy; later loads clear and
     * refill it in place and then hand it to the adapter with SetData.
     */
    private List<GameRecord> mRecentPlayedGames = new ArrayList<GameRecord>();
    private PlayingGameAdapter gamePlayingAdapter;
    /**
     * Total count reported by the server. Only loadMoreData reads it, to cap the size of the next
     * page.
     */
    private int mRecentPlayed_TotalNum = 0;
    private ModifyDataDialog mModifyDataDialog;
    private SettingDialog mSettingDialog;
    /**
     * Starts true so the first end-of-list event may request a page. After each non-empty reply it
     * mirrors response.hasMoreData().
     */
    private boolean mHasMoreData = true;

    /**
     * Plain entry point with no KEY_FROM_SPECIAL or rank extras. The screen therefore runs as
     * FROM_SPECIAL_NONE, and the ranking menu item uses its default label.
     */
    public static void launch(Context context, long userId, AllUserInfo pageUserData) {
        Intent intent = new Intent(context, OtherPersonActivity.class);
        intent.putExtra("default_extra", userId);
        intent.putExtra(KEY_USER_INFO, pageUserData);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a non-Activity
        // context such as an application or service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Used from a leaderboard. rankType and gameId are later passed to the GM delete-ranking
     * action, and rankDesc becomes that action's menu label.
     */
    public static void launchFromRank(Context context, long userId, AllUserInfo pageUserData,
            int rankType, int gameId, String rankDesc) {
        Intent intent = new Intent(context, OtherPersonActivity.class);
        intent.putExtra("default_extra", userId);
        intent.putExtra(KEY_USER_INFO, pageUserData);
        intent.putExtra(KEY_RANK_TYPE, rankType);
        intent.putExtra(KEY_GAME_ID, gameId);
        intent.putExtra(KEY_RANK_DESC, rankDesc);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * FROM_SPECIAL_CHAT makes the chat button close this screen, so the user goes back to the chat
     * that opened it instead of getting a new chat screen.
     */
    public static void launchFromChat(Context context, long userId, AllUserInfo pageUserData) {
        Intent intent = new Intent(context, OtherPersonActivity.class);
        intent.putExtra("default_extra", userId);
        intent.putExtra(KEY_FROM_SPECIAL, FROM_SPECIAL_CHAT);
        intent.putExtra(KEY_USER_INFO, pageUserData);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchFromValidate(Context context, long userId, boolean needValidate,
            AllUserInfo pageUserData) {
        Intent intent = new Intent(context, OtherPersonActivity.class);
        intent.putExtra("default_extra", userId);
        // FROM_SPECIAL_VALIDATE makes the operation bar show only the accept button until an
        // accept attempt resets the mode; a false needValidate is stored as FROM_SPECIAL_NONE.
        intent.putExtra(KEY_FROM_SPECIAL, needValidate ? FROM_SPECIAL_VALIDATE : FROM_SPECIAL_NONE);
        intent.putExtra(KEY_USER_INFO, pageUserData);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Convenience overload: it always takes the activity path and passes no dismiss listener.
     */
    public static void launchLightOtherPerson(Context context, long userId, int gameId,
            AllUserInfo pageUserData, boolean fullScreen) {
        launchLightOtherPerson(context, userId, gameId, true, pageUserData, fullScreen, null);
    }

    /**
     * Shows a lighter profile, either by starting OtherPersonEmptyActivity (usingActivity true) or
     * as an OtherPersonDialog over the current screen.
     */
    public static void launchLightOtherPerson(final Context context, final long userId, final int gameId, final boolean usingActivity,
            AllUserInfo pageUserData, final boolean fullScreen, final DialogInterface.OnDismissListener onDismissListener) {
        if (context == null) {
            return;
        }
        // Only the dialog path sets otherPersonDialog. This guard therefore blocks both paths only
        // while such a dialog is open.
        if (otherPersonDialog == null) {
            if (usingActivity) {
                // The activity path casts context to Activity, so callers that pass true need an
                // Activity context. The extras use their own keys ("userId", "gameId", ...) rather
                // than this class's KEY_ constants.
                Intent intent = new Intent(context, OtherPersonEmptyActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("gameId", gameId);
                intent.putExtra("fullScreen", fullScreen);
                intent.putExtra("pageUserData", pageUserData);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                ((Activity)context).startActivity(intent);
            } else {
                otherPersonDialog = new OtherPersonDialog(context, userId, gameId, pageUserData, fullScreen);
                // The wrapper calls the caller's listener first, then clears the static reference
                // so the next call can show a new dialog.
                otherPersonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (onDismissListener != null) {
                            onDismissListener.onDismiss(dialog);
                        }
                        otherPersonDialog = null;
                    }
                });
                otherPersonDialog.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each timeMonitorBefore is paired with a timeMonitorAfter under the same key. Together
        // they bracket the whole of onCreate as well as the super.onCreate and setContentView
        // steps inside it.
        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#onCreate");
        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#super.onCreate");
        super.onCreate(savedInstanceState);
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#super.onCreate");
        EventBus.getDefault().register(this);
        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#setContentView");
        setContentView(R.layout.layout_other_person);
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#setContentView");
        showVideoBackground();
        // A missing id reads as -1. isSelf must be known before initView, which picks the
        // right-button icon from it.
        personId = getIntent().getLongExtra("default_extra", -1);
        isSelf = personId == UserManager.getInstance().getInnerId();

        // initView must run first, because initData attaches the adapter to the list view found
        // there. The intent's snapshot is then shown right away, while loadUserInfo(true), started
        // in initData, fetches fresh data.
        initView();
        initData();
        updateUserInfo((AllUserInfo)getIntent().getSerializableExtra(KEY_USER_INFO));

        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page one of recent games is reloaded each time the screen comes to the front. It
        // replaces the database copy or any pages appended before.
        loadLatestGameList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. EventBus holds a reference to each registered
        // subscriber until it is unregistered.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mPullToRefreshListView = getViewById(R.id.lv_person_info);
        // The list stays hidden until the first server reply, success or error, so the no-game
        // empty view cannot appear before the real list is known.
        mPullToRefreshListView.setVisibility(View.INVISIBLE);
        ListViewEmptyView emptyView = new ListViewEmptyView(this);
        emptyView.initNoGame();
        mPullToRefreshListView.setEmptyView(emptyView);
        // The icon is chosen once, from isSelf: a settings icon on one's own profile, dots
        // otherwise.
        ImageButton rightButton = (ImageButton)findViewById(R.id.custom_btn_right_image);
        // The operation bar stays hidden until updateOperationBar decides from the friend type.
        operationLayout.setVisibility(View.GONE);
        if (isSelf) {
            rightButton.setImageResource(R.drawable.icon_setting_button);
        } else {
            rightButton.setImageResource(R.drawable.icon_dot);
        }
        addFriendButton.setOnClickListener(onClickListener);
        acceptFriendButton.setOnClickListener(onClickListener);
        chatButton.setOnClickListener(onClickListener);
        challengeButton.setOnClickListener(onClickListener);
        findViewById(R.id.custom_btn_left).setOnClickListener(onClickListener);
        rightButtonContainer.setOnClickListener(onClickListener);
        // The edit button is made visible only when isSelf (see updateUserInfo). The null check
        // stops a second edit dialog from opening. On dismiss the reference is cleared, the
        // profile is reloaded with needDatabase false so the edits show, and the keyboard is
        // hidden.
        personHeadView.setEditBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModifyDataDialog == null) {
                    mModifyDataDialog = new ModifyDataDialog(OtherPersonActivity.this, userInfo);
                    mModifyDataDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mModifyDataDialog = null;
                            loadUserInfo(false);
                            hideSoftKeyboard();
                        }
                    });
                    mModifyDataDialog.show();
                }
            }
        });
    }

    @Override
    protected void initTitleBar() {
        // The base title bar stays hidden; the layout's custom_btn_left and custom_btn_right views
        // act as the back and menu buttons, handled in onClickListener.
        titleBarContainer.setVisibility(View.GONE);
    }

    private void initData() {
        // needDatabase is true only on this first load; every later reload passes false.
        loadUserInfo(true);
        mRecentPlayedGames = GameDataManager.getInstance().getRecentPlayedGamesFromDB(personId);
        gamePlayingAdapter = new PlayingGameAdapter(this, mRecentPlayedGames);
        gamePlayingAdapter.setOnClickListener(new PlayingGameAdapter.OnGameItemClickListener() {
            @Override
            public void onGameItemClick(final GameRecord record) {
                if (record != null) {
                    if (record.game_info.android_off_shelf == 1) {
                        showToast("游戏已下架，不能玩了哦！");
                    } else if (!com.syrenor.common.utils.Utils.compareVersion(OtherPersonActivity.this, record.game_info.android_app_version.utf8())) {
                        showToast("新版秒玩才能玩该游戏哦，快升级吧！");
                    } else {
                        MiniGameDownloadUtil.miniGameChallenge(OtherPersonActivity.this, record.game_info, new MiniGameDownloadUtil.MiniGameDownloadCallback() {
                            @Override
                            public void onSuccess() {
                                GameUtil.launchGameDetailOrSingleGame(record.game_info, OtherPersonActivity.this, isSelf ? record.rank : null);
                            }

                            @Override
                            public void onCancel() {
                                // A cancelled or failed download only shows a toast and opens
                                // nothing.
                                showToast("游戏下载失败，请稍后重试");
                            }
                        });
                    }
                }
            }
        });
        mPullToRefreshListView.setAdapter(gamePlayingAdapter);
        // Pull gestures are off and both refresh callbacks are empty. Paging happens only through
        // the end-of-list listener below.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                    }

                    @Override
                    public void onRefreshComplete(PullToRefreshBase<ListView> refreshView) {

                    }
                });
        mPullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Fires when the list is scrolled to its last item; loadMoreData itself checks
                // whether more pages exist.
                loadMoreData();
            }
        });
        initListViewBottom();

    }

    /**
     * The error branch handles only the forbidden-user code, with a toast and then finish(), which
     * also runs notifyResult. Any other error leaves the data already shown.
     */
    private void loadUserInfo(boolean needDatabase) {
        UserManager.getInstance().getUserInfo(personId, new IResultListener<AllUserInfo>() {
            @Override
            public void onSuccess(AllUserInfo result) {
                updateUserInfo(result);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (errorCode == CupidConstants.GET_USER_INFO_USER_FORBIDDEN) {
                    showToast("该用户已被封号");
                    finish();
                }
            }
        }, needDatabase);
    }

    /**
     * A null result is ignored and the previous data is kept, for example when the intent carried
     * no KEY_USER_INFO. userInfo is set at once, while all view work is posted to uiHandler and
     * runs there, whichever thread the callback came on.
     */
    private void updateUserInfo(final AllUserInfo result) {
        if (result != null) {
            userInfo = result;
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    personHeadView.setUserInfo(result);
                    personHeadView.setEditBtnVisibility(isSelf ? View.VISIBLE : View.GONE);
                    // friend_type is a 1-based index into FriendType's declaration order:
                    // friend_type 1 maps to values()[0], and 0 or less means no type.
                    currentFriendType = result.friend_type > 0 ? FriendType.values()[result.friend_type - 1] : null;
                    // GM rights come from the logged-in user's own info (user_right == 1), not
                    // from the viewed user, and are false while that info is not loaded.
                    isGM = UserManager.getInstance().getAllUserInfo() != null ? (UserManager.getInstance().getAllUserInfo().user_right == 1) : false;
                    // The right button is shown only when its menu would offer more than Cancel:
                    // settings for oneself, GM actions, or delete-friend for a friend.
                    rightButtonContainer.setVisibility((isSelf || isGM || currentFriendType == FriendType.kTypeFriend) ? View.VISIBLE : View.GONE);
                    // Pulling is kept disabled after every profile update, matching the mode set
                    // in initData.
                    mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    updateOperationBar(result);
                }
            });
        }
    }

    /**
     * Called from updateUserInfo's posted runnable and from onAcceptFriend's error path. It reads
     * KEY_FROM_SPECIAL from the intent on every call, so putting a new value on the intent changes
     * what the next call shows.
     */
    private void updateOperationBar(AllUserInfo result) {
        if (result.friend_type <= 0) {
            operationLayout.setVisibility(View.GONE);
        } else {
            operationLayout.setVisibility(View.VISIBLE);
            //如果当前界面是以“确认添加好友的验证”方式启动的，屏蔽普通的“添加好友”的显示
            if (currentFriendType != FriendType.kTypeFriend && getIntent().getIntExtra(OtherPersonActivity.KEY_FROM_SPECIAL,
                    OtherPersonActivity.FROM_SPECIAL_NONE) == OtherPersonActivity.FROM_SPECIAL_VALIDATE) {
                currentFriendType = FriendType.kTypeBeAdded;
            }

            // currentFriendType is non-null here because friend_type > 0 was checked. Sizes are
            // fractions of the screen width: on a 1080 px screen each button is (int)(1080 ×
            // 0.39333335) = 424 px wide.
            switch (currentFriendType) {
                case kTypeAdded:
                case kTypeStranger:
                case kTypeBlack:
                    operationLayout.setVisibility(View.VISIBLE);
                    chatButton.setVisibility(View.VISIBLE);
                    addFriendButton.setVisibility(View.VISIBLE);
                    challengeButton.setVisibility(View.GONE);
                    acceptFriendButton.setVisibility(View.GONE);
                    // Two buttons sit side by side. On a 1080 px screen chat starts at (int)(1080
                    // × 0.08) = 86 px and add starts at (int)(1080 × 0.53333336) = 576 px, which
                    // leaves a 66 px gap after chat ends at 510.
                    int screenWidth = ScreenManager.getInstance().getScreenWidthPx();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)chatButton.getLayoutParams();
                    params.width = (int)(screenWidth * 0.39333335f);
                    params.setMargins((int)(screenWidth * 0.08f), params.topMargin, params.rightMargin, params.bottomMargin);
                    chatButton.setLayoutParams(params);

                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)addFriendButton.getLayoutParams();
                    params1.width = (int)(screenWidth * 0.39333335f);
                    params1.setMargins((int)(screenWidth * 0.53333336f), params1.topMargin, params1.rightMargin, params1.bottomMargin);
                    addFriendButton.setLayoutParams(params1);
                    break;
                case kTypeBeAdded:
                    operationLayout.setVisibility(View.VISIBLE);
                    chatButton.setVisibility(View.GONE);
                    addFriendButton.setVisibility(View.GONE);
                    challengeButton.setVisibility(View.GONE);
                    acceptFriendButton.setVisibility(View.VISIBLE);
                    // A single centered button. On a 1080 px screen it is 424 px wide with a left
                    // margin of (int)(540 − 424 / 2) = 328 px, which leaves 328 px on each side.
                    int ww = ScreenManager.getInstance().getScreenWidthPx();
                    RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams)acceptFriendButton.getLayoutParams();
                    pp.width = (int)(ww * 0.39333335f);
                    pp.setMargins((int)(ww * 0.5f - pp.width / 2), pp.topMargin, pp.rightMargin, pp.bottomMargin);
                    acceptFriendButton.setLayoutParams(pp);
                    break;
                case kTypeFriend:
                    operationLayout.setVisibility(View.VISIBLE);
                    chatButton.setVisibility(View.VISIBLE);
                    challengeButton.setVisibility(View.VISIBLE);
                    addFriendButton.setVisibility(View.GONE);
                    acceptFriendButton.setVisibility(View.GONE);
                    // Same two-button geometry as the stranger case, with challenge in the
                    // right-hand slot instead of add.
                    int screenWidth1 = ScreenManager.getInstance().getScreenWidthPx();
                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)chatButton.getLayoutParams();
                    params2.width = (int)(screenWidth1 * 0.39333335f);
                    params2.setMargins((int)(screenWidth1 * 0.08f), params2.topMargin, params2.rightMargin, params2.bottomMargin);
                    chatButton.setLayoutParams(params2);
                    RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams)addFriendButton.getLayoutParams();
                    params3.width = (int)(screenWidth1 * 0.39333335f);
                    params3.setMargins((int)(screenWidth1 * 0.53333336f), params3.topMargin, params3.rightMargin, params3.bottomMargin);
                    challengeButton.setLayoutParams(params3);
                    break;
            }
        }
    }

    /**
     * Always fetches page one (begin index 1, RECENT_GAME_PAGE_COUNT items). A null or empty reply
     * keeps the current list, so the database copy stays visible; a non-empty reply replaces it.
     */
    private void loadLatestGameList() {
        int getUserGames_BeginIndex = 1;
        int getUserGames_Num = RECENT_GAME_PAGE_COUNT;
        final long userInnerId = personId;

        GameUtil.requestRecentPlayedGames(userInnerId, getUserGames_BeginIndex, getUserGames_Num, new IResultListener<GetUserGameListResponseInfo>() {
            @Override
            public void onSuccess(final GetUserGameListResponseInfo response) {
                if (response != null && response.getUserGameList() != null && response.getUserGameList().size() > 0) {
                    mRecentPlayed_TotalNum = response.getUserGameTotalCount();
                    mHasMoreData = response.hasMoreData();
                    mRecentPlayedGames.clear();
                    // The list shown is the filtered server list, and that same filtered list is
                    // what gets cached.
                    mRecentPlayedGames.addAll(GameUtil.filterRecentPlayedList(response.getUserGameList()));
                    gamePlayingAdapter.SetData(mRecentPlayedGames);
                    // The database write runs on the "thread_db" handler rather than in this
                    // callback. This first-page write passes true, where loadMoreData passes false
                    // for appended pages.
                    HandlerFactory.getHandler("thread_db").post(new Runnable() {
                        @Override
                        public void run() {
                            //   将从服务器读取的最新数据缓存到本地数据库
                            GameDataManager.getInstance().updateRecentPlayedGamesinDB(userInnerId, mRecentPlayedGames, true);
                        }
                    });
                }
                // Runs on every success, empty or not, and onError does the same, so the first
                // reply always reveals the list.
                mPullToRefreshListView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mPullToRefreshListView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Appends the next page using 1-based indices. With 15 games loaded and a total of 40, it asks
     * from index 16 for min(15, 25) = 15 items; with a total of 20 it asks for 5.
     */
    private void loadMoreData() {
        if (hasMoreData() == false) {
            // Ends any footer loading state without sending a request.
            mPullToRefreshListView.onRefreshComplete();
        } else {
            int beginIndex = mRecentPlayedGames.size() + 1;
            int num = Math.min(RECENT_GAME_PAGE_COUNT, mRecentPlayed_TotalNum - mRecentPlayedGames.size());
            final long userInnerId = personId;
            GameUtil.requestRecentPlayedGames(userInnerId, beginIndex, num, new IResultListener<GetUserGameListResponseInfo>() {
                @Override
                public void onSuccess(final GetUserGameListResponseInfo response) {
                    if (response != null && response.getUserGameList() != null && response.getUserGameList().size() > 0) {
                        mRecentPlayed_TotalNum = response.getUserGameTotalCount();
                        mHasMoreData = response.hasMoreData();
                        // Old and new records are joined and the filter runs over the whole joined
                        // list, not only the new page. Only the raw new page is sent to the
                        // database.
                        List<GameRecord> tmpList = new ArrayList<GameRecord>();
                        tmpList.addAll(mRecentPlayedGames);
                        tmpList.addAll(response.getUserGameList());
                        mRecentPlayedGames.clear();
                        mRecentPlayedGames.addAll(GameUtil.filterRecentPlayedList(tmpList));
                        gamePlayingAdapter.SetData(mRecentPlayedGames);
                        mPullToRefreshListView.onRefreshComplete();
                        HandlerFactory.getHandler("thread_db").post(new Runnable() {
                            @Override
                            public void run() {
                                //   将从服务器读取的新一页数据缓存到本地数据库
                                GameDataManager.getInstance().updateRecentPlayedGamesinDB(userInnerId, response.getUserGameList(), false);
                            }
                        });
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    mPullToRefreshListView.onRefreshComplete();
                }
            });
        }
    }

    private boolean hasMoreData() {
        return mHasMoreData;
    }

    /**
     * Only the end (footer) loading layout is configured, selected by the second flag of
     * getLoadingLayoutProxy. Its pull and release texts come from resources, the last-updated
     * label is blank and no loading drawable is shown.
     */
    private void initListViewBottom() {
        ILoadingLayout endLabels = mPullToRefreshListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(getString(R.string.pull_to_refresh));
        endLabels.setLastUpdatedLabel("");
        endLabels.setLoadingDrawable(null);
        endLabels.setReleaseLabel(getString(R.string.release_to_refresh));
    }

    /**
     * EventBus finds these handlers by the onEvent name and the parameter type. They receive
     * events only between register in onCreate and unregister in onDestroy.
     */
    public void onEvent(FriendListChangeEvent event) {
        //好友列表发生变化，需要重新获取好友数据
        loadUserInfo(false);
    }

    public void onEvent(PayEvent event) {
        personHeadView.refreshPayState(event);

    }


    /**
     * The coin state is forwarded only when both the header view and the event are present.
     */
    public void onEvent(ExchangeCoinInfoEvent event) {
        if (personHeadView != null && event != null) {
            personHeadView.refreshExchangeCoinState(event.mExchangeCoinInfos);
        }

    }

    /**
     * The throttle check comes first. On success the send time is stored under a key that contains
     * personId, so one timestamp is kept per viewed user, and the profile is reloaded to pick up
     * the new friend type.
     */
    private void onAddFriend() {
        //如果距离上次发送间隔过短，则告知用户发送过于频繁
        if (!ValidateManager.getInstance().canAddFriendInterval(personId)) {
            showToast(R.string.cannot_send_greet_tooo_fast);
        } else {
            FriendManager.getInstance().addFriend(personId, new IResultListener<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    SharedPreferenceManager.getInstance().setLong("key_last_greet_send_" + personId, System.currentTimeMillis());
                    showToast(R.string.toast_add_friend_success);
                    loadUserInfo(false);

                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    //404001 好友数超上限
                    if (errorCode == 404001) {
                        Toast.makeText(OtherPersonActivity.this, R.string.toast_add_friend_full, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(OtherPersonActivity.this, R.string.toast_add_friend_failed, Toast.LENGTH_LONG).show();
                    }

                }
            });
        }
    }

    /**
     * confirmDialog is the delete confirmation. It is dismissed only on success, before the
     * profile reloads; on failure it stays open behind the toast.
     */
    private void onDeleteFriend(final DialogInterface confirmDialog) {
        FriendManager.getInstance().deleteFriend(personId, new IResultListener<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                loadUserInfo(false);

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(R.string.toast_remove_friend_failed);
            }
        });
    }


    /**
     * Both outcomes reset KEY_FROM_SPECIAL on this activity's own intent to FROM_SPECIAL_NONE, so
     * updateOperationBar stops forcing the accept-only layout. Success reloads the profile;
     * failure redraws the bar from the current userInfo without a request.
     */
    private void onAcceptFriend() {
        FriendManager.getInstance().acceptFriend(personId, new IResultListener<AcceptFriendRequest.ResponseInfo>() {
            @Override
            public void onSuccess(AcceptFriendRequest.ResponseInfo result) {
                getIntent().putExtra(KEY_FROM_SPECIAL, FROM_SPECIAL_NONE);
                loadUserInfo(false);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                //404001 好友数超上限
                if (errorCode == 404001) {
                    showToast(R.string.toast_accept_friend_full);
                } else {
                    showToast(R.string.toast_accept_friend_failed);
                }
                getIntent().putExtra(KEY_FROM_SPECIAL, FROM_SPECIAL_NONE);
                updateOperationBar(userInfo);
            }
        });
    }

    /**
     * Outside chat mode a new ChatActivity gets the user's id, nickname and avatar URL from
     * userInfo, so this path relies on user info having arrived.
     */
    private void onChat() {
        //如果当前界面是以“聊天界面记录发起”，点击该按钮直接返回到聊天界面
        if (getIntent().getIntExtra(OtherPersonActivity.KEY_FROM_SPECIAL, OtherPersonActivity.FROM_SPECIAL_NONE) == OtherPersonActivity.FROM_SPECIAL_CHAT) {
            finish();
        } else {
            Intent intent = new Intent(OtherPersonActivity.this, ChatActivity.class);
            intent.putExtra("chat_user_id", personId);
            intent.putExtra("chat_user_name", userInfo.base_user_info.nick);
            intent.putExtra("chat_user_avatar_url", userInfo.base_user_info.head_url);
            startActivity(intent);
        }
    }

    /**
     * online_status 1 opens the game chooser for a PK invite; 2 and any other value only show a
     * toast.
     */
    private void onChallenge() {
        if (userInfo.online_status == 1) {
            GameChooserActivity.launchSelf(this, userInfo);
        } else if (userInfo.online_status == 2) {
            showToast("对方正在游戏中，无法发出PK邀请");
        } else {
            showToast("对方不在线，无法发出PK邀请");
        }

    }

    /**
     * One listener serves the back button, the right menu button and the four operation buttons,
     * dispatching on view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.custom_btn_left:
                    finish();
                    break;
                case R.id.custom_btn_right:
                    // On one's own profile the right button opens a single SettingDialog. The null
                    // check guards against a second one, dismiss clears it, and it is not shown
                    // once the activity is finishing.
                    if (isSelf) {
                        if (mSettingDialog == null) {
                            mSettingDialog = new SettingDialog(OtherPersonActivity.this);
                            mSettingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    mSettingDialog = null;
                                }
                            });
                            if (!isFinishing()) {
                                mSettingDialog.show();
                            }
                        }
                    } else {
                        // For other users a list menu is built. GM entries come first, then
                        // delete-friend for friends, and Cancel is always last.
                        ApolloDialog.Builder builder = new ApolloDialog.Builder(OtherPersonActivity.this);
                        final ArrayList<String> items = new ArrayList<>();
                        // Choices are matched by their label text, so these labels must stay
                        // distinct. The copy label embeds personId, and the ranking label comes
                        // from KEY_RANK_DESC when the screen was launched from a ranking.
                        final String copyInnerId = "复制ID:" + personId;
                        final String punishRank = !TextUtils.isEmpty(getIntent().getStringExtra(KEY_RANK_DESC))
                                ? getIntent().getStringExtra(KEY_RANK_DESC) : "删除所有排行榜";
                        if (isGM) {
                            items.add(copyInnerId);
                            items.add("删除头像");
                            items.add("封号");
                            items.add(punishRank);
                        }
                        if (currentFriendType == FriendType.kTypeFriend) {
                            items.add("删除好友");
                        }
                        items.add("取消");

                        builder.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                // Every choice, Cancel included, reaches dialog.dismiss() at the
                                // end. The menu therefore closes while any confirmation dialog
                                // opened here stays up.
                                if (items.get(which).equals(copyInnerId)) {
                                    // Only the numeric id is copied, without the label prefix.
                                    Utils.copyToClipBoard("" + personId);
                                    showToast("复制成功");
                                }
                                else if (items.get(which).equals("删除好友")) {
                                    ApolloDialog.Builder builder = new ApolloDialog.Builder(OtherPersonActivity.this);
                                    builder.setMessage("是否确定删除好友？");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface confirmDialog, int which) {
                                            onDeleteFriend(confirmDialog);
                                        }
                                    });
                                    builder.setNegativeButton("取消", null);
                                    ApolloDialog confirmDialog = builder.create();
                                    // Showing a dialog on a finishing Activity can fail on its
                                    // window token, so it is shown only while the activity is
                                    // alive.
                                    if (!isFinishing()) {
                                        confirmDialog.show();
                                    } else {
                                        confirmDialog.dismiss();
                                    }
                                } else if (items.get(which).equals("删除头像")) {
                                    ApolloDialog.Builder builder = new ApolloDialog.Builder(OtherPersonActivity.this);
                                    builder.setMessage("是否删除该用户头像");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface confirmDialog, int which) {
                                            // Each GM action calls punishUser with its own second
                                            // argument (1 here, 2 for the ban, 3 for rankings). On
                                            // success both the menu and the confirmation are
                                            // dismissed. Nothing reloads afterwards, which is why
                                            // the toast asks the user to reopen the page.
                                            FriendManager.getInstance().punishUser(personId, 1, 1, 0 , new IResultListener<PunishUserRequest.ResponseInfo>() {
                                                @Override
                                                public void onSuccess(PunishUserRequest.ResponseInfo result) {
                                                    showToast("删除头像成功，请重新进入页面验证");
                                                    dialog.dismiss();
                                                    confirmDialog.dismiss();
                                                }

                                                @Override
                                                public void onError(int errorCode, String errorMessage) {
                                                    // On failure the confirmation stays open, so the
                                                    // user can retry.
                                                    showToast("删除头像失败，请稍后重试");
                                                }
                                            });
                                        }
                                    });
                                    builder.setNegativeButton("取消", null);
                                    ApolloDialog confirmDialog = builder.create();
                                    if (!isFinishing()) {
                                        confirmDialog.show();
                                    } else {
                                        confirmDialog.dismiss();
                                    }
                                } else if (items.get(which).equals("封号")) {
                                    ApolloDialog.Builder builder = new ApolloDialog.Builder(OtherPersonActivity.this);
                                    builder.setMessage("是否封禁用户帐号");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface confirmDialog, int which) {
                                            // Same flow as the avatar action, using the ban
                                            // arguments.
                                            FriendManager.getInstance().punishUser(personId, 2, 0, 0 , new IResultListener<PunishUserRequest.ResponseInfo>() {
                                                @Override
                                                public void onSuccess(PunishUserRequest.ResponseInfo result) {
                                                    showToast("封号成功，请重新进入页面验证");
                                                    dialog.dismiss();
                                                    confirmDialog.dismiss();
                                                }

                                                @Override
                                                public void onError(int errorCode, String errorMessage) {
                                                    showToast("封号失败，请稍后重试");
                                                }
                                            });
                                        }
                                    });
                                    builder.setNegativeButton("取消", null);
                                    ApolloDialog confirmDialog = builder.create();
                                    if (!isFinishing()) {
                                        confirmDialog.show();
                                    } else {
                                        confirmDialog.dismiss();
                                    }
                                } else if (items.get(which).equals(punishRank)) {
                                    ApolloDialog.Builder builder = new ApolloDialog.Builder(OtherPersonActivity.this);
                                    builder.setMessage("是否删除用户排行榜数据");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface confirmDialog, int which) {
                                            // Without rank extras, as in every launch helper
                                            // except launchFromRank, it falls back to kDeleteAll
                                            // and game id 0.
                                            int rankType = getIntent().getIntExtra(KEY_RANK_TYPE, DeleteRankOperationType.kDeleteAll.getValue());
                                            int gameID = getIntent().getIntExtra(KEY_GAME_ID, 0);
                                            FriendManager.getInstance().punishUser(personId, 3, rankType, gameID , new IResultListener<PunishUserRequest.ResponseInfo>() {
                                                @Override
                                                public void onSuccess(PunishUserRequest.ResponseInfo result) {
                                                    showToast("删除成功，请重新进入页面验证");
                                                    dialog.dismiss();
                                                    confirmDialog.dismiss();
                                                }

                                                @Override
                                                public void onError(int errorCode, String errorMessage) {
                                                    showToast("删除失败，请稍后重试");
                                                }
                                            });
                                        }
                                    });
                                    builder.setNegativeButton("取消", null);
                                    ApolloDialog confirmDialog = builder.create();
                                    if (!isFinishing()) {
                                        confirmDialog.show();
                                    } else {
                                        confirmDialog.dismiss();
                                    }
                                }
                                dialog.dismiss();
                            }
                        });

                        builder.create().show();
                    }
                    break;
                case R.id.add_friend_button:
                    onAddFriend();
                    break;
                case R.id.accept_friend_button:
                    onAcceptFriend();
                    break;
                case R.id.chat_button:
                    onChat();
                    break;
                case R.id.challenge_button:
                    onChallenge();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Results only reach the Activity, so while the edit dialog is open they are forwarded to it.
     * With no dialog open, only super handles them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mModifyDataDialog != null) {
            mModifyDataDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        notifyResult();
        super.finish();
    }

    /**
     * changed is true when the friend type held now differs from the one derived again from
     * userInfo.friend_type (friend_type 1 gives values()[0], 0 gives null). If user info never
     * arrived, no result is set.
     */
    private void notifyResult() {
        if (userInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("changed", currentFriendType !=
                    (userInfo.friend_type > 0 ? FriendType.values()[userInfo.friend_type - 1] : null));
            setResult(RESULT_OK, intent);
        }
    }

}
