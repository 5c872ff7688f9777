/*
 * Builds the command-1131 pay tid request: the body is a GetPayTidReq built once in the
 * constructor and serialized on each getRequestData call.
 */
package com.zennoren.apollo.protocol.request.game;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.pay.GetPayTidReq;

public class GetPayTidRequestInfo extends BaseRequestInfo {
    public static final int CMD = 1131;

    private GetPayTidReq req;

    public GetPayTidRequestInfo() {
        // No builder fields are set before build(), so the message carries only default values.
        GetPayTidReq.Builder builder = new GetPayTidReq.Builder();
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
