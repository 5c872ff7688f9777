/*
 * Decodes the reply to command 1506. convert parses the data bytes into GetGameCoinPrizeListRsp,
 * and getGiftInfoList exposes its gift_list.
 */
package com.zennoren.apollo.protocol.request.shop;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.shop.GetGameCoinPrizeListRsp;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;

import java.io.IOException;
import java.util.List;

public class GetGameCoinPrizeListResponseInfo extends BaseResponseInfo {
    private GetGameCoinPrizeListRsp mRsp;
    private List<GiftInfo> mGiftInfoList;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            mRsp = wire.parseFrom(data, GetGameCoinPrizeListRsp.class);
            // The reply's own list is kept, not a copy.
            mGiftInfoList = mRsp.gift_list;
        } catch (IOException e) {
            // On failure the trace is printed, and the list stays null on an instance that has
            // never converted successfully.
            e.printStackTrace();
        }
    }

    public List<GiftInfo> getGiftInfoList() {
        return mGiftInfoList;
    }
}
