/*
 * BaseEvent subclass carrying one string payload, stored as given by the constructor.
 */
package com.zennoren.apollo.business.event.game;

import com.zennoren.apollo.common.event.BaseEvent;

public class GameChatEvent extends BaseEvent {
    public String data;

    public GameChatEvent(String data) {
        this.data = data;
    }
}
