/*
 * Empty marker event; receivers act only on the fact that it was posted.
 */
package com.zennoren.apollo.business.event;

/**
 * 程序从后台变为前台的事件
 */
public class AppBecomeForegroundEvent {

    public AppBecomeForegroundEvent() {
    }
}
