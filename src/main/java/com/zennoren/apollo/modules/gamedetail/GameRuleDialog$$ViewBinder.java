/*
 * Connects GameRuleDialog's four annotated fields to views found by id in the given source, and
 * clears them again. ButterKnife.bind on the dialog runs bind, and unbind sets each field back to
 * null.
 */
package com.zennoren.apollo.modules.gamedetail;

import android.view.View;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

public class GameRuleDialog$$ViewBinder<T extends com.zennoren.apollo.modules.gamedetail.GameRuleDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.dialog_content_view, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.dialog_content_view, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.game_rules_text_container, "field 'mTxtContainer'");
    target.mTxtContainer = finder.castView(view, R.id.game_rules_text_container, "field 'mTxtContainer'");
    view = finder.findRequiredView(source, R.id.id_ok, "field 'mOkView'");
    // The target field is a plain View, so no cast is needed.
    target.mOkView = view;
    view = finder.findRequiredView(source, R.id.game_name_text, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.game_name_text, "field 'mTitleTextView'");
  }

  @Override public void unbind(T target) {
    target.mContentView = null;
    target.mTxtContainer = null;
    target.mOkView = null;
    target.mTitleTextView = null;
  }
}
