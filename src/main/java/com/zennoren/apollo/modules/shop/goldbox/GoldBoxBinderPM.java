/*
 * Presentation model for the gold box screen: it holds a coupon count and exposes it formatted for
 * display, reports whether the new-gift dot should show, and opens the my-gift or coupon exchange
 * activity on click, logging a custom event first.
 */
package com.zennoren.apollo.modules.shop.goldbox;

import android.app.Activity;
import android.content.Intent;

import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.business.shop.ShopDataManager;
import com.zennoren.apollo.common.stat.StatCustomEventReporter;
import com.zennoren.apollo.modules.common.BasePresentationModel;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.widget.view.ClickEvent;

@PresentationModel
public class GoldBoxBinderPM extends BasePresentationModel {

    /**
     * Written only through setCouponNum and read only by getCouponNumString.
     */
    private int mCouponNum;

    public void setCouponNum(int num) {
        this.mCouponNum = num;
        // Fires a change with an empty property name rather than naming couponNumString, the value
        // derived from this field.
        firePropertyChange("");
    }

    public void refreshNewGiftDot() {
        firePropertyChange("newGiftDotVisiable");
    }

    public String getCouponNumString() {
        return Utils.addDotForMoney(mCouponNum);
    }

    public boolean isNewGiftDotVisiable() {
        // Not cached: each read asks ShopDataManager, so refreshNewGiftDot is how views learn that
        // the flag changed.
        return ShopDataManager.getIsNewGiftExchange();
    }

    public void gotoMyGift(ClickEvent event) {
        StatCustomEventReporter.track("shop_goldbox_mygift");
        // The clicked view's context is cast to Activity; any other context type throws a
        // ClassCastException.
        Activity context = (Activity) event.getView().getContext();
        Intent intent = new Intent(context, MyGiftActivity.class);
        context.startActivity(intent);
    }

    public void gotoCoupon(ClickEvent event) {
        StatCustomEventReporter.track("shop_goldbox_couponexchange");
        Activity context = (Activity) event.getView().getContext();
        Intent intent = new Intent(context, CouponExchangeActivity.class);
        context.startActivity(intent);
    }
}
