/*
 * Builds the arena game-info request, sent under command 0x0131, the same value the matching
 * response class declares.
 */
package com.zennoren.apollo.protocol.request.rank;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetHitGameInfoReq;

/**
 * 获取竞技场比赛信息
 */
public class GetArenaInfoRequestInfo extends BaseRequestInfo {

    public static final int CMD = 0x0131;

    private GetHitGameInfoReq req;

    /**
     * The request takes no caller input and its only field is always set to 1, so every instance
     * serializes to the same bytes.
     */
    public GetArenaInfoRequestInfo() {
        GetHitGameInfoReq.Builder builder = new GetHitGameInfoReq.Builder();
        builder.need_lottery_info(1);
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
