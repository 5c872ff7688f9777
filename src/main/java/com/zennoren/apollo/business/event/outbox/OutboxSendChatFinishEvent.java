/*
 * BaseEvent subclass carrying one ChatModel reference, stored as given by the constructor with no
 * null check.
 */
package com.zennoren.apollo.business.event.outbox;

import com.zennoren.apollo.common.event.BaseEvent;
import com.zennoren.apollo.io.database.model.ChatModel;

public class OutboxSendChatFinishEvent extends BaseEvent {
    public ChatModel chatModel;
    public OutboxSendChatFinishEvent(ChatModel chatModel){
        this.chatModel = chatModel;
    }
}
