/*
 * Decodes the coupon exchange reply and copies its three counts into public int fields:
 * rest_game_coin into mRestGameCoinNum, incr_coupon_num into mAddedCouponNum and coupon_num into
 * mCouponNum.
 */
package com.zennoren.apollo.protocol.request.pay;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeCouponRsp;

import java.io.IOException;

public class ExchangeCouponResponseInfo extends BaseResponseInfo {
    public int mRestGameCoinNum;
    public int mAddedCouponNum;
    public int mCouponNum;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            ExchangeCouponRsp rsp = wire.parseFrom(data, ExchangeCouponRsp.class);
            mRestGameCoinNum = rsp.rest_game_coin;
            mAddedCouponNum= rsp.incr_coupon_num;
            mCouponNum = rsp.coupon_num;
        } catch (IOException e) {
            // If parsing fails, all three fields keep their earlier values, which are 0 on a fresh
            // object.
            e.printStackTrace();
        }
    }
}
