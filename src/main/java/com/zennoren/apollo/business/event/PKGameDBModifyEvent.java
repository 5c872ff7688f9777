/*
 * Marker event extending BaseEvent, with no fields of its own.
 */
package com.zennoren.apollo.business.event;

import com.zennoren.apollo.common.event.BaseEvent;

/**
 * 牌局变更事件，例如新增牌局记录，牌局状态改变等
 */
public class PKGameDBModifyEvent extends BaseEvent {

    public PKGameDBModifyEvent() {
    }
}
