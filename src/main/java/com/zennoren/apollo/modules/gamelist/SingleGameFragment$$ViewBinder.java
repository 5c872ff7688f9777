/*
 * Connects SingleGameFragment's two @Bind fields to views in the inflated layout. bind looks up
 * the list and loading views by id and casts the list to PullToRefreshListView. unbind clears both
 * fields.
 */
package com.zennoren.apollo.modules.gamelist;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class SingleGameFragment$$ViewBinder<T extends com.zennoren.apollo.modules.gamelist.SingleGameFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.single_game_listview, "field 'gameListView'");
    target.gameListView = finder.<PullToRefreshListView>castView(view, R.id.single_game_listview, "field 'gameListView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = view;
  }

  /**
   * Nulling both fields drops the fragment's references to the views.
   */
  @Override public void unbind(T target) {
    target.gameListView = null;
    target.loadingView = null;
  }
}
