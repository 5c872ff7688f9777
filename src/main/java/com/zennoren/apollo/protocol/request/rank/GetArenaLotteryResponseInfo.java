/*
 * Parses the lottery-info reply with Wire and exposes only its lottery_info. Only IOException is
 * caught; on that failure an error is logged and rsp stays null. getLotteryInfo then returns null,
 * as it also does before convert runs.
 */
package com.zennoren.apollo.protocol.request.rank;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetHitLotteryInfoRsp;
import com.zennoren.apollo.protocol.protobuf.gameinfo.LotteryInfo;

import java.io.IOException;

public class GetArenaLotteryResponseInfo extends BaseResponseInfo {

    private GetHitLotteryInfoRsp rsp;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            rsp = wire.parseFrom(data, GetHitLotteryInfoRsp.class);
        } catch (IOException e) {
            Logger.e("GetArenaLotteryResponseInfo", "parse response failed");
        }
    }

    public LotteryInfo getLotteryInfo() {
        return rsp != null ? rsp.lottery_info : null;
    }
}
