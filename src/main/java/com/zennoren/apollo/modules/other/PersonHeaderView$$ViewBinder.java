/*
 * Copies the views and gender drawables of a PersonHeaderView's inflated layout into its annotated
 * fields, and clears the view fields again on unbind. bind looks up each id under the source
 * through the Finder and casts it to the field's type where that type is narrower than View. It
 * then loads both drawables from the source's resources, while unbind only nulls the view
 * references.
 */
package com.zennoren.apollo.modules.other;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;

/**
 * Typed on T so any PersonHeaderView subclass can be bound; it writes package-private fields
 * directly, so it has to sit in the same package as the view.
 */
public class PersonHeaderView$$ViewBinder<T extends PersonHeaderView> implements butterknife.ButterKnife.ViewBinder<T> {

  /**
   * Every lookup here is required: with ButterKnife's Finder a missing id throws, and the quoted
   * description names the field in the error, so a layout lacking any of these ids fails during
   * binding instead of leaving a null field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_head, "field 'head'");
    target.head = finder.castView(view, R.id.user_head, "field 'head'");
    view = finder.findRequiredView(source, R.id.online_state, "field 'onlineState'");
    target.onlineState = finder.castView(view, R.id.online_state, "field 'onlineState'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'personName'");
    target.personName = finder.castView(view, R.id.user_name, "field 'personName'");
    view = finder.findRequiredView(source, R.id.user_edit, "field 'editBtn'");
    target.editBtn = finder.castView(view, R.id.user_edit, "field 'editBtn'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'personLocation'");
    target.personLocation = finder.castView(view, R.id.tv_location, "field 'personLocation'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'personAge'");
    target.personAge = finder.castView(view, R.id.tv_age, "field 'personAge'");
    view = finder.findRequiredView(source, R.id.user_id, "field 'userIdText'");
    target.userIdText = finder.castView(view, R.id.user_id, "field 'userIdText'");
    // The gold, diamond, coupon and add buttons are declared as plain View, so the found view is
    // stored without a cast and any widget type in the layout is accepted for these ids.
    view = finder.findRequiredView(source, R.id.person_diamond_button, "field 'mUserDiamondView'");
    target.mUserDiamondView = view;
    view = finder.findRequiredView(source, R.id.person_gold_button, "field 'mUserGoldView'");
    target.mUserGoldView = view;
    view = finder.findRequiredView(source, R.id.person_gold_add, "field 'mUserGoldAddView'");
    target.mUserGoldAddView = view;
    view = finder.findRequiredView(source, R.id.person_gold_privilege, "field 'mUserGoldPrivilegeView'");
    target.mUserGoldPrivilegeView = view;
    view = finder.findRequiredView(source, R.id.person_diamond_add, "field 'mUserDiamondAddView'");
    target.mUserDiamondAddView = view;
    view = finder.findRequiredView(source, R.id.person_coupon_button, "field 'mUserCouponView'");
    target.mUserCouponView = view;
    view = finder.findRequiredView(source, R.id.person_diamondcoupon_button, "field 'mUserCouponDiamondView'");
    // Unlike the other buttons this field is declared ViewGroup, so castView fails if the layout
    // gives this id to a view that is not a container.
    target.mUserCouponDiamondView = finder.castView(view, R.id.person_diamondcoupon_button, "field 'mUserCouponDiamondView'");
    view = finder.findRequiredView(source, R.id.person_gold_text, "field 'goldText'");
    target.goldText = finder.castView(view, R.id.person_gold_text, "field 'goldText'");
    view = finder.findRequiredView(source, R.id.person_diamond_text, "field 'diamondText'");
    target.diamondText = finder.castView(view, R.id.person_diamond_text, "field 'diamondText'");
    view = finder.findRequiredView(source, R.id.person_coupon_text, "field 'couponText'");
    target.couponText = finder.castView(view, R.id.person_coupon_text, "field 'couponText'");
    view = finder.findRequiredView(source, R.id.game_desc, "field 'gameDesc'");
    target.gameDesc = finder.castView(view, R.id.game_desc, "field 'gameDesc'");
        // Drawables come from the context of source, which PersonHeaderView passes as itself, and
        // are loaded again on each bind.
        Resources res = finder.getContext(source).getResources();
        target.drawableBoy = res.getDrawable(R.drawable.icon_gender_boy);
        target.drawableGirl = res.getDrawable(R.drawable.icon_gender_girl);
      }

  /**
   * Leaves drawableBoy and drawableGirl in place; after this call any method touching the view
   * fields throws NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.head = null;
    target.onlineState = null;
    target.personName = null;
    target.editBtn = null;
    target.personLocation = null;
    target.personAge = null;
    target.userIdText = null;
    target.mUserDiamondView = null;
    target.mUserGoldView = null;
    target.mUserGoldAddView = null;
    target.mUserGoldPrivilegeView = null;
    target.mUserDiamondAddView = null;
    target.mUserCouponView = null;
    target.mUserCouponDiamondView = null;
    target.goldText = null;
    target.diamondText = null;
    target.couponText = null;
    target.gameDesc = null;
  }
}
