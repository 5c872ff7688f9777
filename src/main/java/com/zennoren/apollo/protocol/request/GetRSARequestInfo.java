/*
 * Builds the request for command 0x65 as a GetRSAReq with no fields set, and getRequestData
 * returns its protobuf encoding.
 */
package com.zennoren.apollo.protocol.request;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.login.GetRSAReq;

public class GetRSARequestInfo extends BaseRequestInfo {
    public static final int CMD = 0x65;
    private GetRSAReq req;

    public GetRSARequestInfo() {
        GetRSAReq.Builder builder = new GetRSAReq.Builder();
        // The message is built once here, so every getRequestData call on this instance encodes
        // the same bytes.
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
