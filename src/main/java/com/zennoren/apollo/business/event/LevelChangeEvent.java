/*
 * Event carrying a player's id, game id and new rank.
 */
package com.zennoren.apollo.business.event;

import com.zennoren.apollo.protocol.protobuf.game.PlayerRank;

public class LevelChangeEvent {
    public long innerId;
    public int gameId;
    public PlayerRank playerRank;

    public LevelChangeEvent(long innerId, int gameId, PlayerRank playerRank) {
        this.innerId = innerId;
        this.gameId = gameId;
        this.playerRank = playerRank;
    }
}
