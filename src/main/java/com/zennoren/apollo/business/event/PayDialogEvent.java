/*
 * Marker event with no data; receivers act on its type alone.
 */
package com.zennoren.apollo.business.event;

/**
 * 支付事件弹框
 */
public class PayDialogEvent {
    public PayDialogEvent() {
    }
}
