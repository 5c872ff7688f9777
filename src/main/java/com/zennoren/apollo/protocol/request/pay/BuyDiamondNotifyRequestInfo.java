/*
 * Builds a BuyDiamondNotifyReq with no fields set and sends it under command 0x46A, so the request
 * is told apart by its command id alone.
 */
package com.zennoren.apollo.protocol.request.pay;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.pay.BuyDiamondNotifyReq;

public class BuyDiamondNotifyRequestInfo extends BaseRequestInfo {
    private BuyDiamondNotifyReq mReq;
    private static final int CMD_ID = 0x46A;
    public BuyDiamondNotifyRequestInfo() {
        BuyDiamondNotifyReq.Builder builder = new BuyDiamondNotifyReq.Builder();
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
