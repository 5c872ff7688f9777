/*
 * Binds the views of a one-on-one result card to the fields of a PKResult1v1CodeMatchView and
 * releases them again. bind looks up thirteen views by resource id inside the given source, casts
 * each one to its field's declared type and stores it on the target. unbind sets the same thirteen
 * fields back to null. The view's ButterKnife.bind(this) call reaches this binder, so bind only
 * finds the views once the layout has been added to that view.
 */
package com.zennoren.apollo.modules.pk.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zennoren.apollo.R;

public class PKResult1v1CodeMatchView$$ViewBinder<T extends com.zennoren.apollo.modules.pk.widget.PKResult1v1CodeMatchView> implements ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks any of these ids fails here
   * instead of leaving a null field; the quoted field name only labels that failure.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pkresult_codematch_result_bg, "field 'resultBg'");
    // castView turns the found View into the type of resultBg; a view of another type under this
    // id makes the cast fail, and the message names the field.
    target.resultBg = finder.castView(view, R.id.pkresult_codematch_result_bg, "field 'resultBg'");
    view = finder.findRequiredView(source, R.id.pkresult_codematch_result_icon, "field 'resultIcon'");
    target.resultIcon = finder.castView(view, R.id.pkresult_codematch_result_icon, "field 'resultIcon'");
    // The first player's row is bound as container, avatar, sex icon, nickname and score, and the
    // second row below repeats the same order.
    view = finder.findRequiredView(source, R.id.pk_result_codematch_user_1, "field 'user1Layout'");
    target.user1Layout = finder.castView(view, R.id.pk_result_codematch_user_1, "field 'user1Layout'");
    view = finder.findRequiredView(source, R.id.pk_result_codematch_user_1_avatar, "field 'user1AvatarImg'");
    target.user1AvatarImg = finder.castView(view, R.id.pk_result_codematch_user_1_avatar, "field 'user1AvatarImg'");
    view = finder.findRequiredView(source, R.id.pk_result_codematch_user_1_sex, "field 'user1SexImg'");
    target.user1SexImg = finder.castView(view, R.id.pk_result_codematch_user_1_sex, "field 'user1SexImg'");
    view = finder.findRequiredView(source, R.id.pk_result_codematch_user_1_nickname, "field 'user1NickName'");
    target.user1NickName = finder.castView(view, R.id.pk_result_codematch_user_1_nickname, "field 'user1NickName'");
    view = finder.findRequiredView(source, R.id.pk_result_codematch_user_1_score, "field 'user1Score'");
    target.user1Score = finder.castView(view, R.id.pk_result_codematch_user_1_score, "field 'user1Score'");
    view = finder.findRequiredView(source, R.id.pk_result_codematch_user_2, "field 'user2Layout'");
    target.user2Layout = finder.castView(view, R.id.pk_result_codematch_user_2, "field 'user2Layout'");
    view = finder.findRequiredView(source, R.id.pk_result_codematch_user_2_avatar, "field 'user2AvatarImg'");
    target.user2AvatarImg = finder.castView(view, R.id.pk_result_codematch_user_2_avatar, "field 'user2AvatarImg'");
    view = finder.findRequiredView(source, R.id.pk_result_codematch_user_2_sex, "field 'user2SexImg'");
    target.user2SexImg = finder.castView(view, R.id.pk_result_codematch_user_2_sex, "field 'user2SexImg'");
    view = finder.findRequiredView(source, R.id.pk_result_codematch_user_2_nickname, "field 'user2NickName'");
    target.user2NickName = finder.castView(view, R.id.pk_result_codematch_user_2_nickname, "field 'user2NickName'");
    view = finder.findRequiredView(source, R.id.pk_result_codematch_user_2_score, "field 'user2Score'");
    target.user2Score = finder.castView(view, R.id.pk_result_codematch_user_2_score, "field 'user2Score'");
    view = finder.findRequiredView(source, R.id.pk_result_codematch_retry_button, "field 'retryButton'");
    target.retryButton = finder.castView(view, R.id.pk_result_codematch_retry_button, "field 'retryButton'");
  }

  /**
   * Clears every field that bind set, so the target stops holding the views; the fields must not
   * be used again until bind runs.
   */
  @Override
  public void unbind(T target) {
    target.resultBg = null;
    target.resultIcon = null;
    target.user1Layout = null;
    target.user1AvatarImg = null;
    target.user1SexImg = null;
    target.user1NickName = null;
    target.user1Score = null;
    target.user2Layout = null;
    target.user2AvatarImg = null;
    target.user2SexImg = null;
    target.user2NickName = null;
    target.user2Score = null;
    target.retryButton = null;
  }
}
