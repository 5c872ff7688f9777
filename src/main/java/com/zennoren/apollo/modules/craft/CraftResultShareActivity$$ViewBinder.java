/*
 * Connects the seven views of the share layout to CraftResultShareActivity's fields by resource
 * id, and clears them again on unbind. The generic bound lets the same binder serve subclasses of
 * the activity.
 */
package com.zennoren.apollo.modules.craft;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

public class CraftResultShareActivity$$ViewBinder<T extends CraftResultShareActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * The Finder looks up each id in source, requiring the view to exist, then casts it to the
   * field's type. The quoted field names are the descriptions passed along for lookup or cast
   * errors.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_image, "field 'shareImage'");
    target.shareImage = (ViewGroup) finder.castView(view, R.id.share_image, "field 'shareImage'");
    view = finder.findRequiredView(source, R.id.preview_image, "field 'previewImage'");
    target.previewImage = (ImageView) finder.castView(view, R.id.preview_image, "field 'previewImage'");
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatarImageView'");
    target.userAvatarImageView = (ImageView) finder.castView(view, R.id.user_avatar, "field 'userAvatarImageView'");
    view = finder.findRequiredView(source, R.id.game_name, "field 'gameNameTextView'");
    target.gameNameTextView = (TextView) finder.castView(view, R.id.game_name, "field 'gameNameTextView'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userNameTextView'");
    target.userNameTextView = (TextView) finder.castView(view, R.id.user_name, "field 'userNameTextView'");
    view = finder.findRequiredView(source, R.id.prize, "field 'prizeTextView'");
    target.prizeTextView = (TextView) finder.castView(view, R.id.prize, "field 'prizeTextView'");
    view = finder.findRequiredView(source, R.id.total_prize_text, "field 'totalPrizeText'");
    target.totalPrizeText = (TextView) finder.castView(view, R.id.total_prize_text, "field 'totalPrizeText'");
  }

  /**
   * Nulls exactly the fields set in bind, so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.shareImage = null;
    target.previewImage = null;
    target.userAvatarImageView = null;
    target.gameNameTextView = null;
    target.userNameTextView = null;
    target.prizeTextView = null;
    target.totalPrizeText = null;
  }
}
