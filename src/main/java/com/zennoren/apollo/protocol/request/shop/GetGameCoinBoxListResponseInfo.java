/*
 * Decodes the reply to command 1509. convert parses the data bytes into GetGameCoinBoxListRsp with
 * Wire, and getGiftInfoList returns that reply's gift_list.
 */
package com.zennoren.apollo.protocol.request.shop;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.shop.GetGameCoinBoxListRsp;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;

import java.io.IOException;
import java.util.List;

public class GetGameCoinBoxListResponseInfo extends BaseResponseInfo {
    private GetGameCoinBoxListRsp mRsp;
    private List<GiftInfo> mGiftInfoList;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            mRsp = wire.parseFrom(data, GetGameCoinBoxListRsp.class);
            // This stores the parsed list itself, with no copy, so callers share it with mRsp.
            mGiftInfoList = mRsp.gift_list;
        } catch (IOException e) {
            // If parseFrom throws, mGiftInfoList keeps its earlier value, which is null before any
            // successful convert.
            e.printStackTrace();
        }
    }

    public List<GiftInfo> getGiftInfoList() {
        return mGiftInfoList;
    }
}
