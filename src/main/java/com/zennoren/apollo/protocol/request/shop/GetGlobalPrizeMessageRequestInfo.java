/*
 * Request for command 1505 that carries a sequence id and a message count. Both are fixed into
 * GetGlobalPrizeMessageReq when the object is built.
 */
package com.zennoren.apollo.protocol.request.shop;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GetGlobalPrizeMessageReq;

public class GetGlobalPrizeMessageRequestInfo extends BaseRequestInfo{

    private final static int CMD_ID = 1505;
    private GetGlobalPrizeMessageReq mReq;

    public GetGlobalPrizeMessageRequestInfo(long lastReqId, int messageNum) {
        GetGlobalPrizeMessageReq.Builder builder = new GetGlobalPrizeMessageReq.Builder();
        // The constructor argument is named lastReqId, and its value goes into the last_seq_id
        // field as it stands.
        builder.last_seq_id(lastReqId);
        builder.message_num(messageNum);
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
