/*
 * Holds the gift records that the gift list screen shows. Callers replace the whole list through
 * setResponse, which then announces a "giftList" change so bound views re-read getGiftList.
 */
package com.zennoren.apollo.modules.friend.friendgift;

import com.zennoren.apollo.io.database.model.FriendGiftModel;
import com.zennoren.apollo.modules.common.BasePresentationModel;

import java.util.ArrayList;
import java.util.List;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;

/**
 * @Description: 赠送记录列表VM
 */
@PresentationModel
public class FriendGiftBinderPM extends BasePresentationModel {

    /**
     * The list instance is never replaced, only cleared and refilled, so the reference handed out
     * by getGiftList stays valid.
     */
    private List<FriendGiftModel> mGiftList = new ArrayList<FriendGiftModel>();

    public FriendGiftBinderPM() {

    }

    public void setResponse(List<FriendGiftModel> giftList) {
        // Clearing first makes each call a full replacement rather than an append; for example,
        // after a call with 3 records the list holds exactly those 3 records.
        mGiftList.clear();
        mGiftList.addAll(giftList);
        // Without this notification the bound list view would keep showing the old rows.
        firePropertyChange("giftList");
    }

    @ItemPresentationModel(FriendGiftListItemBinderPM.class)
    public List<FriendGiftModel> getGiftList() {
        return mGiftList;
    }

}
