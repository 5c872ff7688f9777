/*
 * Looks up the splash layout's two image views by resource ID and assigns them, cast to ImageView,
 * to the activity's package-visible fields. unbind sets both fields back to null, so the activity
 * no longer holds these views.
 */
package com.zennoren.apollo.modules.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used, so the quoted description names the field in the error ButterKnife
    // raises when the ID is absent.
    view = finder.findRequiredView(source, R.id.guide_animate_view, "field 'guideAnimateView'");
    target.guideAnimateView = finder.castView(view, R.id.guide_animate_view, "field 'guideAnimateView'");
    view = finder.findRequiredView(source, R.id.shoufa_icon, "field 'shoufaIcon'");
    target.shoufaIcon = finder.castView(view, R.id.shoufa_icon, "field 'shoufaIcon'");
  }

  @Override public void unbind(T target) {
    target.guideAnimateView = null;
    target.shoufaIcon = null;
  }
}
