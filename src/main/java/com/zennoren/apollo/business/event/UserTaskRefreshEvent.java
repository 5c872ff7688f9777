/*
 * Marker event with no fields; subscribers refresh tasks on its arrival.
 */
package com.zennoren.apollo.business.event;

/**
 * 用户练功房任务更新事件
 */
public class UserTaskRefreshEvent {

    public UserTaskRefreshEvent() {
    }
}
