package com.syrenor.common.game.logic;

/**
 * 游戏内PK排名；玩家头像的点击通过OnItemClickListener交给调用方
 */
public class RankingManager {

    public interface OnItemClickListener {
        void onUserIconClick(long innerId);
    }
}
