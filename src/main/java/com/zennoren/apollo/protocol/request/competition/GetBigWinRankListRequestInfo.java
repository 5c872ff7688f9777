/*
 * Requests one page of a rank list for command 0x13f, selected by rank type and game id and
 * bounded by begin_idx and num.
 */
package com.zennoren.apollo.protocol.request.competition;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.rank.GetBigWinRankListReq;

/*
 *获取排行榜信息
 */
public class GetBigWinRankListRequestInfo extends BaseRequestInfo {

    public static final int CMD = 0x13f;

    private GetBigWinRankListReq req;

    /**
     * The arguments are copied into the request without range checks, so any bounds are left to
     * the server.
     */
    public GetBigWinRankListRequestInfo(int rank_type, int gameId, int begin_idx, int num) {
        GetBigWinRankListReq.Builder builder = new GetBigWinRankListReq.Builder();
        builder.rank_type(rank_type).game_id(gameId).begin_idx(begin_idx).num(num);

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
