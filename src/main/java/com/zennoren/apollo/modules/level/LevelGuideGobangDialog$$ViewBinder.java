/*
 * Binds the six view fields of a LevelGuideGobangDialog: the rank icon, the close button, the
 * score text, the progress bar and the two range labels. Each view is looked up by id in the given
 * source and cast to the field's type. Unbind clears the same six fields. Every lookup is
 * required, so a missing view fails during bind instead of leaving one field null. Because of
 * that, a successful bind leaves all six set together.
 */
package com.zennoren.apollo.modules.level;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;
import com.zennoren.apollo.widget.honorrank.HonorRankViewImpl;

public class LevelGuideGobangDialog$$ViewBinder<T extends LevelGuideGobangDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_mylevel_icon, "field 'levelIcon'");
    target.levelIcon = finder.castView(view, R.id.dialog_mylevel_icon, "field 'levelIcon'");
    // Unlike LevelGuideDialog, the close button is a bound field here rather than found in
    // initView.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'closeButton'");
    target.closeButton = finder.castView(view, R.id.btn_close, "field 'closeButton'");
    view = finder.findRequiredView(source, R.id.dialog_mylevel_score_txt, "field 'myScoreTxt'");
    target.myScoreTxt = finder.castView(view, R.id.dialog_mylevel_score_txt, "field 'myScoreTxt'");
    // The dialog fills this bar with a 0 to 100 percentage.
    view = finder.findRequiredView(source, R.id.dialog_mylevel_score_progress, "field 'myScoreProgress'");
    target.myScoreProgress = finder.castView(view, R.id.dialog_mylevel_score_progress, "field 'myScoreProgress'");
    view = finder.findRequiredView(source, R.id.dialog_mylevel_score_desc_begin, "field 'scoreDescBegin'");
    target.scoreDescBegin = finder.castView(view, R.id.dialog_mylevel_score_desc_begin, "field 'scoreDescBegin'");
    view = finder.findRequiredView(source, R.id.dialog_mylevel_score_desc_end, "field 'scoreDescEnd'");
    target.scoreDescEnd = finder.castView(view, R.id.dialog_mylevel_score_desc_end, "field 'scoreDescEnd'");
  }

  /**
   * Nulls all six fields so the dialog no longer references its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.levelIcon = null;
    target.closeButton = null;
    target.myScoreTxt = null;
    target.myScoreProgress = null;
    target.scoreDescBegin = null;
    target.scoreDescEnd = null;
  }
}
