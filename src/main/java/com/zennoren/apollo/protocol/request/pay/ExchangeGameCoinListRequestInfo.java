/*
 * Sends diamondNum in the diamond_num field of an ExchangeGameCoinListReq under command 0x468; the
 * message is built once in the constructor.
 */
package com.zennoren.apollo.protocol.request.pay;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinListReq;

public class ExchangeGameCoinListRequestInfo extends BaseRequestInfo {
    private static final int CMD_ID = 0x468;
    private ExchangeGameCoinListReq mReq;

    public ExchangeGameCoinListRequestInfo(int diamondNum) {
        ExchangeGameCoinListReq.Builder builder = new ExchangeGameCoinListReq.Builder();
        builder.diamond_num(diamondNum);
        mReq = builder.build();
    }

    @Override
    public byte[] getRequestData() {
        // Encodes the same stored message again on every call.
        return mReq.toByteArray();
    }

    @Override
    public int getCommand() {
        return CMD_ID;
    }
}
