/*
 * Binds the quest fragment's layout views to its fields and releases them again. bind looks up
 * every required view by id inside source, casts it to the field's declared type and stores it on
 * target. unbind sets those same fields back to null. bind must run before the fragment touches
 * any of these fields.
 */
package com.zennoren.apollo.modules.main.page.quest;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;

/**
 * Typed on QuestFragment, so it can write the fragment's package-private fields directly. This is
 * why those fields carry no access modifier.
 */
public class QuestFragment$$ViewBinder<T extends QuestFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is filled in two steps, findRequiredView and then castView. ButterKnife throws if
     * an id is missing from source or the view has the wrong type, so a layout change fails here
     * rather than later with a null. The quoted "field '...'" strings only name the field in those
     * error messages.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.shop_main_diamond_button, "field 'mDiamondButton'");
        target.mDiamondButton = (RelativeLayout) finder.castView(view, R.id.shop_main_diamond_button, "field 'mDiamondButton'");
        view = finder.findRequiredView(source, R.id.shop_main_coupon_button, "field 'mCouponButton'");
        target.mCouponButton = (RelativeLayout) finder.castView(view, R.id.shop_main_coupon_button, "field 'mCouponButton'");
        view = finder.findRequiredView(source, R.id.shop_main_gold_button, "field 'mGameCoinButton'");
        target.mGameCoinButton = (RelativeLayout) finder.castView(view, R.id.shop_main_gold_button, "field 'mGameCoinButton'");
        view = finder.findRequiredView(source, R.id.shop_main_diamond_text, "field 'mDiamondText'");
        target.mDiamondText = (TextView) finder.castView(view, R.id.shop_main_diamond_text, "field 'mDiamondText'");
        view = finder.findRequiredView(source, R.id.shop_main_coupon_text, "field 'mCouponText'");
        target.mCouponText = (TextView) finder.castView(view, R.id.shop_main_coupon_text, "field 'mCouponText'");
        view = finder.findRequiredView(source, R.id.shop_main_gold_text, "field 'mGameCoinText'");
        target.mGameCoinText = (TextView) finder.castView(view, R.id.shop_main_gold_text, "field 'mGameCoinText'");
        // mGameCoinAddImg and mGameCoinPrivilegeImg are declared as plain View, so the found view
        // is assigned without a castView check. Any widget type with these ids is accepted.
        view = finder.findRequiredView(source, R.id.shop_main_gold_add, "field 'mGameCoinAddImg'");
        target.mGameCoinAddImg = view;
        view = finder.findRequiredView(source, R.id.shop_main_gold_privilege, "field 'mGameCoinPrivilegeImg'");
        target.mGameCoinPrivilegeImg = view;
        view = finder.findRequiredView(source, R.id.shop_main_coupon_entrance, "field 'mCouponEntranceLayout'");
        target.mCouponEntranceLayout = (RelativeLayout) finder.castView(view, R.id.shop_main_coupon_entrance, "field 'mCouponEntranceLayout'");
        view = finder.findRequiredView(source, R.id.shop_main_entrance_button, "field 'mCouponEntranceActionButton'");
        target.mCouponEntranceActionButton = (Button) finder.castView(view, R.id.shop_main_entrance_button, "field 'mCouponEntranceActionButton'");
        view = finder.findRequiredView(source, R.id.shop_main_titlebar_mygift_icon, "field 'mMyGiftIcon'");
        target.mMyGiftIcon = (ImageView) finder.castView(view, R.id.shop_main_titlebar_mygift_icon, "field 'mMyGiftIcon'");
        view = finder.findRequiredView(source, R.id.shop_main_titlebar_mygift_reddot, "field 'mMyGiftRedDotIcon'");
        target.mMyGiftRedDotIcon = (ImageView) finder.castView(view, R.id.shop_main_titlebar_mygift_reddot, "field 'mMyGiftRedDotIcon'");
        // Stores the pull-to-refresh wrapper, not the ListView. The fragment takes the inner list
        // itself in init.
        view = finder.findRequiredView(source, R.id.shop_main_usertask_listview, "field 'mUsertaskPulltorefreshListView'");
        target.mUsertaskPulltorefreshListView = (PullToRefreshListView) finder.castView(view, R.id.shop_main_usertask_listview, "field 'mUsertaskPulltorefreshListView'");
    }

    /**
     * Clears every reference set in bind so the fragment no longer holds the views. Any field
     * added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.mDiamondButton = null;
        target.mCouponButton = null;
        target.mGameCoinButton = null;
        target.mDiamondText = null;
        target.mCouponText = null;
        target.mGameCoinText = null;
        target.mGameCoinAddImg = null;
        target.mGameCoinPrivilegeImg = null;
        target.mCouponEntranceLayout = null;
        target.mCouponEntranceActionButton = null;
        target.mMyGiftIcon = null;
        target.mMyGiftRedDotIcon = null;
        target.mUsertaskPulltorefreshListView = null;
    }
}
