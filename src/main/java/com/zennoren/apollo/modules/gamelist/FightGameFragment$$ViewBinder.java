/*
 * Binds FightGameFragment's list and loading views by id through ButterKnife, using
 * findRequiredView so that a missing id fails the bind. unbind clears both fields so the fragment
 * no longer holds the views.
 */
package com.zennoren.apollo.modules.gamelist;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;

public class FightGameFragment$$ViewBinder<T extends FightGameFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fight_game_listview, "field 'gameListView'");
    // castView types the found view as the PullToRefreshListView field.
    target.gameListView = finder.castView(view, R.id.fight_game_listview, "field 'gameListView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = view;
  }

  @Override
  public void unbind(T target) {
    target.gameListView = null;
    target.loadingView = null;
  }
}
