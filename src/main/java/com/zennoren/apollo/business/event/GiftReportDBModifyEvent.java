/*
 * Marker event with no fields; subscribers refresh on its arrival.
 */
package com.zennoren.apollo.business.event;

/**
 * 金币战报
 */
public class GiftReportDBModifyEvent {

    public GiftReportDBModifyEvent() {
    }
}
