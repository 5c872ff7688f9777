/*
 * Fills a two-team PK result screen in which each team area holds two player slots. The first area
 * shows the current user's team unless every player has finished and that team lost, in which case
 * the two teams swap places. The constructor binds the view holders and immediately calls
 * notifyDataSetChange. That method finds the current user's group, totals both teams through
 * getTeamData, sorts the player list in place and renders it. Sorting and rendering both read
 * hostGroupId and teamData, and clicking a slot opens that player's profile from the item stored
 * in its holder during rendering.
 */
package com.zennoren.apollo.modules.pk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownPlayerStatus;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.widget.honorrank.HonorRankViewImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PKGroupResultPlayerGridController implements View.OnClickListener {

    private Context mContext;
    private ViewGroup mRoot;
    /**
     * The caller's own list: sort reorders it in place, so the caller sees the new order too.
     */
    private ArrayList<PKSingleResultItem> mPlayers;
    private int mGameId;
    /**
     * Recomputed on each notifyDataSetChange and read by both sort and render.
     */
    private TeamData teamData;

    /**
     * Bound to first_team. It holds the current user's team unless everyone has finished and that
     * team lost, in which case it holds the other team.
     */
    private TeamViewHolder winnerTeamViewHolder = new TeamViewHolder();
    private TeamViewHolder loserTeamViewHolder = new TeamViewHolder();
    /**
     * Group of the current user, taken from the player list. If the user is not in the list, it
     * keeps its previous value, which starts at 0.
     */
    private int hostGroupId;

    public PKGroupResultPlayerGridController(Context context, ViewGroup root, ArrayList<PKSingleResultItem> players, int gameId) {
        mContext = context;
        mPlayers = players;
        mRoot = root;
        mGameId = gameId;
        initUI();
    }

    public void initUI() {
        View hostTeamView = mRoot.findViewById(R.id.first_team);
        initTeam(hostTeamView, winnerTeamViewHolder);

        View otherTeamView = mRoot.findViewById(R.id.second_team);
        initTeam(otherTeamView, loserTeamViewHolder);

        // Renders straight away, so both team areas must already be bound above.
        notifyDataSetChange();
    }

    /**
     * Each team layout has exactly two player views, so playerViewHolders ends up with two
     * entries, which render addresses as 0 and 1.
     */
    private void initTeam(View teamView, final TeamViewHolder teamViewHolder) {
        teamViewHolder.teamScoreTextView = (TextView) teamView.findViewById(R.id.team_score_text);
        teamViewHolder.teamScorePrefixTextView = (TextView) teamView.findViewById(R.id.team_score_prefix_text);
        teamViewHolder.playerViewHolders = new ArrayList<>();
        initPlayer(teamView.findViewById(R.id.first_player), teamViewHolder.playerViewHolders);
                initPlayer(teamView.findViewById(R.id.second_player), teamViewHolder.playerViewHolders);
    }

    private void initPlayer(View playerView, ArrayList<PlayerViewHolder> playerViewHolders) {
        PlayerViewHolder playerViewHolder = new PlayerViewHolder();
        playerViewHolder.mBackground =
                playerView.findViewById(R.id.pk_result_item_background);
        playerViewHolder.mUserAvatar =
                (RoundImageView) playerView.findViewById(R.id.pk_singleresult_user_avatar);
        playerViewHolder.mUserName =
                (TextView) playerView.findViewById(R.id.pk_singleresult_user_name);
        playerViewHolder.mLevel = (HonorRankViewImpl) playerView.findViewById(R.id.pk_singleresult_level);
        playerViewHolder.mScore = (TextView) playerView.findViewById(R.id.pk_singleresult_score);
        playerViewHolder.mGamingText = (TextView) playerView.findViewById(R.id.pk_singleresult_gaming);
        playerViewHolder.mCoins = (TextView) playerView.findViewById(R.id.pk_singleresult_coins);
        playerViewHolder.mCoinImage = (ImageView) playerView.findViewById(R.id.coin_icon);
        playerViewHolder.mPlusImage = (ImageView) playerView.findViewById(R.id.plus_icon);
        // One listener serves every slot. The tag set below lets onClick find the slot's holder.
        playerView.setOnClickListener(this);

        playerViewHolders.add(playerViewHolder);
        playerView.setTag(playerViewHolder);
    }

    public void notifyDataSetChange() {
        if (mPlayers == null) {
            Logger.e("PKGroupResultPlayerGridController", "mPlayers is null.");
        } else {
            for (PKSingleResultItem playerInfo : mPlayers) {
                // If the user appears more than once, the last matching entry decides the group.
                if (playerInfo.innerId == UserManager.getInstance().getInnerId()) {
                    hostGroupId = playerInfo.mGroupId;
                }
            }
            // Must run before sort and render, which both read teamData and hostGroupId.
            teamData = getTeamData(mPlayers, hostGroupId);

            sort();
            render();
        }
    }

    private void sort() {
        // While any player is still playing, the order is: the current user first, then the user's
        // teammates, then everyone else by ascending innerId.
        if (!teamData.hasAllCompleted) { // 未全部完成时：自己优先，其次本队，再按innerId正序
            Collections.sort(mPlayers, new Comparator<PKSingleResultItem>() {
                @Override
                public int compare(PKSingleResultItem lhs, PKSingleResultItem rhs) {
                    if (lhs.innerId == UserManager.getInstance().getInnerId()) {
                        return -1;
                    } else if (rhs.innerId == UserManager.getInstance().getInnerId()) {
                        return 1;
                    }
                    
                    if (lhs.mGroupId == hostGroupId) {
                        return -1;
                    } else if (rhs.mGroupId == hostGroupId) {
                        return 1;
                    }
                    return lhs.innerId >= rhs.innerId ? 1 : -1;
                }
            });
        } else {
            Collections.sort(mPlayers, new Comparator<PKSingleResultItem>() {
                @Override
                public int compare(PKSingleResultItem lhs, PKSingleResultItem rhs) {

                    // == binds tighter than ^, so this is (same group as host) XOR (host lost).
                    // For example, when the host lost, the host team's members get false and the
                    // other team's members get true.
                    boolean isLhsInWinnerTeam = lhs.mGroupId == hostGroupId ^ !teamData.hasHostWin;
                    boolean isRhsInWinnerTeam = rhs.mGroupId == hostGroupId ^ !teamData.hasHostWin;

                    // Winners come first, and players on the same side are ordered by ascending
                    // innerId.
                    if (isLhsInWinnerTeam && !isRhsInWinnerTeam) {
                        return -1;
                    } else if ((isLhsInWinnerTeam || !isRhsInWinnerTeam)
                            && (lhs.innerId - rhs.innerId) <= 0) {
                        return -1;
                    }
                    return 1;
                }
            });
        }
    }

    private void render() {
        // Only a finished match that the host lost puts the other team's score in the first area.
        // A running match keeps the host team first, matching the first sort order.
        if (teamData.hasAllCompleted && !teamData.hasHostWin) {
            renderTeamScoreArea(winnerTeamViewHolder, teamData.otherHasAllCompleted, teamData.otherTeamScore, true);
            renderTeamScoreArea(loserTeamViewHolder, teamData.hostHasAllCompleted, teamData.hostTeamScore, false);
        } else {
            renderTeamScoreArea(winnerTeamViewHolder, teamData.hostHasAllCompleted, teamData.hostTeamScore, true);
            renderTeamScoreArea(loserTeamViewHolder, teamData.otherHasAllCompleted, teamData.otherTeamScore, false);
        }

        // The first two sorted players fill slots 0 and 1 of the first area, and later ones go to
        // the second area by i % 2. For example, i = 3 lands in the second area, slot 1.
        for (int i = 0; i < mPlayers.size(); i++) {
            renderPlayerArea(((i / 2) == 0 ? winnerTeamViewHolder : loserTeamViewHolder).playerViewHolders.get(i % 2), mPlayers.get(i));
        }
    }

    private void renderTeamScoreArea(TeamViewHolder teamViewHolder, boolean hasAllCompleted, int teamScore, boolean isWinnerArea) {
        // A team's score appears only when none of its members is still playing. The first area's
        // score and label turn gold, the second's white, and an unfinished team shows only the
        // white label.
        if (hasAllCompleted) {
            teamViewHolder.teamScoreTextView.setVisibility(View.VISIBLE);
            teamViewHolder.teamScoreTextView.setText(Utils.addDot(teamScore));

            teamViewHolder.teamScoreTextView.setTextColor(mContext.getResources().getColor(
                    isWinnerArea ? R.color.gold : R.color.white));
            teamViewHolder.teamScorePrefixTextView.setTextColor(mContext.getResources().getColor(
                    isWinnerArea ? R.color.gold : R.color.white));
            teamViewHolder.teamScorePrefixTextView.setText("团队得分");
        } else {
            teamViewHolder.teamScoreTextView.setVisibility(View.GONE);
            teamViewHolder.teamScorePrefixTextView.setTextColor(mContext.getResources().getColor(
                    R.color.white));
            teamViewHolder.teamScorePrefixTextView.setText("团队得分...");
        }
    }

    private void renderPlayerArea(PlayerViewHolder viewHolder, PKSingleResultItem item) {
        // Stored so onClick can open this player's profile.
        viewHolder.mResultItem = item;
        boolean isHost = item.innerId == UserManager.getInstance().getInnerId();
        if (isHost) {
            viewHolder.mBackground.setBackgroundResource(R.drawable.bg_list_host_selector);
            viewHolder.mPlusImage.setImageResource(R.drawable.icon_plus_white);
        } else {
            viewHolder.mBackground.setBackgroundResource(R.drawable.bg_list_selector);
            viewHolder.mPlusImage.setImageResource(R.drawable.icon_plus_yellow);
        }

        // 段位信息

        viewHolder.mLevel.setVisibility(item.playerRank != null && item.playerRank.new_rank > 0 ?
                View.VISIBLE : View.GONE);
        // The level is set whenever rank data exists, even though the view is visible only for a
        // positive new_rank.
        if (item.playerRank != null) {
            viewHolder.mLevel.setLevel(item.playerRank.new_rank, mGameId, true);
        }

        // 头像和昵称，自己的优先从UserManager拿
        String imgUrl = item.mImageUrl;
        String userName = item.mName;
        // For the current user, a non-empty avatar URL or nickname from UserManager replaces the
        // value carried in the item.
        if (isHost) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getAvatarUrl())) {
                imgUrl = UserManager.getInstance().getAvatarUrl();
            }
            if (!TextUtils.isEmpty(UserManager.getInstance().getNickName())) {
                userName = UserManager.getInstance().getNickName();
            }
        }
        ImageLoadManager.getInstance(mContext).loadImage(
                viewHolder.mUserAvatar, ImageCommonUtil.getImageUrlForAvatar(imgUrl, 128),
                R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);
        viewHolder.mUserName.setText(userName);
        viewHolder.mUserName.setTextColor(mContext.getResources().getColor(
                isHost ? R.color.pk_result_host_color : R.color.pk_result_player_score_other));
        viewHolder.mScore.setTextColor(mContext.getResources().getColor(
                isHost ? R.color.pk_result_host_color : R.color.pk_result_player_score_other));

        // Coins are shown only for a finished player with a non-negative amount. Otherwise the
        // coin text and both icons are hidden.
        boolean isGameEnd = item.hasFinish;

        // 金币
        if (!isGameEnd || item.mCoins < 0) {
            viewHolder.mCoins.setVisibility(View.GONE);
            viewHolder.mPlusImage.setVisibility(View.GONE);
            viewHolder.mCoinImage.setVisibility(View.GONE);
        } else {
            viewHolder.mCoins.setVisibility(View.VISIBLE);
            viewHolder.mCoinImage.setVisibility(View.VISIBLE);
            viewHolder.mPlusImage.setVisibility(View.VISIBLE);
            int textColor = mContext.getResources().getColor(
                    isHost ? R.color.pk_result_host_color : R.color.pk_result_other_color);
            viewHolder.mCoins.setTextColor(textColor);
            viewHolder.mCoins.setText(Utils.addDot(item.mCoins));
            viewHolder.mCoinImage.setImageResource(isHost ? R.drawable.coin_white : R.drawable.coin_yellow);
        }

        // 游戏状态
        if (item.mUserState == GamePktownPlayerStatus.GAME_PKTOWN_PLAYER_STATUS_PLAYING.getValue()) {
            // A player still playing shows the playing text instead of a score.
            viewHolder.mScore.setVisibility(View.GONE);
            viewHolder.mGamingText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mScore.setVisibility(View.VISIBLE);
            viewHolder.mGamingText.setVisibility(View.GONE);
        }

        // 成绩
        if (item.mScore >= 0) {
            // A negative score leaves the score text as an earlier render of this slot set it.
            viewHolder.mScore.setText(Utils.addDot(item.mScore));
        }
    }

    /**
     * Players in hostGroupId count as the host team, and everyone else, whatever their group,
     * counts as the other team. Any member still playing marks that team incomplete. An empty list
     * gives two complete teams with 0 points each.
     */
    public static TeamData getTeamData(ArrayList<PKSingleResultItem> players, int hostGroupId) {
        int hostTeamScore = 0;
        int otherTeamScore = 0;
        boolean hostHasAllCompleted = true;
        boolean otherHasAllCompleted = true;
        for (int i = 0; i < players.size(); i++) {
            PKSingleResultItem item = players.get(i);
            if (item.mGroupId == hostGroupId) {
                hostTeamScore = hostTeamScore + item.mScore;
                if (item.mUserState == GamePktownPlayerStatus.GAME_PKTOWN_PLAYER_STATUS_PLAYING.getValue()) {
                    hostHasAllCompleted = false;
                }
            } else {
                otherTeamScore = otherTeamScore + item.mScore;
                if (item.mUserState == GamePktownPlayerStatus.GAME_PKTOWN_PLAYER_STATUS_PLAYING.getValue()) {
                    otherHasAllCompleted = false;
                }
            }
        }

        return new TeamData(hostHasAllCompleted, hostTeamScore, otherHasAllCompleted, otherTeamScore);
    }

    /**
     * Summary of both teams. hasHostWin is computed only when hasAllCompleted is true and
     * otherwise stays false.
     */
    public static class TeamData {

        public boolean hasAllCompleted;
        public boolean hasHostWin;

        public boolean hostHasAllCompleted;
        public int hostTeamScore;
        public boolean otherHasAllCompleted;
        public int otherTeamScore;

        public TeamData(boolean hostHasAllCompleted, int hostTeamScore,
                        boolean otherHasAllCompleted, int otherTeamScore) {
            this.hostHasAllCompleted = hostHasAllCompleted;
            this.hostTeamScore = hostTeamScore;
            this.otherHasAllCompleted = otherHasAllCompleted;
            this.otherTeamScore = otherTeamScore;

            hasAllCompleted = hostHasAllCompleted && otherHasAllCompleted;
            if (hasAllCompleted) {
                // Ties go to the host team: for example, 1200 against 1200 gives hasHostWin true.
                hasHostWin = hostTeamScore >= otherTeamScore;
            }
        }
    }

    private class TeamViewHolder {
        public ArrayList<PlayerViewHolder> playerViewHolders = new ArrayList<>();
        public TextView teamScoreTextView;
        public TextView teamScorePrefixTextView;
    }

    private class PlayerViewHolder {
        View mBackground;
        RoundImageView mUserAvatar;
        TextView mUserName;
        HonorRankViewImpl mLevel;
        TextView mGamingText;
        TextView mCoins;
        TextView mScore;
        ImageView mCoinImage;
        ImageView mPlusImage;
        /**
         * Null until render fills the slot, and onClick ignores clicks before then.
         */
        PKSingleResultItem mResultItem;
    }

    @Override
    public void onClick(View v) {
        // Only views tagged in initPlayer carry a PlayerViewHolder.
        Object obj = v.getTag();
        if (obj == null || !(obj instanceof PlayerViewHolder)) {
            return;
        }
        obj = (PlayerViewHolder) obj;
        PKSingleResultItem item = ((PlayerViewHolder)obj).mResultItem;
        if (item == null) {
            return;
        }
        
        // Only name, sex and avatar URL come from the item. The other profile fields are left
        // empty, zero or null.
        BaseUserInfo baseUserInfo = new BaseUserInfo(item.mName, item.mSex,
                "", 0, 0, 0, 0, 0, 0, 0, 0, item.mImageUrl, null, null);
        // Opens the profile for the clicked player's innerId.
        OtherPersonActivity.launch(mContext, item.innerId, new AllUserInfo.Builder()
                    .base_user_info(baseUserInfo).build());
    }
}
