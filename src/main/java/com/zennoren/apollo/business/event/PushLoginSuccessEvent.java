/*
 * Marker event with no fields, posted when the push server login succeeds.
 */
package com.zennoren.apollo.business.event;

/**
 * 推送服务器登录成功事件
 */
public class PushLoginSuccessEvent {
    public PushLoginSuccessEvent() {
    }
}
