/*
 * Marker event with no fields, posted on ticket exchange failure.
 */
package com.zennoren.apollo.business.event;

/**
 * 门票兑换游戏币失败事件
 */
public class ExchangeTicketFailEvent {
    public ExchangeTicketFailEvent() {
    }
}
