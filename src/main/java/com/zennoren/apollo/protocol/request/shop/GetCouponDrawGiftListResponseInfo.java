/*
 * Decodes the reply to command 1507. convert parses the data bytes into GetCouponCodeGiftListRsp,
 * then copies gift_list and need_coupon_num into fields for the two getters.
 */
package com.zennoren.apollo.protocol.request.shop;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.shop.GetCouponCodeGiftListRsp;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;

import java.io.IOException;
import java.util.List;

public class GetCouponDrawGiftListResponseInfo extends BaseResponseInfo {
    private GetCouponCodeGiftListRsp mRsp;
    private List<GiftInfo> mGiftInfoList;
    private int mNeedCouponNum;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            mRsp = wire.parseFrom(data, GetCouponCodeGiftListRsp.class);
            mGiftInfoList = mRsp.gift_list;
            // This is assigned after gift_list, and both come from the same parsed reply; if
            // parsing throws, neither is set.
            mNeedCouponNum = mRsp.need_coupon_num;
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the list that the parsed reply holds, not a copy, so changes made by a caller act on
     * the reply's own list.
     */
    public List<GiftInfo> getGiftInfoList() {
        return mGiftInfoList;
    }

    /**
     * This is 0 until a successful convert, because that is Java's default for int.
     */
    public int getNeedCouponNum() {
        return mNeedCouponNum;
    }
}
