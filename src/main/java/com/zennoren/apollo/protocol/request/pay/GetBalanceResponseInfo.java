/*
 * Decodes a GetBalanceRsp and copies its four balances into public ints, mapping diamond_num,
 * charm_num, game_coin_num and coupon_num onto mDiamondNum, mCharmingCoinNum, mGameCoinNum and
 * mCouponNum.
 */
package com.zennoren.apollo.protocol.request.pay;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.pay.GetBalanceRsp;

import java.io.IOException;

public class GetBalanceResponseInfo extends BaseResponseInfo {
    public int mDiamondNum;
    public int mCharmingCoinNum;
    public int mGameCoinNum;
    public int mCouponNum;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            GetBalanceRsp rsp = wire.parseFrom(data, GetBalanceRsp.class);
            mDiamondNum = rsp.diamond_num;
            mCharmingCoinNum = rsp.charm_num;
            mGameCoinNum = rsp.game_coin_num;
            mCouponNum = rsp.coupon_num;
        } catch (IOException e) {
            // On a parse failure no field is updated, so callers see the previous balances, which
            // are all 0 on a new object.
            e.printStackTrace();
        }
    }


}
