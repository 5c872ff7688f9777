/*
 * Fills the view fields of PKResultLimitedArenaView from a view hierarchy through ButterKnife, and
 * clears them again. bind looks up twelve ids in source, casts each view to its field's type and
 * stores it in target. unbind sets the same twelve fields back to null.
 */
package com.zennoren.apollo.modules.limitedarena.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

public class PKResultLimitedArenaView$$ViewBinder<T extends com.zennoren.apollo.modules.limitedarena.view.PKResultLimitedArenaView> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how ids are resolved in source; here it is called with the view itself as
   * source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each findRequiredView result is cast before the next
    // lookup overwrites it.
    View view;
    // findRequiredView fails if the id is missing; the quoted field description goes into that
    // failure message.
    view = finder.findRequiredView(source, R.id.pkresult_codematch_result_bg, "field 'resultBg'");
    // castView converts the found View to the declared field type, so a layout element of a
    // different type fails here, not later.
    target.resultBg = finder.castView(view, R.id.pkresult_codematch_result_bg, "field 'resultBg'");
    view = finder.findRequiredView(source, R.id.pkresult_codematch_result_icon, "field 'resultIcon'");
    target.resultIcon = finder.castView(view, R.id.pkresult_codematch_result_icon, "field 'resultIcon'");
    view = finder.findRequiredView(source, R.id.retry_button_win, "field 'retryButtonWin'");
    target.retryButtonWin = finder.castView(view, R.id.retry_button_win, "field 'retryButtonWin'");
    // retryButtonLose is declared as a ViewGroup, so the view under retry_button_lose must be a
    // ViewGroup, not a Button.
    view = finder.findRequiredView(source, R.id.retry_button_lose, "field 'retryButtonLose'");
    target.retryButtonLose = finder.castView(view, R.id.retry_button_lose, "field 'retryButtonLose'");
    view = finder.findRequiredView(source, R.id.win_num, "field 'winNumTextView'");
    target.winNumTextView = finder.castView(view, R.id.win_num, "field 'winNumTextView'");
    view = finder.findRequiredView(source, R.id.rank, "field 'rankTextView'");
    target.rankTextView = finder.castView(view, R.id.rank, "field 'rankTextView'");
    view = finder.findRequiredView(source, R.id.rank_icon, "field 'rankChangeIcon'");
    target.rankChangeIcon = finder.castView(view, R.id.rank_icon, "field 'rankChangeIcon'");
    view = finder.findRequiredView(source, R.id.rank_change, "field 'rankChangeTextView'");
    target.rankChangeTextView = finder.castView(view, R.id.rank_change, "field 'rankChangeTextView'");
    view = finder.findRequiredView(source, R.id.reward_text, "field 'rewardText'");
    target.rewardText = finder.castView(view, R.id.reward_text, "field 'rewardText'");
    // The field names winRetryCointainer and loseRetryCointainer must match the target's fields
    // exactly, spelling included.
    view = finder.findRequiredView(source, R.id.win_retry_container, "field 'winRetryCointainer'");
    target.winRetryCointainer = finder.castView(view, R.id.win_retry_container, "field 'winRetryCointainer'");
    view = finder.findRequiredView(source, R.id.lose_retry_container, "field 'loseRetryCointainer'");
    target.loseRetryCointainer = finder.castView(view, R.id.lose_retry_container, "field 'loseRetryCointainer'");
    view = finder.findRequiredView(source, R.id.entrance_fee, "field 'entranceFeeTextView'");
    target.entranceFeeTextView = finder.castView(view, R.id.entrance_fee, "field 'entranceFeeTextView'");
  }

  /**
   * Each field set in bind is nulled here, so none of those views stays reachable through target
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.resultBg = null;
    target.resultIcon = null;
    target.retryButtonWin = null;
    target.retryButtonLose = null;
    target.winNumTextView = null;
    target.rankTextView = null;
    target.rankChangeIcon = null;
    target.rankChangeTextView = null;
    target.rewardText = null;
    target.winRetryCointainer = null;
    target.loseRetryCointainer = null;
    target.entranceFeeTextView = null;
  }
}
