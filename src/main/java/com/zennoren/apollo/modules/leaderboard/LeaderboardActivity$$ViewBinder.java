/*
 * Connects the LeaderboardActivity view fields to its layout: bind looks up the user background
 * image and the rank list by id, failing if either is absent, and casts each into the target's
 * field. unbind sets both fields back to null so the activity no longer holds the views.
 */
package com.zennoren.apollo.modules.leaderboard;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

public class LeaderboardActivity$$ViewBinder<T extends LeaderboardActivity> implements ButterKnife.ViewBinder<T> {
  
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_background, "field 'selfBackgroundView'");
    target.selfBackgroundView = (com.zennoren.apollo.modules.leaderboard.LBRoundCornerImageView) finder.castView(
        view, R.id.user_background, "field 'selfBackgroundView'");
    
    view = finder.findRequiredView(source, R.id.rank_listview, "field 'rankListView'");
    target.rankListView = (ListView) finder.castView(
        view, R.id.rank_listview, "field 'rankListView'");
    
  }
  
  @Override
  public void unbind(final T target) {
    target.selfBackgroundView = null;
    target.rankListView = null;
  }
}
