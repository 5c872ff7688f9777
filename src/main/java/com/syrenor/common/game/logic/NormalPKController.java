/*
 * Shows a single-list PK view: one row per player is inflated into the normal container in array
 * order and stored at the same index in the inherited holders. render posts to the root view,
 * refreshes the data, and for each row sets the score text, avatar, rank badge, colours and
 * RankingEffect. The row at index 0 gets the host styling, plus a pop animation when its rank
 * changes, and the others share one style. Each row reports its avatar position to its
 * RankingEffect once, before it is first drawn.
 */
package com.syrenor.common.game.logic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.syrenor.common.game.Player;
import com.syrenor.common.game.widget.RankingEffect;
import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollolib.R;

public class NormalPKController extends PKController {

    public NormalPKController(Context context, ViewGroup root, Player[] players, long innerId, RankingManager.OnItemClickListener onItemClickListener) {
        super(context, root, players, innerId);
        // Only the flat list is visible in this mode; the team layout is hidden.
        normalPKContainer.setVisibility(View.VISIBLE);
        groupPKContainer.setVisibility(View.GONE);
        mOnItemClickListener = onItemClickListener;
        for (int i = 0; i < players.length; i++) {
            createView(players[i], i);
        }
    }

    @Override
    public void render(final Player[] players) {
        // Posting defers the whole update to the root view's UI thread.
        root.post(new Runnable() {
            @Override
            public void run() {
                // Holder fields are read only after updateData has run with the new players.
                updateData(players);
                final boolean isAllZero = isAllZero(rankingViewHolders);

                for (int i = 0; i < rankingViewHolders.length; i++) {
                    final RankingViewHolder rankingViewHolder = rankingViewHolders[i];

                    if (rankingViewHolder.oldScore != rankingViewHolder.player.score) {
                        rankingViewHolder.scoreText.setText(Utils.addDot(rankingViewHolder.player.score));
                    } else {
                        rankingViewHolder.scoreText.setText(Utils.addDot(rankingViewHolder.player.score));
                    }

                    ImageLoadManager.getInstance(mContext).loadImage(rankingViewHolder.avatar, ImageCommonUtil.getImageUrlForAvatar(rankingViewHolder.player.imageURL, 128), R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);

                    // The rank number is shown only when isAllZero reports false.
                    if (!isAllZero) {
                        rankingViewHolder.rankingText.setText(rankingViewHolder.rank + "");
                        rankingViewHolder.rankingText.setVisibility(View.VISIBLE);
                    } else {
                        rankingViewHolder.rankingText.setVisibility(View.GONE);
                    }

                    // Index 0 gets the host badge and score colours, with a separate look when its
                    // rank is 1; every other index uses the shared other style.
                    if (i == 0) {
                        rankingViewHolder.rankingText.setBackgroundResource(rankingViewHolder.rank == 1 ? R.drawable.pk_field_rank_host_first : R.drawable.pk_field_rank_host_normal);
                        rankingViewHolder.scoreText.setTextColor(rankingViewHolder.rank == 1 ? mContext.getApplicationContext().getResources().getColor(R.color.pk_self_first) : mContext.getApplicationContext().getResources().getColor(R.color.pk_self_normal));

                        // When the rank at index 0 differs from oldRank, the badge grows from half
                        // size to full around its centre over 400 ms, overshooting slightly before
                        // it settles.
                        if (rankingViewHolder.oldRank != rankingViewHolder.rank) {
                            ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation.setDuration(400);
                            scaleAnimation.setInterpolator(new OvershootInterpolator());
                            rankingViewHolder.rankingText.startAnimation(scaleAnimation);
                        }
                    } else {
                        rankingViewHolder.rankingText.setBackgroundResource(R.drawable.pk_field_rank_other);
                        rankingViewHolder.scoreText.setTextColor(mContext.getApplicationContext().getResources().getColor(R.color.pk_score_other));
                    }

                    // The second argument is true only for the row whose player id equals innerId.
                    rankingViewHolder.rankingEffect.setRank(rankingViewHolder.rank, rankingViewHolder.player.innerId == innerId);
                }

            }
        });
    }

    private void createView(final Player player, int index) {
        // Inflated with the normal container as parent only for layout parameters; the row is
        // added after its holder and click listener are set.
        ViewGroup rankingView = (ViewGroup) LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.ranking_item, normalPKContainer, false);
        final RoundImageView avatarRoundImageView = (RoundImageView) rankingView.findViewById(R.id.avatar_image);
        TextView rankTextView = (TextView) rankingView.findViewById(R.id.rank);
        TextView scoreTextView = (TextView) rankingView.findViewById(R.id.score_text);
        final RankingEffect rankingEffect = (RankingEffect) rankingView.findViewById(R.id.ranking_effect);

        RankingViewHolder rankingViewHolder = new RankingViewHolder(player, avatarRoundImageView, rankTextView, scoreTextView, rankingEffect);
        rankingViewHolders[index] = rankingViewHolder;

        // A click passes this row's player id to the listener, if one was supplied.
        avatarRoundImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onUserIconClick(player.innerId);
                }

            }
        });

        normalPKContainer.addView(rankingView);

        ViewTreeObserver viewTreeObserver = rankingView.getViewTreeObserver();
        // One-shot pre-draw hook: it removes itself and gives the RankingEffect the content
        // container's horizontal centre, the avatar's top offset by the container's top, and half
        // the avatar width. It then returns false, cancelling that single draw pass.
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


}
