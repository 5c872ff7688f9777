/*
 * Connects the lottery screen's five view fields to views in the inflated layout. bind looks up
 * each required view by resource id and casts it to the field's type, and unbind sets the same
 * five fields back to null so the activity stops holding the views.
 */
package com.zennoren.apollo.modules.arena;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;

public class ArenaLotteryActivity$$ViewBinder<T extends ArenaLotteryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.next_prize_num, "field 'nextPrizeNumText'");
    target.nextPrizeNumText = (TextView) finder.castView(view, R.id.next_prize_num, "field 'nextPrizeNumText'");
    view = finder.findRequiredView(source, R.id.next_challenge_num, "field 'nextChallengeNumText'");
    target.nextChallengeNumText = (TextView) finder.castView(view, R.id.next_challenge_num, "field 'nextChallengeNumText'");
    view = finder.findRequiredView(source, R.id.progress_container, "field 'progressContainer'");
    target.progressContainer = (RelativeLayout) finder.castView(view, R.id.progress_container, "field 'progressContainer'");
    view = finder.findRequiredView(source, R.id.lottery_progress, "field 'progressView'");
    // No cast is needed because the activity only changes this view's layout width, which any View
    // supports.
    target.progressView = view;
    view = finder.findRequiredView(source, R.id.player_list, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.player_list, "field 'listView'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same set, so the views are not kept
   * reachable through the activity.
   */
  @Override public void unbind(T target) {
    target.nextPrizeNumText = null;
    target.nextChallengeNumText = null;
    target.progressContainer = null;
    target.progressView = null;
    target.listView = null;
  }
}
