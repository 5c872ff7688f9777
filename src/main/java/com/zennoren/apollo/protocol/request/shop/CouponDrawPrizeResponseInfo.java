/*
 * Decodes the reply to a coupon prize draw. convert parses the inherited data bytes into
 * CouponCodeDrawPrizeRsp with Wire and keeps its gift field, which getGiftInfo then returns.
 */
package com.zennoren.apollo.protocol.request.shop;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.shop.CouponCodeDrawPrizeRsp;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;

import java.io.IOException;

public class CouponDrawPrizeResponseInfo extends BaseResponseInfo {
    private CouponCodeDrawPrizeRsp mRsp;
    private GiftInfo mGiftInfo;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            // If parsing throws IOException, the trace is printed and both fields keep their
            // earlier values, which are null on a fresh object.
            mRsp = wire.parseFrom(data, CouponCodeDrawPrizeRsp.class);
            mGiftInfo = mRsp.gift;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This returns null until convert has run successfully.
     */
    public GiftInfo getGiftInfo() {
        return mGiftInfo;
    }
}
