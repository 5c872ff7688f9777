/*
 * Request for command 1508 that holds a message built with no field set. getRequestData encodes
 * that message with toByteArray.
 */
package com.zennoren.apollo.protocol.request.shop;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.shop.GetCouponCodeExchangeGiftListReq;

public class GetCouponExchangeGiftListRequestInfo extends BaseRequestInfo {
    private static final int CMD_ID = 1508;
    private GetCouponCodeExchangeGiftListReq mReq;

    public GetCouponExchangeGiftListRequestInfo() {
        GetCouponCodeExchangeGiftListReq.Builder builder = new GetCouponCodeExchangeGiftListReq.Builder();
        // The message is built once here, so repeated calls to getRequestData encode the same
        // instance.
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
