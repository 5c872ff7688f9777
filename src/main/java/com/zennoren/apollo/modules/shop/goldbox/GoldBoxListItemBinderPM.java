/*
 * Presentation model for one gold box in the shop list. setData copies the gift's cost, id, name
 * and picture into fields and announces the three display properties, which the getters then
 * format. onClick loads the box's prize list and opens the draw-prize dialog once the list
 * arrives.
 */
package com.zennoren.apollo.modules.shop.goldbox;

import android.app.Activity;
import android.content.Context;

import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.business.shop.ShopDataManager;
import com.zennoren.apollo.common.stat.StatCustomEventReporter;
import com.zennoren.apollo.modules.common.BasePresentationModel;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;
import com.zennoren.apollo.protocol.request.IResultListener;

import java.util.List;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.widget.view.ClickEvent;

@PresentationModel
public class GoldBoxListItemBinderPM extends BasePresentationModel {
	
	private GiftInfo mGiftInfo;
	private long mCostCoin;
    private long mGiftId;
    private String mName = "";
    private String mImgUrl = "";
    
	/**
	 * A null gift, or a gift with a null name or picture, leaves the earlier values in place, yet
	 * the three change notices still fire.
	 */
	public void setData(GiftInfo giftInfo) {
		mGiftInfo = giftInfo;
		if (mGiftInfo != null) {
			mCostCoin = mGiftInfo.need_game_coin_num;
            mGiftId = mGiftInfo.id;
            if (mGiftInfo.name != null) {
                mName = mGiftInfo.name.utf8();
            }
            if (mGiftInfo.picture != null) {
                mImgUrl = mGiftInfo.picture.utf8();
            }
		}
		
		// Needed because the binding declares no property dependencies on data; without it the
		// list item would keep showing the previous box.
		firePropertyChange("boxName", "costGameCoin", "boxIconUrl");
	}

    public String getBoxName() {
        return mName;
    }

	public String getCostGameCoin() {
		return Utils.addDot(mCostCoin);
	}

    /**
     * Joins the resolved image URL and a fallback icon resource name with "|", for example
     * "<url>|shop_icon_goldbox_vip" when the id is 10002; any id other than the two listed gets
     * shop_icon_goldbox.
     */
    public String getBoxIconUrl() {
        String defaultBoxIcon = "shop_icon_goldbox";
        if (mGiftId == 10002) { // VIP宝箱
            defaultBoxIcon = "shop_icon_goldbox_vip";
        } else if (mGiftId == 10003){ // 至尊VIP宝箱
            defaultBoxIcon = "shop_icon_goldbox_svip";
        }

        return ShopDataManager.getFinalIconUrl(mImgUrl) + "|" + defaultBoxIcon;
    }

	public void onClick(final ClickEvent clickEvent) { // 显示抽奖界面
        // Captured into finals so the async callback uses the cost and id from the moment of the
        // click, even if setData runs again before the list returns.
        final long costGameCoin = mGiftInfo.need_game_coin_num;
        final long gameboxId = mGiftInfo.id;

        StatCustomEventReporter.track("shop_goldbox_icon_" + gameboxId); // 点击宝箱

		ShopDataManager.getInstance().getGameCoinBoxDrawPrizeList(gameboxId, false, true, new IResultListener<List<GiftInfo>>() {
			@Override
			public void onSuccess(final List<GiftInfo> giftInfoList) {
                Context context = clickEvent.getView().getContext();

				if (context != null && context instanceof Activity && !((Activity)context).isFinishing()) {
                    GoldBoxDrawPrizeDialog drawPrizeDialog = new GoldBoxDrawPrizeDialog.Builder(context).create(giftInfoList, costGameCoin, gameboxId);
                    drawPrizeDialog.show();
				}
			}

			@Override
			public void onError(int errCode, String errMsg) {
			}
		});
	}

}
