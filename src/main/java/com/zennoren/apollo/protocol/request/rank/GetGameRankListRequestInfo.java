/*
 * Builds the request for one game's rank list, sent under command 0x137 with the game id, first
 * rank index and entry count encoded by Wire.
 */
package com.zennoren.apollo.protocol.request.rank;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.rank.GetRankListReq;

public class GetGameRankListRequestInfo extends BaseRequestInfo {
    private static final int CMD_ID = 0x137;

    private GetRankListReq mReq;

    /**
     * 请求某个游戏的排行榜数据
     *
     * @param rankType   排行榜类型（当前未放入请求）
     * @param rankCycle  周期类型（当前未放入请求）
     * @param gameId     游戏ID
     * @param beginIndex 从第几个排名开始获取
     * @param num        获取的排名条数
     */
    public GetGameRankListRequestInfo(int rankType, int rankCycle, int gameId, int beginIndex, int num) {
        GetRankListReq.Builder builder = new GetRankListReq.Builder();
        builder.game_id(gameId);
        builder.begin_idx(beginIndex);
        builder.num(num);
        mReq = builder.build();
    }

    @Override
    public byte[] getRequestData() {
        return mReq.toByteArray();
    }

    @Override
    public int getCommand() {
        return CMD_ID;
    }

}
