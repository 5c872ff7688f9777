/*
 * Looks up the view with id listview in the source and stores it in the activity's
 * arenaResultListView field on bind, then sets that field back to null on unbind.
 */
package com.zennoren.apollo.modules.arena;

import android.view.View;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

// Generated code from Butter Knife. Do not modify!
public class ArenaResultListActivity$$ViewBinder<T extends com.zennoren.apollo.modules.arena.ArenaResultListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field so that a missing view can be reported against
    // it.
    view = finder.findRequiredView(source, R.id.listview, "field 'arenaResultListView'");
    target.arenaResultListView = finder.castView(view, R.id.listview, "field 'arenaResultListView'");
  }

  @Override public void unbind(T target) {
    target.arenaResultListView = null;
  }
}
