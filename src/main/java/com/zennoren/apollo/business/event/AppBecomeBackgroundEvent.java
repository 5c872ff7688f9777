/*
 * Marker event with no fields; subscribers react to its type alone.
 */
package com.zennoren.apollo.business.event;

/**
 * 程序从前台变为后台事件
 */
public class AppBecomeBackgroundEvent {

    public AppBecomeBackgroundEvent() {
    }
}
