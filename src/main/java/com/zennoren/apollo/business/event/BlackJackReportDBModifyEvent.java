/*
 * Marker event with no data; receivers decide what to refresh.
 */
package com.zennoren.apollo.business.event;

/**
 * 21点战报事件
 */
public class BlackJackReportDBModifyEvent {

    public BlackJackReportDBModifyEvent() {
    }
}
