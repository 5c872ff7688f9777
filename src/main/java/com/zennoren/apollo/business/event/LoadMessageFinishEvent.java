/*
 * Marker event with no data, posted once messages finish loading.
 */
package com.zennoren.apollo.business.event;

/**
 * 加载消息完成事件
 */
public class LoadMessageFinishEvent {

    public LoadMessageFinishEvent() {
    }
}
