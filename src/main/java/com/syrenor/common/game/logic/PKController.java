package com.syrenor.common.game.logic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrenor.common.game.Player;
import com.syrenor.common.game.widget.RankingEffect;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollolib.R;

/**
 * 游戏内PK排名条的基类：在root中展开ranking布局，子类在普通PK或分组PK的容器中为每个玩家建一项，
 * render时用updateData更新比分和名次
 */
public abstract class PKController {
    protected Context mContext;
    protected ViewGroup root;
    protected ViewGroup normalPKContainer;
    protected ViewGroup groupPKContainer;
    protected long innerId;
    protected RankingManager.OnItemClickListener mOnItemClickListener;
    /** 与构造时的players一一对应，由子类填充 */
    protected RankingViewHolder[] rankingViewHolders;

    public PKController(Context context, ViewGroup root, Player[] players, long innerId) {
        this.mContext = context;
        this.root = root;
        this.innerId = innerId;
        this.rankingViewHolders = new RankingViewHolder[players.length];
        LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.ranking, root, true);
        normalPKContainer = (ViewGroup) root.findViewById(R.id.normal_pk_container);
        groupPKContainer = (ViewGroup) root.findViewById(R.id.group_pk_container);
    }

    public abstract void render(Player[] players);

    /**
     * Takes each holder's new score from the player with the same innerId (players missing from
     * the array keep theirs), keeps the previous score and rank, then ranks by score, highest
     * first: equal scores share a rank, e.g. 30, 30, 10 rank 1, 1, 3.
     */
    protected void updateData(Player[] players) {
        for (RankingViewHolder holder : rankingViewHolders) {
            holder.oldScore = holder.player.score;
            holder.oldRank = holder.rank;
            for (Player player : players) {
                if (player != null && player.innerId == holder.player.innerId) {
                    holder.player.score = player.score;
                }
            }
        }
        for (RankingViewHolder holder : rankingViewHolders) {
            int rank = 1;
            for (RankingViewHolder other : rankingViewHolders) {
                if (other.player.score > holder.player.score) {
                    rank++;
                }
            }
            holder.rank = rank;
        }
    }

    protected boolean isAllZero(RankingViewHolder[] holders) {
        for (RankingViewHolder holder : holders) {
            if (holder.player.score != 0) {
                return false;
            }
        }
        return true;
    }

    public class RankingViewHolder {
        public Player player;
        public RoundImageView avatar;
        public TextView rankingText;
        public TextView scoreText;
        public RankingEffect rankingEffect;
        public long oldScore;
        public int rank;
        public int oldRank;

        public RankingViewHolder(Player player, RoundImageView avatar, TextView rankingText, TextView scoreText, RankingEffect rankingEffect) {
            this.player = player;
            this.avatar = avatar;
            this.rankingText = rankingText;
            this.scoreText = scoreText;
            this.rankingEffect = rankingEffect;
        }
    }
}
