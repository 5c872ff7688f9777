package com.zennoren.apollo.modules.shop.goldbox;

import com.zennoren.apollo.modules.common.BasePresentationModel;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;

import java.util.ArrayList;
import java.util.List;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;

/**
 * 点券商城的礼品列表，第一项可以是点券抽奖入口(id为-1000)
 */
@PresentationModel
public class CouponExchangeBinderPM extends BasePresentationModel {

    private List<GiftInfo> mCouponGiftList = new ArrayList<GiftInfo>();

    public void setResponse(List<GiftInfo> giftList) {
        mCouponGiftList.clear();
        mCouponGiftList.addAll(giftList);
        firePropertyChange("couponGiftList");
    }

    @ItemPresentationModel(CouponExchangeListItemBinderPM.class)
    public List<GiftInfo> getCouponGiftList() {
        return mCouponGiftList;
    }
}
