/*
 * Request for command 1506 that asks about one box. The box id is placed in box_id, and the
 * message is built once in the constructor.
 */
package com.zennoren.apollo.protocol.request.shop;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.shop.GetGameCoinPrizeListReq;

public class GetGameCoinPrizeListRequestInfo extends BaseRequestInfo {
    private static final int CMD_ID = 1506;
    private GetGameCoinPrizeListReq mReq;

    public GetGameCoinPrizeListRequestInfo(long boxId) {
        GetGameCoinPrizeListReq.Builder builder = new GetGameCoinPrizeListReq.Builder();
        // The same long value passed as boxId is sent unchanged as box_id.
        builder.box_id(boxId);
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
