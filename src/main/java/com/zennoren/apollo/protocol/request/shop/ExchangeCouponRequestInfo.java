/*
 * Request for command 1503 that carries a single gift id. The constructor builds the message once,
 * and getRequestData serializes it with toByteArray.
 */
package com.zennoren.apollo.protocol.request.shop;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.shop.ExchangeCouponCodeReq;

public class ExchangeCouponRequestInfo extends BaseRequestInfo {
    private static final int CMD_ID = 1503;
    private ExchangeCouponCodeReq mReq;

    public ExchangeCouponRequestInfo(long giftId) {
        ExchangeCouponCodeReq.Builder builder = new ExchangeCouponCodeReq.Builder();
        // The caller's giftId is copied into the gift_id field, so each instance always targets
        // exactly one gift.
        builder.gift_id(giftId);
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
