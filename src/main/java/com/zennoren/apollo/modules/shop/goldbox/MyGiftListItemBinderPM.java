/*
 * Presents one gift row: updateData caches the gift's name, picture address and status, and the
 * getters feed the row's views from those cached values. Several getters return fixed values, so
 * only the received and not-received labels vary from row to row, by status. A click on either the
 * row or its button records an event and opens a GiftDetailDialog for that row's gift.
 */
package com.zennoren.apollo.modules.shop.goldbox;

import android.content.Context;

import com.zennoren.apollo.business.shop.ShopDataManager;
import com.zennoren.apollo.common.stat.StatCustomEventReporter;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;
import com.zennoren.apollo.protocol.protobuf.shop.GiftStatus;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;
import org.robobinding.widget.view.ClickEvent;

public class MyGiftListItemBinderPM implements ItemPresentationModel<GiftInfo> {
	// user data
	private GiftInfo mGiftInfo;
	private String mGiftName;
	private String mGiftIconUrl;
	private int mGiftStatus;

	@Override
	public void updateData(GiftInfo giftInfo, ItemContext itemContext) {
		mGiftInfo = giftInfo;
		// Name and picture are decoded from bytes as UTF-8.
		mGiftName = mGiftInfo.name.utf8();
		mGiftIconUrl = mGiftInfo.picture.utf8();
		mGiftStatus = mGiftInfo.status;
	}

	public String getGiftName() {
		return mGiftName;
	}
	
	public String getGiftIconUrl() {
	    // The cached address is passed through ShopDataManager on each read rather than when
	    // cached.
	    return ShopDataManager.getFinalIconUrl(mGiftIconUrl);
	}
	
	public String getDrawGiftButtonTxt() {
		return "详情";
	}
	
	public boolean isHaveGotLabelVisiable() {
	    // A status equal to either send value counts as received; any other value shows the
	    // not-received label.
	    return mGiftStatus == GiftStatus.kGiftSendNotify.getValue()
                || mGiftStatus == GiftStatus.kGiftSendNotNotify.getValue();
	}
	
	public boolean isUnGotLabelVisiable() {
		return !isHaveGotLabelVisiable();
	}

	public String getLimitedNumTxt() {
		return "";
	}

	public boolean isClickButtonVisiable() {
		return !isSelloutButtonVisiable();
	}

	public boolean isSelloutButtonVisiable() {
		return false;
	}

	public boolean isLimitedLabelVisiable() {
		return false;
	}

	public boolean isNormalIconVisiable() {
		return !isDrawprizeIconVisiable();
	}

	public boolean isDrawprizeIconVisiable() {
		return false;
	}

	// handle event
	public void onClick(ClickEvent event) {
		viewGiftDetail(event.getView().getContext());
	}

	public void onButtonClick(ClickEvent event) {
        viewGiftDetail(event.getView().getContext());
    }

	private void viewGiftDetail(Context context) {
		StatCustomEventReporter.track("shop_gift_icon");

		// Uses the clicked view's context and the gift from the latest updateData.
		GiftDetailDialog.Builder builder = new GiftDetailDialog.Builder(context);
		GiftDetailDialog giftDetailDialog = builder.create(mGiftInfo);
		giftDetailDialog.show();
	}
}
