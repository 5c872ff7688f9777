/*
 * Fills the six view fields of a SearchFriendActivity from its layout and clears them again. bind
 * must run before the activity touches those fields. For each field it looks the view up by id,
 * which fails if the id is absent, and then casts it to the field's declared type. unbind sets all
 * six fields back to null, so the target no longer holds the views.
 */
package com.zennoren.apollo.modules.friend;

import android.view.View;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

public class SearchFriendActivity$$ViewBinder<T extends SearchFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the field in the error raised when the id cannot be found in the
    // source.
    view = finder.findRequiredView(source, R.id.search_edittext, "field 'searchEdittext'");
    target.searchEdittext = finder.castView(view, R.id.search_edittext, "field 'searchEdittext'");
    view = finder.findRequiredView(source, R.id.cancel_seach_text, "field 'cancelSeachText'");
    target.cancelSeachText = finder.castView(view, R.id.cancel_seach_text, "field 'cancelSeachText'");
    view = finder.findRequiredView(source, R.id.search_container, "field 'searchContainer'");
    target.searchContainer = finder.castView(view, R.id.search_container, "field 'searchContainer'");
    view = finder.findRequiredView(source, R.id.search_list, "field 'searchList'");
    target.searchList = finder.castView(view, R.id.search_list, "field 'searchList'");
    view = finder.findRequiredView(source, R.id.search_button_text, "field 'searchButtonText'");
    target.searchButtonText = finder.castView(view, R.id.search_button_text, "field 'searchButtonText'");
    view = finder.findRequiredView(source, R.id.search_button, "field 'searchButton'");
    target.searchButton = finder.castView(view, R.id.search_button, "field 'searchButton'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the same target can be bound again
   * later.
   */
  @Override public void unbind(T target) {
    target.searchEdittext = null;
    target.cancelSeachText = null;
    target.searchContainer = null;
    target.searchList = null;
    target.searchButtonText = null;
    target.searchButton = null;
  }
}
