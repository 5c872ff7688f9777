package com.zennoren.apollo.common.network;

/**
 * 网络状态改变事件
 *
 */
public class NetworkChangedEvent {

}
