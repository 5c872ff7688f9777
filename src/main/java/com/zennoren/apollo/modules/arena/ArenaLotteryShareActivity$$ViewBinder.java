/*
 * Connects the four view fields of ArenaLotteryShareActivity to their layout views through
 * ButterKnife's finder, and clears them again on unbind.
 */
package com.zennoren.apollo.modules.arena;

import android.view.View;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

public class ArenaLotteryShareActivity$$ViewBinder<T extends ArenaLotteryShareActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and then cast to the field's type. The description string
   * names the field in the error reported when the lookup or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_image, "field 'shareImage'");
    target.shareImage = finder.castView(view, R.id.share_image, "field 'shareImage'");
    view = finder.findRequiredView(source, R.id.preview_image, "field 'previewImage'");
    target.previewImage = finder.castView(view, R.id.preview_image, "field 'previewImage'");
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatarImageView'");
    target.userAvatarImageView = finder.castView(view, R.id.user_avatar, "field 'userAvatarImageView'");
    view = finder.findRequiredView(source, R.id.prize, "field 'prizeTextView'");
    target.prizeTextView = finder.castView(view, R.id.prize, "field 'prizeTextView'");
  }

  /**
   * Nulling the fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.shareImage = null;
    target.previewImage = null;
    target.userAvatarImageView = null;
    target.prizeTextView = null;
  }
}
