/*
 * Connects GameDetailActivity's view fields to the views in its inflated layout, using
 * ButterKnife's generated-binder contract. bind() looks up each view by resource id through the
 * supplied Finder, casts it to the field's declared type where needed, and stores it on the
 * target. unbind() later sets the same eleven fields back to null. bind must run before the
 * activity touches any of these fields, and they are unusable again after unbind.
 */
package com.zennoren.apollo.modules.gamedetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.syrenor.common.view.ApolloScrollView;
import com.syrenor.common.view.ShimmerImageView;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.widget.honorrank.HonorRankViewImpl;

/**
 * The type parameter lets one binder serve GameDetailActivity and any subclass, since every field
 * it writes is declared on GameDetailActivity.
 */
public class GameDetailActivity$$ViewBinder<T extends GameDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder abstracts how views are located in source, so the same steps work whatever object
   * holds the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats a missing id as an error, and the quoted field description is what
    // its failure message reports; castView likewise fails if the view's type does not match.
    view = finder.findRequiredView(source, R.id.gamedetail_policy_scrollview, "field 'mPolicyScrollView'");
    target.mPolicyScrollView = (ApolloScrollView) finder.castView(view, R.id.gamedetail_policy_scrollview, "field 'mPolicyScrollView'");
    view = finder.findRequiredView(source, R.id.gamedetail_policy_container, "field 'mGameDetailPolicyContainer'");
    target.mGameDetailPolicyContainer = (LinearLayout) finder.castView(view, R.id.gamedetail_policy_container, "field 'mGameDetailPolicyContainer'");
    view = finder.findRequiredView(source, R.id.gamedetail_header_img, "field 'mHeaderBgImg'");
    target.mHeaderBgImg = (ShimmerImageView) finder.castView(view, R.id.gamedetail_header_img, "field 'mHeaderBgImg'");
    view = finder.findRequiredView(source, R.id.gamedetail_honor_img, "field 'mHonorRankView'");
    target.mHonorRankView = (HonorRankViewImpl) finder.castView(view, R.id.gamedetail_honor_img, "field 'mHonorRankView'");
    view = finder.findRequiredView(source, R.id.online_user_scrollview, "field 'onlineUserScrollView'");
    target.onlineUserScrollView = (PullToRefreshHorizontalScrollView) finder.castView(view, R.id.online_user_scrollview, "field 'onlineUserScrollView'");
    view = finder.findRequiredView(source, R.id.online_user_gridview, "field 'onlineUserGridView'");
    target.onlineUserGridView = (GridView) finder.castView(view, R.id.online_user_gridview, "field 'onlineUserGridView'");
    // No cast is needed here because the field accepts a plain View.
    view = finder.findRequiredView(source, R.id.right_arrow_view, "field 'rightArrowView'");
    target.rightArrowView = view;
    view = finder.findRequiredView(source, R.id.gamedetail_friendpk, "field 'friendPKImg'");
    target.friendPKImg = (ImageView) finder.castView(view, R.id.gamedetail_friendpk, "field 'friendPKImg'");
    view = finder.findRequiredView(source, R.id.gamedetail_friendpk_guide_frame, "field 'friendPKGuideFrame'");
    target.friendPKGuideFrame = view;
    view = finder.findRequiredView(source, R.id.label_title_container, "field 'onlineTitleLabel'");
    target.onlineTitleLabel = (ViewGroup) finder.castView(view, R.id.label_title_container, "field 'onlineTitleLabel'");
    view = finder.findRequiredView(source, R.id.online_user_container, "field 'onlineContainer'");
    target.onlineContainer = (ViewGroup) finder.castView(view, R.id.online_user_container, "field 'onlineContainer'");
  }

  /**
   * Nulling every field bound above drops the activity's references to its views, so a stale view
   * cannot be used after unbinding.
   */
  @Override public void unbind(T target) {
    target.mPolicyScrollView = null;
    target.mGameDetailPolicyContainer = null;
    target.mHeaderBgImg = null;
    target.mHonorRankView = null;
    target.onlineUserScrollView = null;
    target.onlineUserGridView = null;
    target.rightArrowView = null;
    target.friendPKImg = null;
    target.friendPKGuideFrame = null;
    target.onlineTitleLabel = null;
    target.onlineContainer = null;
  }
}
