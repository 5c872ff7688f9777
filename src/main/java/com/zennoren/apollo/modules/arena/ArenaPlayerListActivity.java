/*
 * Shows the high-score challenge leaderboard for the current arena game, together with the
 * signed-in user's own row. onCreate sets the layout and then init, which titles the screen,
 * attaches an adapter and the click and pull-to-refresh listeners, loads the user's avatar and
 * issues the first player request. loadPlayerList sends a socket request for the current game id.
 * Its success callback refills the adapter, redraws the user's own row and stops the refresh
 * spinner, while its error callback empties the list. Game info updates arrive through
 * onEventMainThread, which retitles the screen and reloads the list only when the game itself
 * changes.
 */
package com.zennoren.apollo.modules.arena;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.SoundPoolUtils;
import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.ArenaGameInfoUpdateEvent;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.modules.common.BaseActivity;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitGameInfo;
import com.zennoren.apollo.protocol.protobuf.rank.DeleteRankOperationType;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;
import com.zennoren.apollo.protocol.request.rank.GetArenaPlayersRequestInfo;
import com.zennoren.apollo.protocol.request.rank.GetArenaPlayersResponseInfo;

public class ArenaPlayerListActivity extends TitleBarActivity {
    @Bind(R.id.player_list)
    PullToRefreshListView playerListView;

    @Override
    protected void initTitleBar() {
    }

    @Bind(R.id.host_player_container)
    View hostPlayerContainer;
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

    private ArenaPlayerAdapter playerAdapter;

    /**
     * Game whose players are listed; its game_id is used by every request and by the click
     * handler.
     */
    private HitGameInfo mHitGameInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init because init reads views from this layout.
        setContentView(R.layout.layout_arena_player_list);
        mHitGameInfo = ArenaActivity.getGlobalHitGameInfo();
        init();
        showVideoBackground();
    }

    private void init() {
        mHitGameInfo = ArenaActivity.getGlobalHitGameInfo();
        renderGameInfoArea();
        // 50 is the same number loadPlayerList passes in its request.
        playerAdapter = new ArenaPlayerAdapter(this, 50);
        playerListView.getRefreshableView().setAdapter(playerAdapter);
        playerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is taken by the pull-to-refresh header
                RankRecord rankRecord = playerAdapter.getItem(position - 1);
                // Records that come back as null are skipped, so such clicks open nothing. For
                // example, a tap at position 3 looks up item 2.
                if (rankRecord != null) {
                    // Passes the hit-rank delete operation and the current game id along with the
                    // tapped record, so the profile screen can act on this leaderboard entry.
                    OtherPersonActivity.launchFromRank(ArenaPlayerListActivity.this, rankRecord.inner_id, rankRecord.user_info,
                            DeleteRankOperationType.kDeleteHitRank.getValue(), mHitGameInfo.game_id,
                            "删除高分挑战赛排行榜");
                }
            }
        });
        playerListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull reloads the whole list rather than adding to it, and plays the refresh
                // sound.
                loadPlayerList();
                SoundPoolUtils.play(BaseApp.getContext(), R.raw.refresh_05);
            }

            @Override
            public void onRefreshComplete(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // The user's avatar, requested at size 128, goes into both the ranked and the unranked
        // containers, so whichever one renderHostContainer shows already has the image.
        ImageLoadManager.getInstance(this).loadImage(hostAvatar, ImageCommonUtil.getImageUrlForAvatar(UserManager.getInstance().getAvatarUrl(), 128),
                R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);
        ImageLoadManager.getInstance(this).loadImage(emptyHostAvatar, ImageCommonUtil.getImageUrlForAvatar(UserManager.getInstance().getAvatarUrl(), 128),
                R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);
        loadPlayerList();
    }

    private void loadPlayerList() {
        // The game id is read when the request is built, so a reload after onEventMainThread uses
        // the new game.
        GetArenaPlayersRequestInfo requestInfo = new GetArenaPlayersRequestInfo(mHitGameInfo.game_id,
                1, 50);
        RequestTask<GetArenaPlayersRequestInfo, GetArenaPlayersResponseInfo> task = new RequestTask<GetArenaPlayersRequestInfo, GetArenaPlayersResponseInfo>(
                GetArenaPlayersResponseInfo.class.getName(),
                requestInfo,
                new SocketRequest.RequestListener<GetArenaPlayersResponseInfo>() {
                    @Override
                    public void onSuccess(GetArenaPlayersResponseInfo response) {
                        Log.d(BaseActivity.TAG, "get arenaPlayers success");

                        // A response without game info leaves the global value unchanged. This
                        // callback does not update mHitGameInfo.
                        if (response.getHitGameInfo() != null) {
                            ArenaActivity.setGlobalHitGameInfo(response.getHitGameInfo());
                        }

                        // The list, the user's row and the spinner are all updated in one
                        // callback, so the header and list come from the same response.
                        playerAdapter.replaceData(response.getRankRecords());
                        renderHostContainer(response.getHostRankRecord());
                        playerListView.onRefreshComplete();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        Log.e(BaseActivity.TAG, "get arenaPlayers failed");
                        // On failure the list is emptied, but the user's row keeps whatever it
                        // last showed.
                        playerAdapter.replaceData(null);
                        playerListView.onRefreshComplete();
                    }
                });
        SocketRequest.getInstance().send(task);
    }

    /**
     * Redraws the user's own row. A sex value of 1 picks the boy icon, and any other value picks
     * the girl icon.
     */
    private void renderHostContainer(RankRecord hostRankRecord) {
        hostSexIcon.setImageResource(UserManager.getInstance().getSex() == 1 ?
                R.drawable.icon_boy : R.drawable.icon_girl);
        // A missing record or a rank of 0 or below means the user is not ranked. The empty
        // container and a fixed label are shown, and the medal is hidden.
        if (hostRankRecord == null || hostRankRecord.rank <= 0) {
            hostPlayerContainer.setVisibility(View.GONE);
            emptyHostPlayerContainer.setVisibility(View.VISIBLE);
            hostRankText.setText("未参与");
            hostMedal.setVisibility(View.GONE);
        } else {
            hostPlayerContainer.setVisibility(View.VISIBLE);
            emptyHostPlayerContainer.setVisibility(View.GONE);
            // Rank, prize and score are only filled in the ranked branch, so an unranked user
            // keeps any values from an earlier render, hidden with the container.
            hostRankText.setText("" + hostRankRecord.rank);
            prizeTextView.setText(Utils.addDotForMoney(hostRankRecord.expect_prize));
            hostScore.setText(Utils.addDot(hostRankRecord.score));
            // Rank is already above 0 here, so in practice this covers ranks 1 to 3. For example,
            // rank 2 shows the medal that ArenaConstants.getMedalDrawableId(2) returns, while rank
            // 4 hides the medal.
            if (hostRankRecord.rank >= 0 && hostRankRecord.rank <= 3) {
                hostMedal.setVisibility(View.VISIBLE);
                hostMedal.setImageDrawable(getResources().getDrawable(
                        ArenaConstants.getMedalDrawableId(hostRankRecord.rank)));
            } else {
                hostMedal.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A reload happens only when there was a previous game and the ids differ. For example, moving
     * from game 7 to game 8 reloads the list, the same game only retitles the screen, and a first
     * value arriving while mHitGameInfo is null never reloads.
     */
    public void onEventMainThread(ArenaGameInfoUpdateEvent event) {
        boolean needRefreshPlayerList = false;
        if (mHitGameInfo != null && event.arenaGameInfo.game_id != mHitGameInfo.game_id) {
            needRefreshPlayerList = true;
        }
        // The new info is stored before loadPlayerList runs, so the reload asks for the new game's
        // players.
        mHitGameInfo = event.arenaGameInfo;
        renderGameInfoArea();
        if (needRefreshPlayerList) {
            loadPlayerList();
        }
    }

    private void renderGameInfoArea() {
        // With no game info the title is left as it was.
        if (mHitGameInfo != null) {
            titleBar.setTitle("高分挑战赛-" +
                    mHitGameInfo.game_info.game_name.utf8());
        }
    }
}
