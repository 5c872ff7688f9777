/*
 * Task type codes that OutboxHandler.handle switches on to choose a sender.
 */
package com.zennoren.apollo.common.outbox;

/**
 * 后台任务类型设定
 */
public class OutboxType {
    public static final int NORMAL_REQUEST = 0;
    public static final int CHAT = 1;
}
