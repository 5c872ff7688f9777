/*
 * BaseEvent subclass carrying a single game id, set once through the constructor.
 */
package com.zennoren.apollo.business.event.game;

import com.zennoren.apollo.common.event.BaseEvent;

public class GameMatchTimeoutEvent extends BaseEvent
{
    public int gameId;

    public GameMatchTimeoutEvent(int gameId)
    {
        this.gameId = gameId;
    }
}
