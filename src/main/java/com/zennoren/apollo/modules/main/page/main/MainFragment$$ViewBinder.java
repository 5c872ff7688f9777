/*
 * Connects MainFragment's view fields to the views of an inflated layout by id, and clears them
 * again. bind looks up each id in the source through the ButterKnife Finder and writes the result
 * straight into the target's fields, which is why those fields in MainFragment are not private.
 * unbind sets the same seventeen fields back to null. bind must run after the layout exists and
 * before the fragment reads any of these fields; after unbind they read as null until the next
 * bind.
 */
package com.zennoren.apollo.modules.main.page.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.widget.HorizontalListView;

/**
 * T is bounded by MainFragment so the binder can assign its package-visible fields, and the same
 * binder works for any MainFragment subclass.
 */
public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required: with ButterKnife a missing id makes the whole bind fail with an
   * exception whose message carries the quoted field description. Each of these ids must therefore
   * exist in the layout passed as source. The single local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_info_container, "field 'userContainer'");
    // castView turns the found View into the field's declared type, here a ViewGroup. A layout
    // element of a different type makes the bind fail instead of leaving a wrongly typed field.
    target.userContainer = finder.castView(view, R.id.user_info_container, "field 'userContainer'");
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar'");
    target.mUserAvatar = finder.castView(view, R.id.user_avatar, "field 'mUserAvatar'");
    view = finder.findRequiredView(source, R.id.indicator_container, "field 'mIndicatorContainer'");
    target.mIndicatorContainer = finder.castView(view, R.id.indicator_container, "field 'mIndicatorContainer'");
    view = finder.findRequiredView(source, R.id.main_diamond_button, "field 'mUserDiamondView'");
    // Fields declared as plain View need no cast, so the found view is assigned directly. The same
    // holds for the gold, coupon, add, privilege, loading, empty and reload fields.
    target.mUserDiamondView = view;
    view = finder.findRequiredView(source, R.id.main_gold_button, "field 'mUserGoldView'");
    target.mUserGoldView = view;
    view = finder.findRequiredView(source, R.id.main_coupon_button, "field 'mUserCouponView'");
    target.mUserCouponView = view;
    view = finder.findRequiredView(source, R.id.main_diamond_text, "field 'mUserDiamondText'");
    target.mUserDiamondText = finder.castView(view, R.id.main_diamond_text, "field 'mUserDiamondText'");
    view = finder.findRequiredView(source, R.id.main_gold_text, "field 'mUserGoldText'");
    target.mUserGoldText = finder.castView(view, R.id.main_gold_text, "field 'mUserGoldText'");
    view = finder.findRequiredView(source, R.id.main_coupon_text, "field 'mUserCouponText'");
    target.mUserCouponText = finder.castView(view, R.id.main_coupon_text, "field 'mUserCouponText'");
    view = finder.findRequiredView(source, R.id.coin_charge_btn, "field 'mUserGoldAddBtn'");
    target.mUserGoldAddBtn = view;
    view = finder.findRequiredView(source, R.id.coin_privilege_btn, "field 'mUserGoldPrivilegeBtn'");
    target.mUserGoldPrivilegeBtn = view;
    view = finder.findRequiredView(source, R.id.feedback_button, "field 'mFeedbackButton'");
    target.mFeedbackButton = finder.castView(view, R.id.feedback_button, "field 'mFeedbackButton'");
    view = finder.findRequiredView(source, R.id.banner_list, "field 'mBannerListView'");
    target.mBannerListView = finder.castView(view, R.id.banner_list, "field 'mBannerListView'");
    view = finder.findRequiredView(source, R.id.recommend_games, "field 'mRecommendGameContainer'");
    target.mRecommendGameContainer = finder.castView(view, R.id.recommend_games, "field 'mRecommendGameContainer'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mLoadingView = view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.reload_btn, "field 'mReloadBtn'");
    target.mReloadBtn = view;
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the view tree. Only these fields are
    // touched; the views themselves stay as they are.
    target.userContainer = null;
    target.mUserAvatar = null;
    target.mIndicatorContainer = null;
    target.mUserDiamondView = null;
    target.mUserGoldView = null;
    target.mUserCouponView = null;
    target.mUserDiamondText = null;
    target.mUserGoldText = null;
    target.mUserCouponText = null;
    target.mUserGoldAddBtn = null;
    target.mUserGoldPrivilegeBtn = null;
    target.mFeedbackButton = null;
    target.mBannerListView = null;
    target.mRecommendGameContainer = null;
    target.mLoadingView = null;
    target.mEmptyView = null;
    target.mReloadBtn = null;
  }
}
