/*
 * Event that turns received message records into chat models for subscribers.
 */
package com.zennoren.apollo.business.event;

import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.protocol.protobuf.message.MessageRecord;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 更新所有新消息事件
 */
public class ReceiveMessageListEvent {

    public ArrayList<ChatModel> chatModels = new ArrayList<ChatModel>();

    /**
     * Wraps each record in a new ChatModel, keeping the collection's iteration order. An empty
     * collection yields an empty list.
     */
    public ReceiveMessageListEvent(Collection<MessageRecord> newMessages) {
        for (MessageRecord each : newMessages) {
            ChatModel chatModel = new ChatModel(each);
            chatModels.add(chatModel);
        }
    }
}
