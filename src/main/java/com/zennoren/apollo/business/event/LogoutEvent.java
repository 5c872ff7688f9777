/*
 * Marker event extending BaseEvent, with no fields.
 */
package com.zennoren.apollo.business.event;

import com.zennoren.apollo.common.event.BaseEvent;

/**
 * 登出事件
 */
public class LogoutEvent extends BaseEvent {

    public LogoutEvent() {
    }
}
