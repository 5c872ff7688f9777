/*
 * Builds the arena lottery-info request under command 0x0155. The message carries no fields, so
 * getRequestData returns the encoding of an empty GetHitLotteryInfoReq.
 */
package com.zennoren.apollo.protocol.request.rank;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetHitLotteryInfoReq;

/**
 * 获取竞技场抽奖信息
 */
public class GetArenaLotteryRequestInfo extends BaseRequestInfo {

    public static final int CMD = 0x0155;

    private GetHitLotteryInfoReq req;

    public GetArenaLotteryRequestInfo() {
        GetHitLotteryInfoReq.Builder builder = new GetHitLotteryInfoReq.Builder();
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
