/*
 * Event carrying the selected tab index, which is stored without a range check.
 */
package com.zennoren.apollo.business.event;

import com.zennoren.apollo.common.event.BaseEvent;

public class TabSelectEvent extends BaseEvent {
    public int index;
    public TabSelectEvent(int index){
        this.index = index;
    }
}
