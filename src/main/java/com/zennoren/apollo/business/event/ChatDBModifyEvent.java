/*
 * Event carrying the chat models that were added, in a list owned by the event.
 */
package com.zennoren.apollo.business.event;

import com.zennoren.apollo.io.database.model.ChatModel;

import java.util.ArrayList;

/**
 * 聊天信息DB变更事件
 */
public class ChatDBModifyEvent {

    public ArrayList<ChatModel> newChats = new ArrayList<ChatModel>();

    /**
     * Copies the given items, so later changes to the caller's list do not affect the event. A
     * null argument throws from addAll.
     */
    public ChatDBModifyEvent(ArrayList<ChatModel> chatModels){
        newChats.addAll(chatModels);
    }
}
