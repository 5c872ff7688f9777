/*
 * Sends a GetBalanceReq with no fields set under command 0x465, which, unlike the other pay
 * commands here, is public.
 */
package com.zennoren.apollo.protocol.request.pay;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.pay.GetBalanceReq;

public class GetBalanceRequestInfo extends BaseRequestInfo {
    private GetBalanceReq mReq;
    public static final int CMD_ID = 0x465;

    public GetBalanceRequestInfo() {
        GetBalanceReq.Builder builder = new GetBalanceReq.Builder();
        // Built once, so every send of this object encodes the same message.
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
