/*
 * Builds the arena leaderboard request under command 0x0138 for one game and rank type.
 */
package com.zennoren.apollo.protocol.request.rank;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.rank.GetHitRankListReq;

public class GetArenaPlayersRequestInfo extends BaseRequestInfo {

    public static final int CMD = 0x0138;

    private GetHitRankListReq req;

    public GetArenaPlayersRequestInfo(int gameId, int rankType, int count) {
        GetHitRankListReq.Builder builder = new GetHitRankListReq.Builder();
        builder.game_id(gameId);
        // begin_idx is fixed at 1, so a count of 20 asks for 20 records starting at index 1. This
        // class gives no way to ask for a later starting index.
        builder.begin_idx(1);
        builder.num(count);
        builder.rank_type(rankType);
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
