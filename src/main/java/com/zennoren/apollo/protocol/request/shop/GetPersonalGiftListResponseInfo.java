/*
 * Decodes one page of the command 1504 reply. convert parses the data bytes into
 * GetPersonalGiftListRsp and copies begin_idx, total_cnt and gift_list into fields for the three
 * getters.
 */
package com.zennoren.apollo.protocol.request.shop;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.shop.GetPersonalGiftListRsp;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;

import java.io.IOException;
import java.util.List;

public class GetPersonalGiftListResponseInfo extends BaseResponseInfo {
    private GetPersonalGiftListRsp mRsp;
    private int mNextPageBeginIndex;
    private int mTotalCount;
    private List<GiftInfo> mGiftInfoList;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            mRsp = wire.parseFrom(data, GetPersonalGiftListRsp.class);
            // The reply's begin_idx is stored as the next page's start, the same kind of value a
            // request sends as beginIndex.
            mNextPageBeginIndex = mRsp.begin_idx;
            // total_cnt is kept apart from the list, so a caller can compare it with the number of
            // items already loaded.
            mTotalCount = mRsp.total_cnt;
            mGiftInfoList = mRsp.gift_list;
        } catch (IOException e) {
            // If parsing throws, the ints stay 0 and the list stays null on a fresh object.
            e.printStackTrace();
        }
    }

    public int getNextPageBeginIndex() {
        return mNextPageBeginIndex;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    /**
     * Returns the parsed list itself, not a copy.
     */
    public List<GiftInfo> getGiftInfoList() {
        return mGiftInfoList;
    }
}
