/*
 * Plain holder for one draw-prize grid cell, read field by field in
 * GoldDrawPrizeGridItemBinderPM.updateData.
 */
package com.zennoren.apollo.modules.shop.goldbox;

import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;

public class GoldDrawPrizeItemInfo {
    /**
     * The grid item model compares GiftInfo.type with the literal 0, which is the same value as
     * this constant.
     */
    public static final int TYPE_RETRY = 0; // 再来一次
    public static final int TYPE_COUPON = 1; // 点券
    public static final int TYPE_VIRTUAL_GIFT = 2; // 虚拟物品
    public static final int TYPE_REAL_GIFT = 3; // 实物

    public GiftInfo mGiftInfo; // 中奖礼物信息
    public boolean mIsDrawPrizeButton = false; // 是否为 抽奖按钮
    public long mCostGameCoin; // 抽奖 消耗的游戏币
    public long mGoldBoxId; // 宝箱id

    public GoldDrawPrizeItemInfo() {
    }

    public GoldDrawPrizeItemInfo(GiftInfo giftInfo) {
        mGiftInfo = giftInfo;
    }
}
