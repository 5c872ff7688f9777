/*
 * Builds an ExchangeCouponReq carrying gameCoinNum in its game_coin_num field and sends its
 * encoded bytes under command 0x469.
 */
package com.zennoren.apollo.protocol.request.pay;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeCouponReq;

public class ExchangeCouponRequestInfo extends BaseRequestInfo {
    private ExchangeCouponReq mReq;
    private static final int CMD_ID = 0x469;

    /**
     * The amount is fixed at construction, so each different amount needs a new request object.
     */
    public ExchangeCouponRequestInfo(int gameCoinNum) {
        ExchangeCouponReq.Builder builder = new ExchangeCouponReq.Builder();
        builder.game_coin_num(gameCoinNum);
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
