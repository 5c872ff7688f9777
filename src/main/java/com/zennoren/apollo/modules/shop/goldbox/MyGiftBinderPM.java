/*
 * Holds the gift list behind the grid and decides whether the content view or the empty view
 * shows. setResponse copies into the one list instance the getter returns, then fires changes for
 * three properties whose names follow the getter names.
 */
package com.zennoren.apollo.modules.shop.goldbox;

import com.zennoren.apollo.modules.common.BasePresentationModel;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;

import java.util.ArrayList;
import java.util.List;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;

@PresentationModel
public class MyGiftBinderPM extends BasePresentationModel {

	private List<GiftInfo> mGiftList = new ArrayList<GiftInfo>();

	public void setResponse(List<GiftInfo> giftList) {
		mGiftList.clear();
		mGiftList.addAll(giftList);
		// after data change, should notify UI.
        firePropertyChange(new String[] {"myGiftList", "contentViewVisiable", "emptyViewVisiable"});
    }

    @ItemPresentationModel(MyGiftListItemBinderPM.class)
    public List<GiftInfo> getMyGiftList() {
        return mGiftList;
    }

    public boolean isContentViewVisiable() {
    	List<GiftInfo> giftList = getMyGiftList();
        // An empty list hides the content view and shows the empty view.
        return giftList != null && giftList.size() > 0;
    }

    public boolean isEmptyViewVisiable() {
    	return !isContentViewVisiable();
    }
}
