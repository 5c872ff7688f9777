/*
 * A full-screen dialog with a panel that slides up, used to invite someone to a PK match in one of
 * two ways: pick an online friend from a horizontally scrolled grid, or share a link to WeChat or
 * QQ. The caller passes the source page, game, policy, match code and listener through setData,
 * and onCreate binds the views, starts the slide-in and loads the friend list. Each invite path
 * either reuses the stored match code or first asks the server for a new one through genCode,
 * which writes the new code into mMatchCodeString before it continues. A successful invite closes
 * the dialog and reports an InviteFriendItem to the listener that names the channel used.
 */
package com.zennoren.apollo.modules.pk.solo;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrenor.common.fileconfig.FileConfigUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.friend.FriendManager;
import com.zennoren.apollo.business.friend.GetFriendListResult;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.sns.ApolloShareAPI;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.common.socket.RequestCode;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.friend.FriendItem;
import com.zennoren.apollo.modules.friendchallenge.FriendChallengeProtocolUtil;
import com.zennoren.apollo.modules.share.ShareDialog;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friend.GetFriendStateListRequest;
import com.zennoren.apollo.protocol.request.friendchallenge.GenCodeResponseInfo;
import com.zennoren.apollo.protocol.request.friendchallenge.InvitePlayerResponseInfo;

import java.net.URLEncoder;

public class InviteFriendDialog extends Dialog implements View.OnClickListener{
    /** 分享到微信 分享类型 */
    public static final int SHARE_TYPE_WECHAT = 0;
    /** 分享到QQ 分享类型 */
    public static final int SHARE_TYPE_QQ = 1;

    /** 来源页面，游戏详情页 */
    public static final int FROM_PAGE_GAMEDETAIL = 1;
    /** 来源页面，2:匹配页 */
    public static final int FROM_PAGE_MATCH = 2;

    /** 分享到微信 */
    @Bind(R.id.invite_sns_wechat)
    View inviteWechatLayout;

    /** 分享到QQ */
    @Bind(R.id.invite_sns_qq)
    View inviteQQLayout;

    /** 取消 */
    @Bind(R.id.invite_cancel_btn)
    Button cancelButton;

    /** 在线好友滑动布局 */
    @Bind(R.id.invite_friends_scrollview)
    PullToRefreshHorizontalScrollView onlineFriendsScrollView;

    /** 在线好友列表 */
    @Bind(R.id.invite_friends_gridview)
    GridView onlineFriendsGridView;

    /** 无在线好友占位图 */
    @Bind(R.id.invite_friends_none_layout)
    View onlineFriendsEmptyView;

    /** 来源页面 */
    private int mFromPage;

    /** 游戏ID */
    private int mGameId;
    /** 游戏策略ID */
    private int mPolicyId;
    /** 对战码 */
    private String mMatchCodeString;

    /**
     * Holds the constructor argument. share casts it to Activity for the QQ path, so sharing to QQ
     * needs an Activity context.
     */
    private final Context mContext;

    /**
     * This listener is optional, and every use checks it for null first. This class only ever
     * calls its onSuccess, never its onError.
     */
    private IResultListener<InviteFriendItem> mCallback;

    /**
     * The dialog style has no window animation; the visible entry motion comes from showSelf
     * instead.
     */
    public InviteFriendDialog(Context context) {
        super(context, R.style.common_dialog_no_animate);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_friends_layout);
        // The content view must be set before binding, because ButterKnife finds the views by id
        // inside it, and init needs the bound fields to be present.
        ButterKnife.bind(this);
        // Makes the window fill the screen in both directions instead of taking the size from the
        // dialog style.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        init();

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void init() {
        showSelf();

        // With pull-to-refresh disabled, the view works only as a horizontal scroller for the
        // one-row grid.
        onlineFriendsScrollView.setMode(PullToRefreshBase.Mode.DISABLED);

        // The request is asynchronous, so the grid has no adapter, and no friend can be clicked,
        // until the listener below fills it.
        loadOnlineFriends();

        inviteWechatLayout.setOnClickListener(this);
        inviteQQLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        onlineFriendsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item is cast to FriendItem. A null item skips the invite and falls through
                // to the generic failure toast at the end.
                Object object = onlineFriendsGridView.getAdapter().getItem(position);
                if (object != null) {
                    final FriendItem friendItem = (FriendItem) object;
                    // Online states 3 and 2 each block the invite with their own toast; any other
                    // state goes on to send it.
                    if (friendItem.onlineState == 3) {
                        Toast.makeText(getContext(), "对方不在线，无法发出PK邀请", Toast.LENGTH_SHORT).show();
                    } else if (friendItem.onlineState == 2) {
                        Toast.makeText(getContext(), "对方正在游戏中，无法发出PK邀请", Toast.LENGTH_SHORT).show();
                    } else {
                        // 已有对战码时直接邀请，否则先生成对战码
                        if (mFromPage != FROM_PAGE_GAMEDETAIL && mFromPage != FROM_PAGE_MATCH && !TextUtils.isEmpty(mMatchCodeString)) {
                            // The stored code is reused only when the dialog came from neither the
                            // game detail page nor the match page and a non-empty code was passed
                            // in. In every other case a new code is generated first, even if
                            // setData supplied one.
                            FriendChallengeProtocolUtil.invitePlayer(friendItem.userId, mGameId, mPolicyId, mMatchCodeString, new IResultListener<InvitePlayerResponseInfo>() {
                                @Override
                                public void onSuccess(InvitePlayerResponseInfo respInfo) {
                                    hideSelf();

                                    // 回调
                                    if (mCallback != null) {
                                        // No code was generated on this path, so the reported item
                                        // carries null for the generation response.
                                        mCallback.onSuccess(new InviteFriendItem(InviteFriendItem.TYPE_MIAOWAN_FRIENDS, friendItem, null));
                                    }
                                }

                                @Override
                                public void onError(int error, String msg) {
                                    showToast("邀请好友失败，请稍后重试");
                                }
                            });
                        } else {
                            // genCode calls this listener only after it has stored the new code in
                            // mMatchCodeString, so the invitePlayer call below sends the newly
                            // generated code.
                            genCode(new IResultListener<GenCodeResponseInfo>() {

                                @Override
                                public void onSuccess(final GenCodeResponseInfo genCodeResponseInfo) {
                                    FriendChallengeProtocolUtil.invitePlayer(friendItem.userId, mGameId, mPolicyId, mMatchCodeString, new IResultListener<InvitePlayerResponseInfo>() {
                                        @Override
                                        public void onSuccess(InvitePlayerResponseInfo respInfo) {
                                            hideSelf();

                                            // 回调
                                            if (mCallback != null) {
                                                // Unlike the direct path, this one passes the
                                                // generation response to the caller together with
                                                // the friend.
                                                mCallback.onSuccess(new InviteFriendItem(InviteFriendItem.TYPE_MIAOWAN_FRIENDS, friendItem, genCodeResponseInfo));
                                            }
                                        }

                                        @Override
                                        public void onError(int error, String msg) {
                                            showToast("邀请好友失败，请稍后重试(" + error + ")  -  " + msg);
                                        }
                                    });
                                }

                                // Empty because genCode never calls onError on its callback; it
                                // shows its own toasts instead.
                                @Override
                                public void onError(int error, String msg) {

                                }
                            });
                        }
                    }
                } else {
                    showToast("邀请好友失败，请稍后重试");
                }
            }
        });
    }

    public void loadOnlineFriends() {
        // Requests friend states with a parameter built from 0L. On success the friends are laid
        // out as a single row of fixed-width cells.
        FriendManager.getInstance().getFriendStateList(GetFriendStateListRequest.Parameter.friendParameter(0L), new IResultListener<GetFriendListResult>() {
            @Override
            public void onSuccess(GetFriendListResult result) {
                // 在线好友
                if (result != null && result.friendItemList != null && result.friendItemList.size() > 0) {
                    onlineFriendsEmptyView.setVisibility(View.GONE);
                    onlineFriendsScrollView.setVisibility(View.VISIBLE);

                    final float dm = mContext.getResources().getDisplayMetrics().density;
                    // Each cell is 70 dp converted to pixels and truncated. At density 2.0 a cell
                    // is 140 px, so five friends give a 700 px grid.
                    final int itemWidth = (int) (70 * dm);

                    // 计算item总宽度
                    final int gridCount = result.friendItemList.size();
                    // Using this total width, with the column count set to the item count, keeps
                    // every friend in one row, and the horizontal scroll view scrolls that row.
                    final int gridViewWidth = itemWidth * gridCount;

                    // 设置gridview宽度
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) onlineFriendsGridView.getLayoutParams();
                    // The cast requires the GridView's parent to be a LinearLayout; with any other
                    // parent it throws ClassCastException.
                    layoutParams.width = gridViewWidth;
                    onlineFriendsGridView.setLayoutParams(layoutParams);
                    // 设置item宽度
                    onlineFriendsGridView.setColumnWidth(itemWidth);
                    //设置列间距
                    onlineFriendsGridView.setHorizontalSpacing(0);
                    // 设置伸缩模式
                    onlineFriendsGridView.setStretchMode(GridView.NO_STRETCH);
                    // 设置列数为数据长度
                    onlineFriendsGridView.setNumColumns(gridCount);

                    // 显示adapter
                    onlineFriendsGridView.setAdapter(new InviteFriendsPlayerAdapter(getContext(), result.friendItemList));
                } else {
                    // A null result, a null list or an empty list shows the placeholder and hides
                    // the scroller; onError below does the same.
                    onlineFriendsEmptyView.setVisibility(View.VISIBLE);
                    onlineFriendsScrollView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int error, String msg) {
                onlineFriendsEmptyView.setVisibility(View.VISIBLE);
                onlineFriendsScrollView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The WeChat and QQ cases follow one pattern. Each checks that the app is installed, then
        // either shares with the stored code or generates a code first.
        switch (v.getId()) {
            case R.id.invite_sns_wechat:
                if (!ApolloShareAPI.getInstance().isInstallWechat()) {
                    showToast( mContext.getResources().getString(R.string.share_wechat_not_install));
                } else {
                    // This uses the same reuse rule as the friend invite. Sharing starts before
                    // the dialog closes, and the callback gets null as the generation response.
                    if(mFromPage != FROM_PAGE_GAMEDETAIL && mFromPage != FROM_PAGE_MATCH && !TextUtils.isEmpty(mMatchCodeString)){
                        share(SHARE_TYPE_WECHAT);
                        hideSelf();

                        if (mCallback != null) {
                            mCallback.onSuccess(new InviteFriendItem(InviteFriendItem.TYPE_WECHAT, null, null));
                        }
                    }else{
                        genCode(new IResultListener<GenCodeResponseInfo>() {
                            @Override
                            public void onSuccess(GenCodeResponseInfo genCodeResponseInfo) {
                                // On this path the dialog closes and the listener is told before
                                // share starts. share waits for a game info lookup before it opens
                                // anything.
                                hideSelf();

                                if (mCallback != null) {
                                    mCallback.onSuccess(new InviteFriendItem(InviteFriendItem.TYPE_WECHAT, null, genCodeResponseInfo));
                                }

                                share(SHARE_TYPE_WECHAT);

                            }

                            @Override
                            public void onError(int error, String msg) {

                            }
                        });
                    }
                }
                break;
            case R.id.invite_sns_qq:
                if (!ApolloShareAPI.getInstance().isInstallQQ()) {
                    showToast( mContext.getResources().getString(R.string.share_qq_not_install));
                } else {
                    if(mFromPage != FROM_PAGE_GAMEDETAIL && mFromPage != FROM_PAGE_MATCH && !TextUtils.isEmpty(mMatchCodeString)){
                        share(SHARE_TYPE_QQ);
                        hideSelf();

                        // 回调
                        if (mCallback != null) {
                            mCallback.onSuccess(new InviteFriendItem(InviteFriendItem.TYPE_QQ, null, null));
                        }
                    }else{
                        // The order is the same as in the WeChat branch: close, report, then share
                        // with the code genCode just stored.
                        genCode(new IResultListener<GenCodeResponseInfo>() {
                            @Override
                            public void onSuccess(GenCodeResponseInfo genCodeResponseInfo) {
                                hideSelf();

                                // 回调
                                if(mCallback != null){
                                    mCallback.onSuccess(new InviteFriendItem(InviteFriendItem.TYPE_QQ, null, genCodeResponseInfo));
                                }
                                share(SHARE_TYPE_QQ);
                            }

                            @Override
                            public void onError(int error, String msg) {

                            }
                        });
                    }
                }
                break;
            case R.id.invite_cancel_btn:
                hideSelf();
                break;
        }
    }

    /**
     * Asks InviteFriendUtil for a new match code for the current game and policy. Only
     * kMatchAcceptOk stores the code and calls callback.onSuccess. The listed failure statuses
     * each show a toast, any other status does nothing, and request errors only show toasts, so
     * callback.onError is never called.
     */
    private void genCode(final IResultListener<GenCodeResponseInfo> callback){
        InviteFriendUtil.requestGenCode(mGameId, mPolicyId, new IResultListener<GenCodeResponseInfo>() {
            @Override
            public void onSuccess(GenCodeResponseInfo respInfo) {
                if(respInfo != null){
                    int matchResult = respInfo.getMatchResult();
                    if(matchResult == MatchPlayer_Status.kMatchAcceptOk.getValue()){
                        // The numeric code is stored as a string, and the later invitePlayer and
                        // share calls read it from this field.
                        mMatchCodeString = String.valueOf(respInfo.getMatchCode());
                        callback.onSuccess(respInfo);
                    }else if(matchResult == MatchPlayer_Status.kMatchCoinNotEnough.getValue()){
                        showToast("您的金币不足，请充值后重试");
                    }else if(matchResult == MatchPlayer_Status.kMatchAlreadyGaming.getValue()){
                        showToast("您正在游戏中，请稍后重试");
                    }else if(matchResult == MatchPlayer_Status.kMatchAlreadyMathing.getValue()){
                        showToast("您正在匹配队列中，请稍后重试");
                    }else if(matchResult == MatchPlayer_Status.kMatchGameOffShelf.getValue()){
                        showToast("该游戏已下架，请选择其他游戏");
                    }
                }else{
                    showToast("发起对战失败，请重试");
                }
            }

            @Override
            public void onError(int error, String msg) {
                // One hard-coded error code and the game-offline request code each map to a string
                // resource. Any other error shows its number and message.
                if(error == 1300003){
                    showToast(getContext().getString(R.string.toast_game_version_too_old));
                }else if (error == RequestCode.ERROR_CODE_MATCH_GAMEOFFSHELF_ERROR){
                    showToast(getContext().getString(R.string.toast_game_offline));
                } else{
                    showToast("发起对战失败，请重试("+error+") - " + msg);
                }
            }
        });
    }

    /**
     * Builds a URL-encoded query for the share transit page under the CDN base URL, looks up the
     * game to build the title, then sends the link through the chosen app. For example game 5,
     * policy 7, code "123", inner id 42 in a formal environment give
     * gameId=5&policyId=7&matchCode=123&innerId=42&env=0&P=inviteMatch.
     */
    private void share(int shareType) {
        StringBuilder paramSB = new StringBuilder();
        // If an exception occurs while encoding, it is logged and the URL is built from the
        // parameters appended before it.
        try {
            paramSB.append("gameId=").append(URLEncoder.encode(mGameId + "", "UTF-8")).
                    append("&");
            paramSB.append("policyId=").append(URLEncoder.encode(mPolicyId + "", "UTF-8")).
                    append("&");
            paramSB.append("matchCode=").append(URLEncoder.encode(mMatchCodeString, "UTF-8")).
                    append("&");
            paramSB.append("innerId=").append(URLEncoder.encode(UserManager.getInstance().getInnerId() + "", "UTF-8")).
                    append("&");

            // The four formal environments map to 0, Test to 1 and Dev to 2. Any other environment
            // type keeps -1.
            int envValue = -1;
            switch (NetworkUtil.getNetworkEnvType()) {
                case FormalCap:
                case FormalCM:
                case FormalTelecom:
                case FormalUnicom:
                    envValue = 0;
                    break;
                case Test:
                    envValue = 1;
                    break;
                case Dev:
                    envValue = 2;
                    break;
            }
            paramSB.append("env=").append(URLEncoder.encode(envValue + "", "UTF-8")).
                    append("&");
            paramSB.append("P=").append(URLEncoder.encode("inviteMatch", "UTF-8"));
        } catch (Exception e) {
            Logger.e("InviteFriendDialog", e.toString(), e);
        }
        String paramStr = paramSB.toString();
        final String shareUrl = FileConfigUtil.CDN_URL + "/public/share/transit/index.html?" + paramStr;

        // Nothing is shared if this lookup fails or returns null game info.
        GameDataManager.getInstance().getGameInfoById(mGameId, new IResultListener<GameInfo>() {
            @Override
            public void onSuccess(GameInfo gameInfo) {
                if (gameInfo != null) {
                    // The WeChat thumbnail is decoded from a drawable in ARGB_8888. QQ gets a
                    // thumbnail URL from ShareDialog instead.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                    String tempTitle = "邀你PK" + gameInfo.game_name.utf8() + "，敢不敢应战！";
                    String tempDescription = "点击加入对战，决战到天明吧！";
                    // These two game ids get a different description line; every other game keeps
                    // the default.
                    if (gameInfo.game_id == 23 || gameInfo.game_id == 22){
                        tempDescription = "无需下载，点击即可加入对战！";
                    }

                    switch (shareType) {
                        case SHARE_TYPE_WECHAT:
                            ApolloShareAPI.getInstance().shareToWechatFriends(tempTitle,
                                    tempDescription, shareUrl, BitmapFactory.decodeResource(getContext().getResources(), R.drawable.logo_blue, options));
                            break;
                        case SHARE_TYPE_QQ:
                            // The cast to Activity throws ClassCastException if the dialog was
                            // built with a non-Activity context.
                            ApolloShareAPI.getInstance().shareToQQFriends((Activity) mContext, tempTitle,
                                    tempDescription, shareUrl, ShareDialog.thumbIconUrl, null);
                            break;
                    }
                }
            }

            @Override
            public void onError(int error, String msg) {
            }
        });
    }

    private void showToast(String text){
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the panel, then after 100 ms on the handler named thread_ui makes it visible and
     * animates its bottom margin from minus its measured height to 0. The animation lasts 300 ms
     * and decelerates, so the panel slides up into place. For a 400 px panel the margin is -400 at
     * value 0, -200 at 0.5 and 0 at 1.
     */
    private void showSelf() {
        final View container = findViewById(R.id.dialog_container);
        // INVISIBLE, unlike GONE, keeps the container in layout, so it still has a measured height
        // when the animation reads it.
        container.setVisibility(View.INVISIBLE);

        HandlerFactory.getHandler("thread_ui").postDelayed(new Runnable() {
            @Override
            public void run() {
                container.setVisibility(View.VISIBLE);

                ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                animator.setDuration(300);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float value = (Float) valueAnimator.getAnimatedValue();
                        // This cast requires the container's parent to be a RelativeLayout.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
                        lp.bottomMargin =  ((int) (-1.0f * (1 - value) * container.getMeasuredHeight()));
                        container.setLayoutParams(lp);
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                animator.start();
            }
        }, 100);
    }

    /**
     * Call this before the user can click, because every click handler reads these fields.
     * fromType is compared with FROM_PAGE_GAMEDETAIL and FROM_PAGE_MATCH to decide whether
     * matchCode is reused or replaced.
     */
    public void setData(int fromType, int gameId, int policyId, String matchCode, IResultListener<InviteFriendItem> callback){
        mFromPage = fromType;
        mGameId = gameId;
        mPolicyId = policyId;
        mMatchCodeString = matchCode;

        mCallback = callback;
    }

    /**
     * Every successful invite and the cancel button close the dialog through this method.
     */
    private void hideSelf(){
        this.dismiss();
    }
}
