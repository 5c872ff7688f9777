/*
 * Decodes a rank list reply into three public fields: the total entry count, the caller's own
 * record and the records of the requested page.
 */
package com.zennoren.apollo.protocol.request.rank;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.rank.GetRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetGameRankListResponseInfo extends BaseResponseInfo {

    public int mTotalNum; //排行榜总条数
    public RankRecord mMyRank; //玩家自己的排行榜信息
    public List<RankRecord> mRankList = new ArrayList<RankRecord>();

    @Override
    public void convert() {
        // If parsing throws, the trace is printed and all three fields keep their previous values,
        // so a failed first parse leaves 0, null and an empty list.
        try {
            Wire wire = new Wire();
            GetRankListRsp rsp = wire.parseFrom(data, GetRankListRsp.class);
            mTotalNum = rsp.total_num;
            mMyRank = rsp.my_rank;
            mRankList = rsp.rank_list;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
