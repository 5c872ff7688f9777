/*
 * Binds the dialog's content container, tutorial image and button from the inflated layout into
 * GameTutorialDialog's package-visible fields, casting each to its field's type. findRequiredView
 * fails with the quoted field description when an id is absent. unbind nulls the same three fields
 * so the dialog no longer holds the views.
 */
package com.zennoren.apollo.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

public class GameTutorialDialog$$ViewBinder<T extends com.zennoren.apollo.widget.GameTutorialDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_content_view, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.dialog_content_view, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.tutorial_content, "field 'tutorialContent'");
    target.tutorialContent = finder.castView(view, R.id.tutorial_content, "field 'tutorialContent'");
    view = finder.findRequiredView(source, R.id.tutorial_button, "field 'tutorialButton'");
    target.tutorialButton = finder.castView(view, R.id.tutorial_button, "field 'tutorialButton'");
  }

  @Override public void unbind(T target) {
    target.contentView = null;
    target.tutorialContent = null;
    target.tutorialButton = null;
  }
}
