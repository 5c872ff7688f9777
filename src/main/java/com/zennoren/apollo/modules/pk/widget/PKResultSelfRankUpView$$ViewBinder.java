/*
 * Binds the star row, rank badge, change label image and back button of a PKResultSelfRankUpView
 * by resource id, and clears them again. bind fails through findRequiredView on any missing id,
 * and unbind nulls the same four fields.
 */
package com.zennoren.apollo.modules.pk.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zennoren.apollo.R;

public class PKResultSelfRankUpView$$ViewBinder<T extends com.zennoren.apollo.modules.pk.widget.PKResultSelfRankUpView> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.star_container, "field 'starContainer'");
    target.starContainer = finder.castView(view, R.id.star_container, "field 'starContainer'");
    view = finder.findRequiredView(source, R.id.level_image, "field 'levelImageView'");
    target.levelImageView = finder.castView(view, R.id.level_image, "field 'levelImageView'");
    view = finder.findRequiredView(source, R.id.level_change_image, "field 'levelChangeImg'");
    target.levelChangeImg = finder.castView(view, R.id.level_change_image, "field 'levelChangeImg'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backButton'");
    target.backButton = finder.castView(view, R.id.back_btn, "field 'backButton'");
  }

  /**
   * After this the view's bound fields are null, so a later setData would fail until bind runs
   * again.
   */
  @Override
  public void unbind(T target) {
    target.starContainer = null;
    target.levelImageView = null;
    target.levelChangeImg = null;
    target.backButton = null;
  }
}
