/*
 * Request for command 1509 that holds a message built with no field set. Its bytes come from
 * toByteArray on that message.
 */
package com.zennoren.apollo.protocol.request.shop;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.shop.GetGameCoinBoxListReq;

public class GetGameCoinBoxListRequestInfo extends BaseRequestInfo {
    private static final int CMD_ID = 1509;
    private GetGameCoinBoxListReq mReq;

    public GetGameCoinBoxListRequestInfo() {
        GetGameCoinBoxListReq.Builder builder = new GetGameCoinBoxListReq.Builder();
        // The message is built once here, so every getRequestData call encodes the same instance.
        mReq = builder.build();
    }

    @Override
    public byte[] getRequestData() {
        return mReq.toByteArray();
    }

    @Override
    public int getCommand() {
        return CMD_ID;
    }
}
