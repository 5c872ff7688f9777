/*
 * Builds an ExchangeGameCoinReq under command 0x467 from the coin amount, the diamond cost and a
 * privilege type, and hands its encoded bytes to the socket layer.
 */
package com.zennoren.apollo.protocol.request.pay;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinReq;

public class ExchangeGameCoinRequestInfo extends BaseRequestInfo {
    private ExchangeGameCoinReq mReq;
    private static final int CMD_ID = 0x467;

    /**
     * Values callers may pass as privilegeType; the constructor copies the int as given and never
     * checks it against these three.
     */
    public static final int PRIVILEGE_TYPE_NONE  = 0;
    public static final int PRIVILEGE_TYPE_7DAYS = 1;
    public static final int PRIVILEGE_TYPE_ALLIN = 2;

    public ExchangeGameCoinRequestInfo(int gameCoinNum
            , int costDiamondNum
            , int privilegeType) {

        ExchangeGameCoinReq.Builder builder = new ExchangeGameCoinReq.Builder();
        builder.game_coin_num(gameCoinNum);
        builder.diamond_num(costDiamondNum);
        builder.privilege_type(privilegeType);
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
