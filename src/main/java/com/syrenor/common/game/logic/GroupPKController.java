/*
 * Shows a two-team PK view: each player's row goes into the host or the other team container,
 * chosen by comparing its group_id with that of players[0]. The constructor builds one row per
 * player and stores each holder in the inherited rankingViewHolders at the player's index. render
 * later posts to the root view to refresh data, load avatars, rank the two teams by summed score
 * and size the host team's share of the percentage bar. Each row measures its avatar position
 * once, on its first pre-draw, and hands it to its RankingEffect.
 */
package com.syrenor.common.game.logic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrenor.common.game.Player;
import com.syrenor.common.game.widget.RankingEffect;
import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollolib.R;

public class GroupPKController extends PKController {

    private ViewGroup hostPlayerContainer;
    private ViewGroup otherPlayerContainer;
    private TextView hostScoreTextView;
    private TextView otherScoreTextView;
    private View hostPercentageView;
    private View persentageBgView;

    /**
     * group_id of players[0]; rows with any other group id go to the other side.
     */
    private int hostGroupId = 0;
    /**
     * Width in pixels of the background bar, read during render and used as the full length of the
     * bar.
     */
    private float totalLength = 0;

    public GroupPKController(Context context, ViewGroup root, Player[] players, long innerId, RankingManager.OnItemClickListener onItemClickListener) {
        super(context, root, players, innerId);
        mOnItemClickListener = onItemClickListener;
        // Only the team layout is visible in this mode.
        normalPKContainer.setVisibility(View.GONE);
        groupPKContainer.setVisibility(View.VISIBLE);

        hostPlayerContainer = (ViewGroup) groupPKContainer.findViewById(R.id.host_player_container);
        otherPlayerContainer = (ViewGroup) groupPKContainer.findViewById(R.id.other_player_container);
        hostScoreTextView = (TextView) groupPKContainer.findViewById(R.id.host_score_text);
        otherScoreTextView = (TextView) groupPKContainer.findViewById(R.id.other_score_text);
        hostPercentageView = groupPKContainer.findViewById(R.id.host_ranking_percentage);
        persentageBgView = groupPKContainer.findViewById(R.id.ranking_percentage_bg);

        // players must be non-empty, since the first player defines the host team. createView
        // stores by index, so the inherited holder array needs at least players.length slots.
        hostGroupId = players[0].group_id;
        for (int i = 0; i < players.length; i++) {
            createView(players[i], i);
        }
    }

    @Override
    public void render(final Player[] players) {
        // The work is posted to the root view, so it runs later on its UI thread, where the bar's
        // width is read.
        root.post(new Runnable() {
            @Override
            public void run() {
                totalLength = persentageBgView.getWidth();
                updateData(players);
                final boolean isAllZero = isAllZero(rankingViewHolders);
                final TotalScore totalScore = getTotalScore(rankingViewHolders);

                for (int i = 0; i < rankingViewHolders.length; i++) {
                    final RankingViewHolder rankingViewHolder = rankingViewHolders[i];
                    ImageLoadManager.getInstance(mContext).loadImage(rankingViewHolder.avatar, ImageCommonUtil.getImageUrlForAvatar(rankingViewHolder.player.imageURL, 128), R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);

                    // A team gets rank 1 only when strictly ahead: 150 vs 100 gives host 1 and
                    // other 2, 80 vs 100 gives 2 and 1, and a 100 vs 100 tie gives 2 to both.
                    int hostRank = totalScore.hostTotalScore > totalScore.otherTotalScore ? 1 : 2;
                    int otherRank = totalScore.hostTotalScore >= totalScore.otherTotalScore ? 2 : 1;
                    // The rank follows the team, and only the local player is marked as host.
                    rankingViewHolder.rankingEffect.setRank(rankingViewHolder.player.group_id == hostGroupId ? hostRank : otherRank, rankingViewHolder.player.innerId == innerId);
                }

                hostScoreTextView.setText(Utils.addDot(totalScore.hostTotalScore));
                otherScoreTextView.setText(Utils.addDot(totalScore.otherTotalScore));

                // When isAllZero reports true, the host bar takes half the width; -1 is
                // MATCH_PARENT for the height.
                if (isAllZero) {
                    hostPercentageView.setLayoutParams(new LinearLayout.LayoutParams((int) totalLength / 2, -1));
                } else {
                    // The float cast keeps the share from being integer-divided; for a 600 px bar
                    // with 300 against 100 the host gets 600 * 0.75 = 450 px.
                    final int hostWidth = (int) (totalLength * (totalScore.hostTotalScore / ((float) totalScore.hostTotalScore + totalScore.otherTotalScore)));

                    hostPercentageView.setLayoutParams(new LinearLayout.LayoutParams(hostWidth, -1));
                }
            }
        });
    }

    private void createView(final Player player, int index) {
        // The chosen container is passed as parent only so that the row gets its layout
        // parameters; the row is attached later. The cast below holds only if those parameters are
        // LinearLayout ones.
        ViewGroup rankingView = (ViewGroup) LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.ranking_item_in_group, player.group_id == hostGroupId ? hostPlayerContainer : otherPlayerContainer, false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rankingView.getLayoutParams();
        //  设置itemView的权重
        params.weight = 1f;
        rankingView.setLayoutParams(params);
        final RoundImageView avatarRoundImageView = (RoundImageView) rankingView.findViewById(R.id.avatar_image);
        TextView rankTextView = (TextView) rankingView.findViewById(R.id.rank);
        TextView scoreTextView = (TextView) rankingView.findViewById(R.id.score_text);
        final RankingEffect rankingEffect = (RankingEffect) rankingView.findViewById(R.id.ranking_effect);

        // Clicking an avatar passes the player's id to the listener, if one was given.
        avatarRoundImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onUserIconClick(player.innerId);
                }

            }
        });

        RankingViewHolder rankingViewHolder = new RankingViewHolder(player, avatarRoundImageView, rankTextView, scoreTextView, rankingEffect);
        rankingViewHolders[index] = rankingViewHolder;

        // Same test as during inflation, so the row is attached to the container whose parameters
        // it received.
        if (player.group_id == hostGroupId) {
            hostPlayerContainer.addView(rankingView);
        } else {
            otherPlayerContainer.addView(rankingView);
        }

        ViewTreeObserver viewTreeObserver = rankingView.getViewTreeObserver();
        // Runs once: it removes itself and gives the RankingEffect the content container's
        // horizontal centre, the avatar's top offset by the container's top, and half the avatar
        // width. It then returns false, which cancels that single draw pass.
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewTreeObserver viewTreeObserver = rankingView.getViewTreeObserver();
                viewTreeObserver.removeOnPreDrawListener(this);

                View contentContainer = rankingView.findViewById(R.id.content_container);
                rankingEffect.setAvatarImagePosition((int) ((contentContainer.getRight() + contentContainer.getLeft()) / 2f), contentContainer.getTop() + avatarRoundImageView.getTop(), avatarRoundImageView.getWidth() / 2);

                return false;
            }
        });

    }

    /**
     * Adds each holder's score to the host total when its group matches hostGroupId, and to the
     * other total otherwise.
     */
    private TotalScore getTotalScore(RankingViewHolder[] rankingViewHolders) {
        TotalScore totalScore = new TotalScore();
        for (int i = 0; i < rankingViewHolders.length; i++) {
            if (rankingViewHolders[i].player.group_id == hostGroupId) {
                totalScore.hostTotalScore += rankingViewHolders[i].player.score;
            } else {
                totalScore.otherTotalScore += rankingViewHolders[i].player.score;
            }
        }
        return totalScore;
    }

    /**
     * Pair of team sums filled by getTotalScore; both start at zero.
     */
    public class TotalScore {
        public int hostTotalScore = 0;

        public int otherTotalScore = 0;

    }

}
