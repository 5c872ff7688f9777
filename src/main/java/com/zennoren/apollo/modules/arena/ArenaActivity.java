/*
 * Runs the high-score arena screen: game title, entry fee and animated prize pool, a ranked player
 * list with the user's own rank, a lucky-prize area, and the challenge button. Game data first
 * comes from the static globalHitGameInfo, which init copies into mHitGameInfo. loadPlayerList
 * then fetches rankings over SocketRequest and stores the returned game info back into that
 * global. ArenaGameInfoUpdateEvent replaces mHitGameInfo and redraws the info and lucky areas. A
 * challenge goes from joinArena to matchGame, which is guarded by isMatching and canMatch before
 * it launches the mini game. onResume starts ArenaGameInfoHeartBeat and reloads the list, and
 * onPause pauses the heart beat.
 */
package com.zennoren.apollo.modules.arena;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.syrenor.common.game.Player;
import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.SoundPoolUtils;
import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.ApolloDialog;
import com.syrenor.common.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.stat.StatService;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.apt.APTUtils;
import com.zennoren.apollo.business.assets.province.City;
import com.zennoren.apollo.business.assets.province.Country;
import com.zennoren.apollo.business.assets.province.Province;
import com.zennoren.apollo.business.assets.province.ProvinceParser;
import com.zennoren.apollo.business.event.ArenaGameInfoUpdateEvent;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.RequestCode;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.common.stat.StatCustomEventReporter;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.arena.view.ArenaBubbleAnimationView;
import com.zennoren.apollo.modules.arena.view.ArenaCoinRainAnimationView;
import com.zennoren.apollo.modules.arena.view.ArenaShineAnimationView;
import com.zennoren.apollo.modules.arena.view.ArenaZoomingAnimationView;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.modules.pk.MiniGameServiceHandler;
import com.zennoren.apollo.modules.plugin.challenge.MiniGameDownloadUtil;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitGameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitLuckyPlayerInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.LotteryInfo;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;
import com.zennoren.apollo.protocol.protobuf.rank.DeleteRankOperationType;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;
import com.zennoren.apollo.protocol.request.game.ForceExitGameResponseInfo;
import com.zennoren.apollo.protocol.request.rank.GetArenaPlayersRequestInfo;
import com.zennoren.apollo.protocol.request.rank.GetArenaPlayersResponseInfo;
import com.zennoren.apollo.protocol.request.rank.MatchArenaRequestInfo;
import com.zennoren.apollo.protocol.request.rank.MatchArenaResponseInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ArenaActivity extends TitleBarActivity implements View.OnClickListener {
    public static final String TAG = ArenaActivity.class.getSimpleName();
    public static final String ARENA_INFO = "arena_info";

    /**
     * Shared across instances. A caller sets it before opening the screen, and a successful
     * player-list load overwrites it with non-null response data. If init finds it null, the
     * activity finishes.
     */
    private static HitGameInfo globalHitGameInfo;
    /**
     * The game this screen shows. Its game_id goes into every ranking and match request, and
     * update events replace it.
     */
    private HitGameInfo mHitGameInfo;
    /**
     * Game info from the most recent player-list response. It is assigned even when the response
     * carries none, so it can be null; the rule dialog, the mini-game launch and the session-ended
     * toast read it.
     */
    private HitGameInfo rspHitgameInfo;
    private ArenaPlayerAdapter playerAdapter;

    /**
     * Set while a match request or its retry is in flight, so repeated taps on the play area don't
     * send parallel match requests.
     */
    private volatile boolean isMatching = false;

    @Bind(R.id.player_list)
    PullToRefreshListView playerListView;

    /**
     * 有玩家(自己)得分
     */
    @Bind(R.id.host_player_container)
    View hostPlayerContainer;

    /**
     * 自己未挑战
     */
    @Bind(R.id.host_empty_player_container)
    View emptyHostPlayerContainer;

    @Bind(R.id.avatar)
    RoundImageView hostAvatar;

    @Bind(R.id.empty_avatar)
    RoundImageView emptyHostAvatar;

    @Bind(R.id.rank_medal)
    ImageView hostMedal;

    @Bind(R.id.rank_text)
    TextView hostRankText;

    @Bind(R.id.score_text)
    TextView hostScore;

    @Bind(R.id.score_container)
    View scoreContainer;

    @Bind(R.id.prize_text)
    TextView prizeTextView;

    @Bind(R.id.prize_container)
    View prizeContainer;

    @Bind(R.id.sex_icon)
    ImageView hostSexIcon;

    @Bind(R.id.ticket_price_text)
    TextView ticketPriceText;

    @Bind(R.id.jackpot)
    LinearLayout jackpotContainer;

    /**
     * 挑战按钮
     */
    @Bind(R.id.play_btn_area)
    View playBtnArea;

    /**
     * 查看全部
     */
    @Bind(R.id.see_all_button)
    View seeAllButton;

    private ArenaJackpotController jackpotController;
    /**
     * Cleared once a mini game has been launched and set again in onResume, so no second match
     * starts until the screen comes back to the foreground.
     */
    private volatile boolean canMatch = true;

    // 幸运区域相关属性
    @Bind(R.id.coin_rain_view)
    ArenaCoinRainAnimationView arenaCoinRainAnimationView;
    @Bind(R.id.arena_shine_view)
    ArenaShineAnimationView shineAnimationView;
    @Bind(R.id.bubble_animation_view)
    ArenaBubbleAnimationView arenaBubbleAnimationView;
    @Bind(R.id.arena_zooming_animation_view)
    ArenaZoomingAnimationView arenaZoomingAnimationView;
    @Bind(R.id.lucky_arena_area)
    View luckyArenaArea;
    @Bind(R.id.lucky_arena_area_bg)
    View luckyArenaAreaBg;
    @Bind(R.id.arena_lucky_line)
    ImageView luckyLine;
    @Bind(R.id.lucky_avatar)
    RoundImageView luckyAvatar;
    @Bind(R.id.lucky_medal)
    ImageView luckMedal;
    @Bind(R.id.next_lucky_coin)
    TextView nextLuckCoinText;
    @Bind(R.id.next_lucky_num)
    TextView nextLuckyNumText;
    @Bind(R.id.challenge_num_prefix)
    TextView challengeNumPrefix;
    @Bind(R.id.hit_arena_num_text)
    TextView hitArenaNumText;
    @Bind(R.id.lucky_left_desc)
    TextView luckyLeftDescTextView;
    @Bind(R.id.lucky_right_desc)
    TextView luckyRightDescTextView;
    @Bind(R.id.lottery_win_text)
    TextView lotteryWinTextView;
    @Bind(R.id.lottery_cur_coin_num)
    TextView lotteryCurCoinNumTextView;
    @Bind(R.id.lucky_more)
    ImageView luckyMoreIcon;

    /**
     * Static, so it keeps the last lucky winner's inner_id across activity instances and starts at
     * 0. Reopening the screen with the same winner therefore does not replay the winner
     * animations.
     */
    private static long oldLuckyPlayerInnerId;

    /**
     * Created on first use and reused. It is posted on luckyArenaArea to redraw the lucky area 8
     * seconds after a new winner is shown.
     */
    private Runnable renderLuckyAreaRunnable;

    /**
     * Last non-null lottery and lucky-player data received. renderLuckeyArea redraws from these
     * when the delayed runnable fires.
     */
    private LotteryInfo lotteryInfo;
    private HitLuckyPlayerInfo luckyPlayerInfo;

    public static void setGlobalHitGameInfo(HitGameInfo hitGameInfo) {
        globalHitGameInfo = hitGameInfo;
    }

    public static HitGameInfo getGlobalHitGameInfo() {
        return globalHitGameInfo;
    }

    /**
     * Left empty; the title text is set later by renderGameInfoArea from the game name.
     */
    @Override
    protected void initTitleBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each timeMonitorBefore is paired with a timeMonitorAfter under the same label, so the
        // outer pair measures all of onCreate and the inner pairs measure super.onCreate and
        // setContentView.
        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#onCreate");
        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#super.onCreate");
        super.onCreate(savedInstanceState);
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#super.onCreate");
        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#setContentView");
        setContentView(R.layout.layout_arena);
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#setContentView");
        // init runs after setContentView because it uses the bound views. It may also call finish
        // when no game info is available.
        init();
        showSettingBtn();
        showVideoBackground();
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending 8-second redraw so it cannot run against this activity after
        // destruction.
        if (renderLuckyAreaRunnable != null && luckyArenaArea != null) {
            luckyArenaArea.removeCallbacks(renderLuckyAreaRunnable);
            renderLuckyAreaRunnable = null;
            luckyArenaArea = null;
        }
    }

    @Override
    protected void onResume() {
        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#onResume");
        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#super.onResume");
        super.onResume();
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#super.onResume");
        // Reopens matching after returning from a launched game, which had set canMatch to false.
        canMatch = true;
        loadPlayerList();
        // Starts the periodic game-info updates; onPause pauses them, so they only run while this
        // screen is in the foreground.
        ArenaGameInfoHeartBeat.getInstance().start();
        StatService.trackBeginPage(this, "arena");
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#onResume");
    }

    /**
     * Applies a game-info update. It refreshes the title, fee and animated jackpot, reloads
     * rankings when the game changed, updates the challenge count and its prompt, and redraws the
     * lucky area.
     */
    public void onEventMainThread(ArenaGameInfoUpdateEvent arenaGameInfoUpdateEvent) {
        boolean needRefreshPlayerList = false;
        // The game_id must be compared before mHitGameInfo is overwritten; otherwise the change
        // would never be detected and the player list would keep the old game's rankings.
        if (mHitGameInfo != null && arenaGameInfoUpdateEvent.arenaGameInfo.game_id != mHitGameInfo.game_id) {
            needRefreshPlayerList = true;
        }
        mHitGameInfo = arenaGameInfoUpdateEvent.arenaGameInfo;
        renderGameInfoArea(true);
        if (needRefreshPlayerList) {
            loadPlayerList();
        }
        hitArenaNumText.setText("" + arenaGameInfoUpdateEvent.hitArenaNum);
        String challengeNumText = "挑战越多，获幸运奖的机会越大！（已挑战";
        // Picks the prompt by challenge count: 6 or more gets the first alternative, 4 or 5 the
        // second, and 0 to 3 keeps the default. For example, hitArenaNum 5 fails the first test,
        // passes the second and gets the second text.
        if (arenaGameInfoUpdateEvent.hitArenaNum >= 6) {
            challengeNumText = "继续挑战，获奖在望！（已挑战";
        } else if (arenaGameInfoUpdateEvent.hitArenaNum > 3) {
            challengeNumText = "挑战6次很可能获得幸运奖哦！（已挑战";
        }
        challengeNumPrefix.setText(challengeNumText);
        renderLuckyArea(arenaGameInfoUpdateEvent.lotteryInfo, arenaGameInfoUpdateEvent.luckyPlayerInfo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with start in onResume.
        ArenaGameInfoHeartBeat.getInstance().pause();
        StatService.trackEndPage(this, "arena");
    }

    private void showSettingBtn() {
        // The right title button becomes the rules button. onClick recognises it by the
        // R.id.btn_right case.
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        titleBar.getRightButton().setText("");
        Drawable drawable = getResources().getDrawable(R.drawable.icon_guide);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
        // intrinsic size first; without them the icon would not appear at its natural size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        titleBar.getRightButton().setCompoundDrawables(drawable, null, null, null);
        titleBar.getRightButton().setOnClickListener(this);
    }

    private void init() {
        mHitGameInfo = getGlobalHitGameInfo();
        // Without game info there is no game_id for requests, so the screen closes and none of the
        // listeners below are attached.
        if (mHitGameInfo == null) {
            Logger.e(TAG, "arenaGameInfo is null");
            finish();
        } else {
            playBtnArea.setOnClickListener(this);
            // The jackpot controller owns the prize-pool number display; changeJackpot forwards
            // every new amount to it.
            jackpotController = new ArenaJackpotController(jackpotContainer);
            // The adapter gets 3, the same last argument that loadPlayerList passes in its
            // request.
            playerAdapter = new ArenaPlayerAdapter(ArenaActivity.this, 3);
            playerListView.getRefreshableView().setAdapter(playerAdapter);
            playerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list position is shifted by one to get the adapter index, so position 1
                    // reads item 0; a null record opens nothing.
                    RankRecord record = playerAdapter.getItem(position - 1);
                    if (record != null) {
                        // Opens the tapped player's profile and passes the hit-rank delete
                        // operation type together with the current game_id.
                        OtherPersonActivity.launchFromRank(
                                ArenaActivity.this, record.inner_id, record.user_info,
                                DeleteRankOperationType.kDeleteHitRank.getValue(), mHitGameInfo.game_id, "删除高分挑战赛排行榜");
                    }
                }
            });
            playerListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A pull gesture reloads the same ranking request; its callbacks end the
                    // refresh indicator on both success and error.
                    loadPlayerList();
                    SoundPoolUtils.play(BaseApp.getContext(), R.raw.refresh_05);
                }

                @Override
                public void onRefreshComplete(PullToRefreshBase<ListView> refreshView) {

                }
            });

            // false sets the jackpot without animation on first display; update events pass true.
            renderGameInfoArea(false);

            // 设置我的头像
            ImageLoadManager.getInstance(this).loadImage(hostAvatar,
                    ImageCommonUtil.getImageUrlForAvatar(UserManager.getInstance().getAvatarUrl(), 128), R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);
            // Both avatar views load the same 128-sized avatar URL, so the user's picture is ready
            // in whichever host container renderHostContainer makes visible.
            ImageLoadManager.getInstance(this).loadImage(emptyHostAvatar,
                    ImageCommonUtil.getImageUrlForAvatar(UserManager.getInstance().getAvatarUrl(), 128), R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);

            seeAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ArenaActivity.this, ArenaPlayerListActivity.class);
                    startActivity(intent);
                }
            });

            luckyArenaArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ArenaActivity.this, ArenaLotteryActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Requests rankings for the current game. On success it refreshes rspHitgameInfo and the
     * global game info, fills the list, and renders the user's own rank.
     */
    private void loadPlayerList() {
        // loadYesterdayPlayers builds the same request with 2 in place of 1.
        GetArenaPlayersRequestInfo requestInfo = new GetArenaPlayersRequestInfo(
                mHitGameInfo.game_id, 1, 3);
        RequestTask<GetArenaPlayersRequestInfo, GetArenaPlayersResponseInfo> task = new RequestTask<GetArenaPlayersRequestInfo, GetArenaPlayersResponseInfo>(
                GetArenaPlayersResponseInfo.class.getName(),
                requestInfo,
                new SocketRequest.RequestListener<GetArenaPlayersResponseInfo>() {
                    @Override
                    public void onSuccess(GetArenaPlayersResponseInfo response) {
                        Log.d(TAG, "get arenaPlayers success");
                        rspHitgameInfo = response.getHitGameInfo();
                        if (rspHitgameInfo != null) {
                            // Only non-null game info replaces the global copy, so a response
                            // without it keeps the previous global value for later screens.
                            setGlobalHitGameInfo(rspHitgameInfo);
                        }
                        playerAdapter.replaceData(response.getRankRecords());
                        renderHostContainer(response.getHostRankRecord());
                        // Ends the pull-to-refresh state after the data is in place, both on a
                        // pulled refresh and on a plain load.
                        playerListView.onRefreshComplete();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        Log.e(TAG, "get arenaPlayers failed");
                        // The list is given null data on failure, and the refresh indicator is
                        // still ended so it does not stay spinning.
                        playerAdapter.replaceData(null);
                        playerListView.onRefreshComplete();
                    }
                });
        SocketRequest.getInstance().send(task);
    }

    /**
     * Shows either the ranked host row or the not-joined row, depending on whether the user has a
     * positive rank.
     */
    private void renderHostContainer(RankRecord hostRankRecord) {
        // Sex 1 gets the boy icon; any other value, including unknown, gets the girl icon.
        hostSexIcon.setImageResource(UserManager.getInstance().getSex() == 1 ? R.drawable.icon_boy : R.drawable.icon_girl);
        // A null record or a rank of 0 or below counts as not having played and falls to the else
        // branch.
        if (hostRankRecord != null && hostRankRecord.rank > 0) {
            hostPlayerContainer.setVisibility(View.VISIBLE);
            emptyHostPlayerContainer.setVisibility(View.GONE);

            hostRankText.setText("" + hostRankRecord.rank);
            prizeTextView.setText(Utils.addDotForMoney(hostRankRecord.expect_prize));
            hostScore.setText(Utils.addDot(hostRankRecord.score));

            // Ranks 1 to 3 get a medal image from ArenaConstants. For example, rank 2 shows its
            // medal, while rank 5 hides the medal view.
            if (hostRankRecord.rank >= 0 && hostRankRecord.rank <= 3) {
                hostMedal.setVisibility(View.VISIBLE);
                hostMedal.setImageDrawable(getResources().getDrawable(
                        ArenaConstants.getMedalDrawableId(hostRankRecord.rank)));
            } else {
                hostMedal.setVisibility(View.GONE);
            }
        } else {
            hostPlayerContainer.setVisibility(View.GONE);
            emptyHostPlayerContainer.setVisibility(View.VISIBLE);
            // The rank text is also set on this path so the hidden host row does not keep a rank
            // from an earlier load.
            hostRankText.setText("未参与");
            hostMedal.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both the play area and the title bar's right button use this listener; each tap records
        // a stat event before acting.
        switch (v.getId()) {
            case R.id.play_btn_area:
                StatCustomEventReporter.track("arena_challenge");
                joinArena();
                break;
            case R.id.btn_right:
                StatCustomEventReporter.track("arena_rule");
                showRuleDialog(rspHitgameInfo);
                break;
        }
    }

    /**
     * Builds the rules text from string resources. The daily start and end times come from the
     * given game info, with a generic sentence used when it is null.
     */
    private void showRuleDialog(HitGameInfo gameInfo) {
        ApolloDialog.Builder builder = new ApolloDialog.Builder(this);
        builder.setTitle(getString(R.string.arena_rule_desc_title));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getString(R.string.arena_rule_time_title)).append("\n");
        if (gameInfo != null) {
            // The game times are in seconds; multiplying by 1000L converts them to milliseconds
            // for Date and makes the product a long.
            Date beginDate = new Date(gameInfo.hit_begin_time * 1000L);
            Date endDate = new Date(gameInfo.hit_end_time * 1000L);
            Date nextDate = new Date(gameInfo.next_hit_begin_time * 1000L);
            // The pattern gives an AM or PM marker, the hour from 1 to 12, and the minutes.
            // Removing "00分" drops whole-hour minutes. For example, 8:00 in the evening becomes
            // 晚上8点. The AM/PM replacement only works when the locale prints those exact markers.
            String beginTimeStr = new SimpleDateFormat("ah点mm分").format(beginDate).replace("AM", "早上").replace("PM", "晚上").replace("00分", "");
            String endTimeStr = new SimpleDateFormat("ah点mm分").format(endDate).replace("AM", "早上").replace("PM", "晚上").replace("00分", "");
            String nextTimeStr = new SimpleDateFormat("ah点mm分").format(nextDate).replace("AM", "早上").replace("PM", "晚上").replace("00分", "");
            stringBuilder.append("每天" + beginTimeStr + "开始，次日" + endTimeStr + "结束比赛，24小时内结算并分配奖金。").append("\n\n");
        } else {
            // Used when no player-list response has supplied game info yet, so the sentence has no
            // concrete times.
            stringBuilder.append("每天开始，次日结束比赛，24小时内结算并分配奖金。").append("\n\n");
        }
        stringBuilder.append(getString(R.string.arena_rule_rank_title)).append("\n")
                .append(getString(R.string.arena_rule_rank_desc)).append("\n\n");
        stringBuilder.append(getString(R.string.arena_rule_rule_operation)).append("\n")
                .append(getString(R.string.arena_rule_interpretation)).append("\n\n");
        builder.setMessage(stringBuilder.toString());
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ApolloDialog dialog = builder.create();
        // The message is multi-line, so it is aligned to the top left and not centred.
        dialog.messageTextView.setGravity(Gravity.TOP | Gravity.LEFT);
        dialog.show();
    }

    /**
     * Requests the same ranking data with 2 in place of 1 and passes a non-null response to
     * showYesterdayDialog. Failures are only logged.
     */
    private void loadYesterdayPlayers() {
        GetArenaPlayersRequestInfo requestInfo = new GetArenaPlayersRequestInfo(
                mHitGameInfo.game_id, 2, 3);
        RequestTask<GetArenaPlayersRequestInfo, GetArenaPlayersResponseInfo> task = new RequestTask<GetArenaPlayersRequestInfo, GetArenaPlayersResponseInfo>(
                GetArenaPlayersResponseInfo.class.getName(),
                requestInfo,
                new SocketRequest.RequestListener<GetArenaPlayersResponseInfo>() {
                    @Override
                    public void onSuccess(GetArenaPlayersResponseInfo response) {
                        Log.d(TAG, "get yesterday arenaPlayers success");
                        if (response != null) {
                            showYesterdayDialog(response);
                        } else {
                            Logger.e(TAG, "get yesterday arenaPlayers success,but data is null");
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        Logger.e(TAG, "get yesterday arenaPlayers failed");
                    }
                });
        SocketRequest.getInstance().send(task);
    }

    private void showYesterdayDialog(GetArenaPlayersResponseInfo responseInfo) {
    }

    /**
     * Checks the game's download through MiniGameDownloadUtil before matching. Only its success
     * callback leads to matchGame; a cancel shows a retry toast.
     */
    private void joinArena() {
        MiniGameDownloadUtil.miniGameChallenge(this, mHitGameInfo.game_info, new MiniGameDownloadUtil.MiniGameDownloadCallback() {
            @Override
            public void onSuccess() {
                matchGame();
            }

            @Override
            public void onCancel() {
                showToast("游戏未下载成功，请稍候再试");
            }
        });
    }

    /**
     * Sends a match request for the current game and, when it succeeds, launches the mini game
     * with only the user as a player.
     */
    private void matchGame() {
        // Both flags must allow it. isMatching blocks taps while a request is pending, and
        // canMatch blocks new matches after a launch until onResume.
        if (!isMatching && canMatch) {
            isMatching = true;
            // The button stays disabled until a callback below re-enables it. The retry path keeps
            // it disabled across the force-exit and the new attempt.
            playBtnArea.setEnabled(false);
            MatchArenaRequestInfo requestInfo = new MatchArenaRequestInfo(
                    mHitGameInfo.game_id);
            RequestTask<MatchArenaRequestInfo, MatchArenaResponseInfo> task =
                    new RequestTask<MatchArenaRequestInfo, MatchArenaResponseInfo>(MatchArenaResponseInfo.class.getName(),
                            requestInfo, new SocketRequest.RequestListener<MatchArenaResponseInfo>() {
                        @Override
                        public void onSuccess(MatchArenaResponseInfo response) {
                            // Result 1 launches the game. Coin shortage opens the top-up dialog,
                            // and any other result forces an exit on the returned route before
                            // trying again.
                            if (response.getResult() == 1) {
                                Player[] players = new Player[1];
                                // 挑战仅展示自己信息
                                players[0] = generateHostPlayer();
                                MiniGameServiceHandler.getInstance()
                                        .startMiniGameActivity(ArenaActivity.this, 0, 0, mHitGameInfo.game_info,
                                                rspHitgameInfo, response.getRouteInfo(), players, true);
                                playBtnArea.setEnabled(true);
                                isMatching = false;
                                // Blocks further matches while the launched game runs; onResume
                                // clears this.
                                canMatch = false;
                                // Refreshes the coin balance after entering a paid game.
                                PayUtil.queryCurrentMoney();
                            } else {
                                if (response.getResult() == MatchPlayer_Status.kMatchCoinNotEnough.getValue()) {
                                    PayUtil.openNoGameCoinsDialog(ArenaActivity.this);
                                    playBtnArea.setEnabled(true);
                                    isMatching = false;
                                } else {
                                    // Any other non-1 result triggers a forced exit of the game on
                                    // the returned route. A successful exit retries the whole
                                    // match from the start.
                                    GameUtil.exitGame(response.getRouteInfo(), 1,
                                            new SocketRequest.RequestListener<ForceExitGameResponseInfo>() {
                                                @Override
                                                public void onSuccess(ForceExitGameResponseInfo response) {
                                                    // isMatching must be cleared before calling
                                                    // matchGame again, or the guard at the top would
                                                    // reject the retry.
                                                    isMatching = false;
                                                    matchGame();
                                                }

                                                @Override
                                                public void onError(int errorCode, String message) {
                                                    playBtnArea.setEnabled(true);
                                                    isMatching = false;
                                                    showToast("系统开小差了，请稍后重试");
                                                    Logger.e(TAG, "exit arena failed,errorcode is " + errorCode);
                                                }
                                            });
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            // Every request failure re-enables the button and clears isMatching
                            // first, then picks a toast by error code.
                            playBtnArea.setEnabled(true);
                            isMatching = false;
                            // This branch shows the next session's start time as HH:mm, taken from
                            // next_hit_begin_time in seconds. For example, a start at 20:00 local
                            // time appears as 20:00 in the toast.
                            if (errorCode == 1310001) {
                                if (rspHitgameInfo != null) {
                                    Date nextDate = new Date(rspHitgameInfo.next_hit_begin_time * 1000L);
                                    String nextTimeStr = new SimpleDateFormat("HH:mm").format(nextDate);
                                    showToast("本期打榜已结束，下一期" + nextTimeStr + "开始");
                                } else {
                                    showToast("本期打榜已结束，请等待下一期开始");
                                }
                            } else if (errorCode == 1300003) { // 游戏过期
                                showToast(R.string.toast_game_version_too_old);
                            } else if (errorCode == RequestCode.ERROR_CODE_MATCH_GAMEOFFSHELF_ERROR) { // 游戏下线
                                showToast(R.string.toast_game_offline);
                            } else {
                                showToast("挑战失败，请稍后重试");
                            }
                            Logger.e(TAG, "match arena failed,errorCode is " + errorCode);
                        }
                    });
            SocketRequest.getInstance().send(task);
        }
    }

    /**
     * Builds the user's Player by resolving the stored country, province and city codes through
     * ProvinceParser into display names. The remaining numeric fields are left at zero.
     */
    protected Player generateHostPlayer() {
        UserManager userManager = UserManager.getInstance();
        Country country = ProvinceParser.getCountry(userManager.getCountry());
        Province province = country.getProvince(userManager.getProvince());
        City city = province.getCity(userManager.getCity());
        Player player = new Player(
                userManager.getInnerId(),
                userManager.getNickName(),
                userManager.getAvatarUrl(),
                userManager.getSex(),
                country.getCountryName(),
                province.getProvinceName(),
                city.getCityName(), 0L, 0, 0, 0L, 0, 0);
        return player;
    }

    /**
     * Sets the title from the game name, the entry fee with thousands separators, and the prize
     * pool, which is animated when isAnimation is true.
     */
    private void renderGameInfoArea(boolean isAnimation) {
        titleBar.setTitle("高分挑战赛-" + mHitGameInfo.game_info.game_name.utf8());
        ticketPriceText.setText(
                Utils.addDot(mHitGameInfo.entrance_fee));
        changeJackpot(mHitGameInfo.prize_pool, isAnimation);
    }

    private void changeJackpot(long num, boolean isAnimation) {
        jackpotController.setNumber(num, isAnimation);
    }

    /**
     * Redraws from the stored lotteryInfo and luckyPlayerInfo. It is the entry point for the
     * delayed runnable.
     */
    private void renderLuckeyArea() {
        renderLuckyArea(lotteryInfo, luckyPlayerInfo);
    }

    /**
     * Inside this method, lotteryInfo and luckyPlayerInfo are the arguments, not the stored
     * fields. Null arguments leave the fields unchanged but still make this draw behave as if that
     * data were absent.
     */
    private void renderLuckyArea(LotteryInfo lotteryInfo, HitLuckyPlayerInfo luckyPlayerInfo) {
        this.lotteryInfo = lotteryInfo != null ? lotteryInfo : this.lotteryInfo;
        this.luckyPlayerInfo = luckyPlayerInfo != null ? luckyPlayerInfo : this.luckyPlayerInfo;

        boolean isShowCoinRain = false;
        boolean isLuckyPlayerChanged = false;

        // Coin rain plays only when a lucky player is given and the stored date differs from
        // today's yyyyMMdd. Today is stored on every call, so once any call has run on a given
        // day, later calls that day show no coin rain.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(System.currentTimeMillis());
        String currentDate = simpleDateFormat.format(date);
        String coinRainDate = SharedPreferenceManager.getInstance()
                .getString("key_arena_show_coin_rain_by_other_lottery");
        if (luckyPlayerInfo != null) {
            if (!currentDate.equals(coinRainDate)) {
                isShowCoinRain = true;
            }
        } else {
            isShowCoinRain = false;
        }
        SharedPreferenceManager.getInstance().setString(
                "key_arena_show_coin_rain_by_other_lottery",
                currentDate);

        if (luckyPlayerInfo != null) {
            // A winner counts as changed whenever its inner_id differs from the stored one. The
            // stored id is updated right away, so the next draw with the same winner counts as
            // unchanged.
            if (oldLuckyPlayerInnerId != luckyPlayerInfo.inner_id) {
                isLuckyPlayerChanged = true;
            } else {
                isLuckyPlayerChanged = false;
            }
            oldLuckyPlayerInnerId = luckyPlayerInfo.inner_id;
        } else {
            isLuckyPlayerChanged = false;
        }

        String wordings = "";
        if (isShowCoinRain) {
            arenaCoinRainAnimationView.play();
        }

        // The shine, bubble and zooming animations all play only when the lucky winner changed.
        if (isLuckyPlayerChanged) {
            shineAnimationView.play();
            arenaBubbleAnimationView.play();
            arenaZoomingAnimationView.play();
        }

        if (!TextUtils.isEmpty(wordings)) {
            showToast(wordings);
        }

        // With no lucky player the avatar is loaded from an empty URL, leaving the loading
        // placeholder resources in charge of what is shown.
        String luckyAvatarUrl = "";
        if (luckyPlayerInfo != null) {
            luckyAvatarUrl =
                    ImageCommonUtil.getImageUrlForAvatar(
                            luckyPlayerInfo.all_user_info.base_user_info.head_url, 128);
        }
        ImageLoadManager.getInstance(this).loadImage(luckyAvatar,
                luckyAvatarUrl, R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);

        if (lotteryInfo != null) {
            // Subtraction happens before string concatenation. For example, lottery_progress_end
            // 100 and lottery_progress_now 93 display as "7" followed by the suffix.
            nextLuckyNumText.setText(lotteryInfo.lottery_progress_end -
                    lotteryInfo.lottery_progress_now + "次玩家挑战");
        }

        // Winner view: it shows the winner's nickname and prize with gold images and posts a
        // redraw in 8 seconds. That redraw finds the same inner_id, takes the else branch and
        // restores the next-prize view.
        if (isLuckyPlayerChanged) {
            // 展示新的中奖玩家，8秒后恢复
            luckyLeftDescTextView.setText(luckyPlayerInfo == null ? "" : luckyPlayerInfo.all_user_info.base_user_info.nick);
            luckyRightDescTextView.setText(R.string.cur_lottery_challenge_num_desc);
            nextLuckCoinText.setVisibility(View.GONE);
            nextLuckyNumText.setVisibility(View.GONE);
            lotteryWinTextView.setVisibility(View.VISIBLE);
            lotteryCurCoinNumTextView.setVisibility(View.VISIBLE);
            lotteryCurCoinNumTextView.setText(
                    Utils.addDotForMoney(luckyPlayerInfo == null ? 0L : luckyPlayerInfo.lottery_prize));
            // The same runnable instance is reused, so onDestroy can remove whatever is pending
            // with one reference.
            if (renderLuckyAreaRunnable == null) {
                renderLuckyAreaRunnable = new Runnable() {
                    @Override
                    public void run() {
                        renderLuckeyArea();
                    }
                };
            }
            luckyArenaArea.postDelayed(renderLuckyAreaRunnable, 8 * 1000);
            luckyArenaAreaBg.setBackgroundResource(R.drawable.arena_lucky_bg_gold);
            luckyLine.setImageResource(R.drawable.arena_lucky_line_gold);
            luckMedal.setImageResource(R.drawable.arena_lucky_medal_winner);
            luckyMoreIcon.setImageResource(R.drawable.arena_lucky_more_gold);
        } else {
            // 展示下次幸运奖的奖金和剩余挑战次数
            luckyLeftDescTextView.setText(R.string.next_lottery_coin_desc);
            luckyRightDescTextView.setText(R.string.next_lottery_challenge_num_desc);
            nextLuckCoinText.setVisibility(View.VISIBLE);
            nextLuckyNumText.setVisibility(View.VISIBLE);
            if (lotteryInfo != null) {
                nextLuckCoinText.setText(Utils.addDotForMoney(lotteryInfo.lottery_prize));
            }
            lotteryWinTextView.setVisibility(View.GONE);
            lotteryCurCoinNumTextView.setVisibility(View.GONE);
            luckyArenaAreaBg.setBackgroundResource(R.drawable.arena_lucky_bg);
            luckyLine.setImageResource(R.drawable.arena_lucky_line);
            // The medal image reflects whether this call was given a lucky player: the empty medal
            // when it was not, the plain medal when it was.
            luckMedal.setImageResource(luckyPlayerInfo == null ? R.drawable.arena_lucky_medal_empty : R.drawable.arena_lucky_medal);
            luckyMoreIcon.setImageResource(R.drawable.arena_lucky_more);
        }
    }
}
