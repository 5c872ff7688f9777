/*
 * Marker event with no fields; subscribers refresh on its arrival.
 */
package com.zennoren.apollo.business.event;

/**
 * 比赛周战报事件
 */
public class GameWeekReportDBModifyEvent {

    public GameWeekReportDBModifyEvent() {
    }
}
