/*
 * Request for command 0x156 with an empty GetBigWinGameInfoReq. The message is built once when the
 * instance is created, so its encoding is the same on every getRequestData call.
 */
package com.zennoren.apollo.protocol.request.competition;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetBigWinGameInfoReq;

/*
 *获取大赢家比赛信息（进入比赛前服务器拉取比赛信息）
 */
public class GetBigWinRequestInfo extends BaseRequestInfo {
    public static final int CMD = 0x156;

    private GetBigWinGameInfoReq req = new GetBigWinGameInfoReq.Builder().build();

    @Override
    public byte[] getRequestData() {
        return req.toByteArray();
    }

    @Override
    public int getCommand() {
        return CMD;
    }

}
