/*
 * Parses a GetBigWinRankListRsp from data into the public rsp field. The getters read its
 * bigwin_info, rank_list, my_rank and total_num. If convert has not run or parsing failed on a
 * fresh instance, rsp is null, and each getter returns null, or 0 for getTotalNum.
 */
package com.zennoren.apollo.protocol.request.competition;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.BigWinInfo;
import com.zennoren.apollo.protocol.protobuf.rank.GetBigWinRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;

import java.io.IOException;
import java.util.List;

public class GetBigWinRankListResponseInfo extends BaseResponseInfo {

    public GetBigWinRankListRsp rsp;

    @Override
    public void convert() {
        Wire wire = new Wire();
        try {
            rsp = wire.parseFrom(data, GetBigWinRankListRsp.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public BigWinInfo getBigWinInfo() {
        return rsp != null ? rsp.bigwin_info : null;
    }

    public List<RankRecord> getRankList() {
        return rsp != null ? rsp.rank_list : null;
    }

    public RankRecord getMyRank() {
        return rsp != null ? rsp.my_rank : null;
    }

    /**
     * A result of 0 may mean a parsed count of zero or no parsed reply; the two cannot be told
     * apart from this value alone.
     */
    public int getTotalNum() {
        return rsp != null ? rsp.total_num : 0;
    }

}
