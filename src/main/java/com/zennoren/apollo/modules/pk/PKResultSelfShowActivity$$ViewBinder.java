/*
 * Copies thirteen views from the inflated layout into the matching fields of the result activity,
 * and clears them again. bind looks up each view by its resource id with findRequiredView and then
 * casts it to the field's declared type with castView. The quoted field text is the description
 * that ButterKnife puts into its error when a required view is missing or has the wrong type.
 * unbind sets the same thirteen fields to null, so both methods must list the same fields.
 */
package com.zennoren.apollo.modules.pk;

import android.view.View;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

/**
 * The type bound lets this one binder serve the activity and any subclass of it, because the
 * subclass inherits the same fields.
 */
public class PKResultSelfShowActivity$$ViewBinder<T extends PKResultSelfShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds the view and then assigns the
    // cast result, so a missing id fails before its field is written.
    View view;
    view = finder.findRequiredView(source, R.id.pkresult_self_result_bg, "field 'mResultBgImg'");
    target.mResultBgImg = finder.castView(view, R.id.pkresult_self_result_bg, "field 'mResultBgImg'");
    view = finder.findRequiredView(source, R.id.pkresult_self_result_icon, "field 'mResultIconImg'");
    target.mResultIconImg = finder.castView(view, R.id.pkresult_self_result_icon, "field 'mResultIconImg'");
    view = finder.findRequiredView(source, R.id.pkresult_self_score_text, "field 'mScoreTxt'");
    target.mScoreTxt = finder.castView(view, R.id.pkresult_self_score_text, "field 'mScoreTxt'");
    view = finder.findRequiredView(source, R.id.pkresult_self_coins_button, "field 'mCoinCaculatingButton'");
    target.mCoinCaculatingButton = finder.castView(view, R.id.pkresult_self_coins_button, "field 'mCoinCaculatingButton'");
    view = finder.findRequiredView(source, R.id.pkresult_self_coins_caculating, "field 'mCoinCaculatingTxt'");
    target.mCoinCaculatingTxt = finder.castView(view, R.id.pkresult_self_coins_caculating, "field 'mCoinCaculatingTxt'");
    view = finder.findRequiredView(source, R.id.pkresult_self_coins_caculating_dot, "field 'mCoinCaculatingDotTxt'");
    target.mCoinCaculatingDotTxt = finder.castView(view, R.id.pkresult_self_coins_caculating_dot, "field 'mCoinCaculatingDotTxt'");
    view = finder.findRequiredView(source, R.id.pkresult_self_coins_txt, "field 'mCoinTxt'");
    target.mCoinTxt = finder.castView(view, R.id.pkresult_self_coins_txt, "field 'mCoinTxt'");
    view = finder.findRequiredView(source, R.id.pkresult_self_action_button, "field 'mActionButton'");
    target.mActionButton = finder.castView(view, R.id.pkresult_self_action_button, "field 'mActionButton'");
    view = finder.findRequiredView(source, R.id.pkresult_self_history_icon, "field 'mHistoryIcon'");
    target.mHistoryIcon = finder.castView(view, R.id.pkresult_self_history_icon, "field 'mHistoryIcon'");
    view = finder.findRequiredView(source, R.id.self_score_container, "field 'scoreContainer'");
    target.scoreContainer = finder.castView(view, R.id.self_score_container, "field 'scoreContainer'");
    view = finder.findRequiredView(source, R.id.self_rank_container, "field 'rankContainer'");
    target.rankContainer = finder.castView(view, R.id.self_rank_container, "field 'rankContainer'");
    view = finder.findRequiredView(source, R.id.self_codematch_container, "field 'codeMatchContainer'");
    target.codeMatchContainer = finder.castView(view, R.id.self_codematch_container, "field 'codeMatchContainer'");
    view = finder.findRequiredView(source, R.id.self_limitedarena_container, "field 'limitedArenaContainer'");
    target.limitedArenaContainer = finder.castView(view, R.id.self_limitedarena_container, "field 'limitedArenaContainer'");
  }

  /**
   * Nulls every field that bind assigned, so the activity holds no view references after
   * unbinding. A field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.mResultBgImg = null;
    target.mResultIconImg = null;
    target.mScoreTxt = null;
    target.mCoinCaculatingButton = null;
    target.mCoinCaculatingTxt = null;
    target.mCoinCaculatingDotTxt = null;
    target.mCoinTxt = null;
    target.mActionButton = null;
    target.mHistoryIcon = null;
    target.scoreContainer = null;
    target.rankContainer = null;
    target.codeMatchContainer = null;
    target.limitedArenaContainer = null;
  }
}
