/*
 * Builds the request for command 0x046c, which asks to decrease game coins. It carries a tid, a
 * game id, a reason code and an amount; reduceNum is sent as decr_coin_num with no sign or range
 * check.
 */
package com.zennoren.apollo.protocol.request.game;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.pay.FrontDecrGameCoinReq;

public class DecreaseRequestInfo extends BaseRequestInfo {
    private FrontDecrGameCoinReq req;
    public static final int CMD = 0x046c;

    public DecreaseRequestInfo(long tid, int gameId, int reason, int reduceNum) {
        FrontDecrGameCoinReq.Builder builder = new FrontDecrGameCoinReq.Builder();
        builder.tid(tid).game_id(gameId).reason(reason).decr_coin_num(reduceNum);
        req = builder.build();
    }

    @Override
    public byte[] getRequestData() {
        return req.toByteArray();
    }

    @Override
    public int getCommand() {
        return CMD;
    }
}
