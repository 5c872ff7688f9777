/*
 * Item model for one cell of the draw-prize grid. updateData copies a GoldDrawPrizeItemInfo into
 * fields, and the getters derive what the cell shows: a prize in the coupon or retry layout chosen
 * by gift type, or the draw button with its formatted cost and optional tutorial hint.
 */
package com.zennoren.apollo.modules.shop.goldbox;

import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.business.shop.ShopDataManager;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;

public class GoldDrawPrizeGridItemBinderPM implements ItemPresentationModel<GoldDrawPrizeItemInfo> {

    private GoldDrawPrizeItemInfo mDrawPrizeItemInfo;
    private GiftInfo mGiftInfo;
    private boolean mIsDrawPrizeButton = false;
    private long mCostGameCoin;
    private long mGoldBoxId;

    @Override
    public void updateData(GoldDrawPrizeItemInfo drawPrizeItemInfo, ItemContext itemContext) {
        // drawPrizeItemInfo must be non-null; its gift may be null, and the getters handle that
        // case.
        mDrawPrizeItemInfo = drawPrizeItemInfo;
        mGiftInfo = mDrawPrizeItemInfo.mGiftInfo;
        mIsDrawPrizeButton = mDrawPrizeItemInfo.mIsDrawPrizeButton;
        mCostGameCoin = mDrawPrizeItemInfo.mCostGameCoin;
        mGoldBoxId = mDrawPrizeItemInfo.mGoldBoxId;
    }

    public String getCouponIconUrl() {
        if (mGiftInfo != null && mGiftInfo.picture != null) {
            return ShopDataManager.getFinalIconUrl(mGiftInfo.picture.utf8());
        } else {
            return "";
        }
    }

    public String getCouponNum() {
        return mGiftInfo != null ? mGiftInfo.value + "" : "";
    }

    /**
     * Type 0 shows the retry layout and any other type shows the coupon layout; with no gift, both
     * this and isRetryLayoutVisable are false.
     */
    public boolean isCouponLayoutVisable() {
        return mGiftInfo != null && mGiftInfo.type != 0;
    }

    public boolean isRetryLayoutVisable() {
        return mGiftInfo != null && mGiftInfo.type == 0;
    }

    public String getCostGameCoinNum() {
        return mIsDrawPrizeButton ? (Utils.addDot(mCostGameCoin)) : (""); // 显示消耗的游戏币
    }

    public boolean isDrawPrizeLayoutVisable() {
        return mIsDrawPrizeButton;
    }

    public boolean isDrawPrizeTutorialLayoutVisable() {
        return mIsDrawPrizeButton && TutorialPlayer.is("点券商城抽奖提示免费");
    }

}
