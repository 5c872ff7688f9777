/*
 * Builds a paged request for the arena lucky-player list under command 0x0154, the same value the
 * response class declares.
 */
package com.zennoren.apollo.protocol.request.rank;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetHitLuckyListReq;

public class GetArenaLuckyListRequestInfo extends BaseRequestInfo {

    public static final int CMD = 0x0154;

    private GetHitLuckyListReq req;

    /**
     * beginNum is sent as begin_num and reqNum as req_num with no range check, so a call such as
     * (0, 20) goes out unchanged.
     */
    public GetArenaLuckyListRequestInfo(int beginNum, int reqNum) {
        GetHitLuckyListReq.Builder builder = new GetHitLuckyListReq.Builder();
        builder.begin_num(beginNum);
        builder.req_num(reqNum);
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
