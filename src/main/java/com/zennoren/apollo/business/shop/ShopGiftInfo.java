/*
 * Wraps a GiftInfo with the shop category it belongs to and an extra game box id; ShopDataManager
 * serializes it into each database row. Because rows hold its Java serialized form, its fields
 * decide how stored rows decode.
 */
package com.zennoren.apollo.business.shop;

import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;

import java.io.Serializable;

public class ShopGiftInfo implements Serializable {

    /**
     * Category codes stored as the row's type; ShopDataManager persists types 1, 4 and 5.
     */
    public static final int TYPE_GAMECOIN_BOX = 1;//游戏币盒子
    public static final int TYPE_GAMECOIN_BOX_PRIZE = 2;//游戏币盒子奖品
    public static final int TYPE_COUPON_DRAW_PRIZE = 3;//礼券抽奖奖品
    public static final int TYPE_COUPON_EXCHANGE_GIFT = 4;//礼券兑换礼包
    public static final int TYPE_PERSONAL_GIFT = 5;//定制奖品

    private int mType;
    private long mExtra_GameBoxId;//扩展字段
    private GiftInfo mGiftInfo;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public long getExtra_GameBoxId() {
        return mExtra_GameBoxId;
    }

    public void setExtra_GameBoxId(long extra_GameBoxId) {
        this.mExtra_GameBoxId = extra_GameBoxId;
    }

    public GiftInfo getGiftInfo() {
        return mGiftInfo;
    }

    public void setGiftInfo(GiftInfo giftInfo) {
        this.mGiftInfo = giftInfo;
    }
}
