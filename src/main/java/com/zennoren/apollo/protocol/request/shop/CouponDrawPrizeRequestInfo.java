/*
 * Request for command 1502 whose protobuf message is built with no field set. getRequestData
 * serializes that message through Wire's toByteArray, and getCommand returns the fixed id.
 */
package com.zennoren.apollo.protocol.request.shop;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.shop.CouponCodeDrawPrizeReq;

public class CouponDrawPrizeRequestInfo extends BaseRequestInfo {
    private static final int CMD_ID = 1502;
    private CouponCodeDrawPrizeReq mReq;

    public CouponDrawPrizeRequestInfo() {
        // No setter is called on the builder, so the encoded body carries only default values.
        CouponCodeDrawPrizeReq.Builder builder = new CouponCodeDrawPrizeReq.Builder();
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
