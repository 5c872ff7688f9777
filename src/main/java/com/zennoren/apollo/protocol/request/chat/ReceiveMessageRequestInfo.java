/*
 * Requests new messages for command 0x1f6, sending the caller's client_max_id in a
 * RecvNewMessageReq.
 */
package com.zennoren.apollo.protocol.request.chat;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.message.RecvNewMessageReq;

public class ReceiveMessageRequestInfo extends BaseRequestInfo {

    public static final int CMD = 0x1f6;
    private RecvNewMessageReq req;

    public ReceiveMessageRequestInfo(long client_max_id) {
        RecvNewMessageReq.Builder builder = new RecvNewMessageReq.Builder();
        builder.client_max_id(client_max_id);
        // is_get_profile is set to 1 for every request built by this class, and callers cannot
        // change it.
        builder.is_get_profile(1);
        req = builder.build();
    }

    @Override
    public byte[] getRequestData() {
        return req.toByteArray();
    }

    @Override
    public int getCommand() {
        return CMD;
    }
}
