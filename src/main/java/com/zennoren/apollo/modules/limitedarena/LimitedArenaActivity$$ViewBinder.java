/*
 * Binds eleven TextView fields of LimitedArenaActivity to views looked up by id, and clears those
 * fields again on unbind. bind has to run after the activity's layout exists, because each lookup
 * is required and stops at the first id it cannot find. unbind sets the same eleven fields back to
 * null, so after it the activity must not touch them.
 */
package com.zennoren.apollo.modules.limitedarena;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

/**
 * ViewBinder of com.zennoren.apollo.modules.limitedarena.LimitedArenaActivity
 * class LimitedArenaActivity$$ViewBinder<T extends LimitedArenaActivity> implements ViewBinder<T>
 */
public class LimitedArenaActivity$$ViewBinder<T extends com.zennoren.apollo.modules.limitedarena.LimitedArenaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view in source, then casts it to the field's type before assigning it to target.
   * The quoted string only names the field in the error raised when the id is absent or the view
   * has the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup. It holds the found view only between the lookup
    // and the cast that follows it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.limitedarena_globalmsg_content, "field 'mGlobalMsgTxt'");
    target.mGlobalMsgTxt = finder.castView(view, R.id.limitedarena_globalmsg_content, "field 'mGlobalMsgTxt'");
    view = (View) finder.findRequiredView(source, R.id.limitedarena_rank_1_prize, "field 'mIngRank1Prize'");
    target.mIngRank1Prize = finder.castView(view, R.id.limitedarena_rank_1_prize, "field 'mIngRank1Prize'");
    view = (View) finder.findRequiredView(source, R.id.limitedarena_rank_2_prize, "field 'mIngRank2Prize'");
    target.mIngRank2Prize = finder.castView(view, R.id.limitedarena_rank_2_prize, "field 'mIngRank2Prize'");
    view = (View) finder.findRequiredView(source, R.id.limitedarena_rank_3_prize, "field 'mIngRank3Prize'");
    target.mIngRank3Prize = finder.castView(view, R.id.limitedarena_rank_3_prize, "field 'mIngRank3Prize'");
    // The id ending in "others_prize" fills mIngRank4Prize, so the fourth ongoing-prize field
    // shows the prize for every rank below third.
    view = (View) finder.findRequiredView(source, R.id.limitedarena_rank_others_prize, "field 'mIngRank4Prize'");
    target.mIngRank4Prize = finder.castView(view, R.id.limitedarena_rank_others_prize, "field 'mIngRank4Prize'");
    view = (View) finder.findRequiredView(source, R.id.limitedarena_myrank_left_desc, "field 'mIngMyRankLeftDesc'");
    target.mIngMyRankLeftDesc = finder.castView(view, R.id.limitedarena_myrank_left_desc, "field 'mIngMyRankLeftDesc'");
    view = (View) finder.findRequiredView(source, R.id.limitedarena_myrank_right_desc, "field 'mIngMyRankRightDesc'");
    target.mIngMyRankRightDesc = finder.castView(view, R.id.limitedarena_myrank_right_desc, "field 'mIngMyRankRightDesc'");
    // These four ids fill the mWaitingRank fields, which are a separate set from the mIngRank
    // fields bound above.
    view = (View) finder.findRequiredView(source, R.id.limitedarena_prize_1_number, "field 'mWaitingRank1Prize'");
    target.mWaitingRank1Prize = finder.castView(view, R.id.limitedarena_prize_1_number, "field 'mWaitingRank1Prize'");
    view = (View) finder.findRequiredView(source, R.id.limitedarena_prize_2_number, "field 'mWaitingRank2Prize'");
    target.mWaitingRank2Prize = finder.castView(view, R.id.limitedarena_prize_2_number, "field 'mWaitingRank2Prize'");
    view = (View) finder.findRequiredView(source, R.id.limitedarena_prize_3_number, "field 'mWaitingRank3Prize'");
    target.mWaitingRank3Prize = finder.castView(view, R.id.limitedarena_prize_3_number, "field 'mWaitingRank3Prize'");
    view = (View) finder.findRequiredView(source, R.id.limitedarena_prize_4_number, "field 'mWaitingRank4Prize'");
    target.mWaitingRank4Prize = finder.castView(view, R.id.limitedarena_prize_4_number, "field 'mWaitingRank4Prize'");
  }
  @Override
  public void unbind(T target) {
    target.mGlobalMsgTxt = null;
    target.mIngRank1Prize = null;
    target.mIngRank2Prize = null;
    target.mIngRank3Prize = null;
    target.mIngRank4Prize = null;
    target.mIngMyRankLeftDesc = null;
    target.mIngMyRankRightDesc = null;
    target.mWaitingRank1Prize = null;
    target.mWaitingRank2Prize = null;
    target.mWaitingRank3Prize = null;
    target.mWaitingRank4Prize = null;
  }
}
