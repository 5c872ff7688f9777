/*
 * Heartbeat request for command 1. Its payload comes from an empty string rather than from a
 * protobuf message.
 */
package com.zennoren.apollo.protocol.request;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;

import okio.ByteString;

public class HeartBeatRequestInfo extends BaseRequestInfo {
    public static final int CMD = 1;

    @Override
    public byte[] getRequestData() {
        return ByteString.encodeUtf8("").toByteArray();
    }

    @Override
    public int getCommand() {
        return CMD;
    }
}
