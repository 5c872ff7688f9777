/*
 * Marker event with no data; listeners reload arena records when it arrives.
 */
package com.zennoren.apollo.business.event;

/**
 * 绝地之战牌局变更事件，例如新增牌局记录，牌局状态改变等
 */
public class ArenaPKGameDBModifyEvent {

    public ArenaPKGameDBModifyEvent() {
    }
}
