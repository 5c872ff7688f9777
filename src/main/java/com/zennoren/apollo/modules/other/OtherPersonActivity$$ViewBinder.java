/*
 * Binds OtherPersonActivity's layout views to its package-visible fields, and clears them again.
 * bind looks up each id with findRequiredView, and uses castView for the two fields typed narrower
 * than View; unbind nulls the same seven fields.
 */
package com.zennoren.apollo.modules.other;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

public class OtherPersonActivity$$ViewBinder<T extends com.zennoren.apollo.modules.other.OtherPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field text goes with each lookup, so a missing view or a failed cast can name the
    // field it was meant for.
    view = finder.findRequiredView(source, R.id.operation_layout, "field 'operationLayout'");
    target.operationLayout = view;
    view = finder.findRequiredView(source, R.id.add_friend_button, "field 'addFriendButton'");
    target.addFriendButton = view;
    view = finder.findRequiredView(source, R.id.accept_friend_button, "field 'acceptFriendButton'");
    target.acceptFriendButton = view;
    view = finder.findRequiredView(source, R.id.chat_button, "field 'chatButton'");
    target.chatButton = view;
    view = finder.findRequiredView(source, R.id.challenge_button, "field 'challengeButton'");
    target.challengeButton = view;
    view = finder.findRequiredView(source, R.id.head_person, "field 'personHeadView'");
    target.personHeadView = (PersonHeaderView) finder.castView(view, R.id.head_person, "field 'personHeadView'");
    view = finder.findRequiredView(source, R.id.custom_btn_right, "field 'rightButtonContainer'");
    target.rightButtonContainer = (ViewGroup) finder.castView(view, R.id.custom_btn_right, "field 'rightButtonContainer'");
  }

  /**
   * Only the references are cleared; listeners set on the views by the activity are left in place.
   */
  @Override public void unbind(T target) {
    target.operationLayout = null;
    target.addFriendButton = null;
    target.acceptFriendButton = null;
    target.chatButton = null;
    target.challengeButton = null;
    target.personHeadView = null;
    target.rightButtonContainer = null;
  }
}
