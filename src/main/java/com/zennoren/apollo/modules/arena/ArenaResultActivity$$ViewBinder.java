/*
 * Connects the arena result screen's five view fields to their layout views by resource id and
 * clears them on unbind.
 */
package com.zennoren.apollo.modules.arena;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

/**
 * Generic over the activity type, so subclasses of ArenaResultActivity can reuse the same wiring.
 */
public class ArenaResultActivity$$ViewBinder<T extends ArenaResultActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup throws with the quoted field description when the id is absent or the view is not
   * of the field's type, so layout mistakes surface at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.result_score_txt, "field 'resultScoreText'");
    target.resultScoreText = finder.castView(view, R.id.result_score_txt, "field 'resultScoreText'");
    view = finder.findRequiredView(source, R.id.result_highest_score_txt, "field 'resultHighestScoreText'");
    target.resultHighestScoreText = finder.castView(view, R.id.result_highest_score_txt, "field 'resultHighestScoreText'");
    view = finder.findRequiredView(source, R.id.highest_icon, "field 'resultHighestIcon'");
    target.resultHighestIcon = finder.castView(view, R.id.highest_icon, "field 'resultHighestIcon'");
    view = finder.findRequiredView(source, R.id.id_ok, "field 'okButton'");
    target.okButton = finder.castView(view, R.id.id_ok, "field 'okButton'");
    view = finder.findRequiredView(source, R.id.arena_desc_text, "field 'arenaDescText'");
    target.arenaDescText = finder.castView(view, R.id.arena_desc_text, "field 'arenaDescText'");
  }

  /**
   * Nulls the same five fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.resultScoreText = null;
    target.resultHighestScoreText = null;
    target.resultHighestIcon = null;
    target.okButton = null;
    target.arenaDescText = null;
  }
}
