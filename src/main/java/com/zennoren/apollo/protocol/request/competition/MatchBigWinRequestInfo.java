/*
 * Match request for command 0x54a that carries the caller's game id in a MatchBigWinReq.
 */
package com.zennoren.apollo.protocol.request.competition;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameEntryCommonType;
import com.zennoren.apollo.protocol.protobuf.match.MatchBigWinReq;

/*
 *匹配大赢家比赛（开始比赛时匹配比赛，返回比赛服务器）
 */
public class MatchBigWinRequestInfo extends BaseRequestInfo {
    public static final int CMD = 0x54a;

    private MatchBigWinReq req;

    public MatchBigWinRequestInfo(int game_id) {
        // policy_id is fixed to the numeric value of kGameEntryCommonType1, so the caller can
        // choose only the game id.
        req = new MatchBigWinReq.Builder().game_id(game_id)
                .policy_id(GameEntryCommonType.kGameEntryCommonType1.getValue()).build();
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
