/*
 * Parses the arena leaderboard reply with Wire and exposes the record list, the user's own record,
 * the total count and the game info. convert must be called first. If it has not run, or parsing
 * threw an IOException, the list and object getters return null and getTotalCount returns -1.
 */
package com.zennoren.apollo.protocol.request.rank;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitGameInfo;
import com.zennoren.apollo.protocol.protobuf.rank.GetHitRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;

import java.io.IOException;
import java.util.List;

/**
 * 获取竞技场排行榜选手
 */
public class GetArenaPlayersResponseInfo extends BaseResponseInfo {

    private GetHitRankListRsp rsp;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            rsp = wire.parseFrom(data, GetHitRankListRsp.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<RankRecord> getRankRecords() {
        return rsp == null ? null : rsp.rank_list;
    }

    /**
     * my_rank is read separately from rank_list, so it is present even when the user's entry is
     * not in the returned page.
     */
    public RankRecord getHostRankRecord() {
        return rsp == null ? null : rsp.my_rank;
    }

    public int getTotalCount() {
        return rsp == null ? -1 : rsp.total_num;
    }

    public HitGameInfo getHitGameInfo() {
        return rsp == null ? null : rsp.hit_game_info;
    }

}
