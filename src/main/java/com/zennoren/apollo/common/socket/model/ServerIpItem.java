/*
 * One server endpoint: address, port and priority value.
 */
package com.zennoren.apollo.common.socket.model;

public class ServerIpItem {
    public String ip = "";
    public int port;
    public int priority;
}
