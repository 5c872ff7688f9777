/*
 * Binds GameListActivity's seven tab-bar and pager views by id through ButterKnife. The TextView
 * and ViewPager fields go through castView to get their types, and findRequiredView makes the bind
 * fail when an id is absent. Each lookup is independent, so the binding order has no effect.
 * unbind nulls all seven fields so the activity stops holding the views.
 */
package com.zennoren.apollo.modules.gamelist;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

public class GameListActivity$$ViewBinder<T extends GameListActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_container, "field 'mMenuContainer'");
    target.mMenuContainer = view;
    view = finder.findRequiredView(source, R.id.fight_game, "field 'mFightView'");
    target.mFightView = view;
    view = finder.findRequiredView(source, R.id.fight_game_text, "field 'mFightTextView'");
    // castView types the found view as the TextView field; the plain View fields are assigned
    // directly.
    target.mFightTextView = finder.castView(view, R.id.fight_game_text, "field 'mFightTextView'");
    view = finder.findRequiredView(source, R.id.single_game, "field 'mSingleView'");
    target.mSingleView = view;
    view = finder.findRequiredView(source, R.id.single_game_text, "field 'mSingleTextView'");
    target.mSingleTextView = finder.castView(view, R.id.single_game_text, "field 'mSingleTextView'");
    view = finder.findRequiredView(source, R.id.indicator_line, "field 'mIndicatorLine'");
    target.mIndicatorLine = view;
    view = finder.findRequiredView(source, R.id.game_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.game_pager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, any use of these fields meets null until the next bind.
    target.mMenuContainer = null;
    target.mFightView = null;
    target.mFightTextView = null;
    target.mSingleView = null;
    target.mSingleTextView = null;
    target.mIndicatorLine = null;
    target.mViewPager = null;
  }
}
