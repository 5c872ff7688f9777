/*
 * Event carrying only the id of an arena lottery message.
 */
package com.zennoren.apollo.business.event;

public class ArenaLotteryMessageEvent {

    public String messageId;

    public ArenaLotteryMessageEvent(String messageId){
        this.messageId = messageId;
    }
}
