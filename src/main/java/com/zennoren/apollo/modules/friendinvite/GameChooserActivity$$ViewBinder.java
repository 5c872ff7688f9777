/*
 * Binds GameChooserActivity's grid: bind looks up game_chooser_gridview in the source, throws if
 * it is absent, casts it to GridView and stores it in mGameGridview. unbind clears that field.
 */
package com.zennoren.apollo.modules.friendinvite;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

public class GameChooserActivity$$ViewBinder<T extends GameChooserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.game_chooser_gridview, "field 'mGameGridview'");
    target.mGameGridview = (GridView) finder.castView(view, R.id.game_chooser_gridview, "field 'mGameGridview'");
  }

  @Override public void unbind(T target) {
    target.mGameGridview = null;
  }
}
