/*
 * Wires the six view fields of SingleGameResultActivity to the views with matching ids in source,
 * and clears them again on unbind.
 */
package com.zennoren.apollo.modules.singlegame;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

public class SingleGameResultActivity$$ViewBinder<T extends com.zennoren.apollo.modules.singlegame.SingleGameResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name describes which
    // binding failed. Only the two text fields go through castView to become TextView; the other
    // four are kept as plain View.
    view = finder.findRequiredView(source, R.id.score_text, "field 'scoreTextView'");
    target.scoreTextView = finder.castView(view, R.id.score_text, "field 'scoreTextView'");
    view = finder.findRequiredView(source, R.id.highest_score_text, "field 'highestScoreTextView'");
    target.highestScoreTextView = finder.castView(view, R.id.highest_score_text, "field 'highestScoreTextView'");
    view = finder.findRequiredView(source, R.id.rank_btn, "field 'rankBtn'");
    target.rankBtn = view;
    view = finder.findRequiredView(source, R.id.replay_btn, "field 'replayBtn'");
    target.replayBtn = view;
    view = finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn'");
    target.shareBtn = view;
    view = finder.findRequiredView(source, R.id.highest_icon, "field 'highestIcon'");
    target.highestIcon = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling every field releases the views, so the activity no longer references them after
    // unbind.
    target.scoreTextView = null;
    target.highestScoreTextView = null;
    target.rankBtn = null;
    target.replayBtn = null;
    target.shareBtn = null;
    target.highestIcon = null;
  }
}
