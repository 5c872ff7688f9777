/*
 * Marker event with no fields, posted on ticket exchange success.
 */
package com.zennoren.apollo.business.event;

/**
 * 门票兑换游戏币成功事件
 */
public class ExchangeTicketSuccessEvent {
    public ExchangeTicketSuccessEvent() {
    }
}
