/*
 * Marker event extending BaseEvent; receivers act on its type alone.
 */
package com.zennoren.apollo.business.event;

import com.zennoren.apollo.common.event.BaseEvent;

public class SocketConnectEvent extends BaseEvent {

    public SocketConnectEvent() {
    }
}
