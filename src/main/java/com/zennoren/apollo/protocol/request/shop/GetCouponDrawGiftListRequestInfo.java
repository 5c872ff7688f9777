/*
 * Request for command 1507 with an empty message. Its bytes come from toByteArray on a message
 * built with no field set.
 */
package com.zennoren.apollo.protocol.request.shop;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.shop.GetCouponCodeGiftListReq;

public class GetCouponDrawGiftListRequestInfo extends BaseRequestInfo {
    private static final int CMD_ID = 1507;
    private GetCouponCodeGiftListReq mReq;

    public GetCouponDrawGiftListRequestInfo() {
        GetCouponCodeGiftListReq.Builder builder = new GetCouponCodeGiftListReq.Builder();
        // Building once in the constructor means getRequestData returns an encoding of the same
        // message on every call.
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
