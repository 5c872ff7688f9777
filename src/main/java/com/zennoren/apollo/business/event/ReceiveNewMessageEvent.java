/*
 * Marker event extending BaseEvent, with no fields.
 */
package com.zennoren.apollo.business.event;

import com.zennoren.apollo.common.event.BaseEvent;

/**
 * 接收消息事件
 */
public class ReceiveNewMessageEvent extends BaseEvent {

    public ReceiveNewMessageEvent() {
    }
}
