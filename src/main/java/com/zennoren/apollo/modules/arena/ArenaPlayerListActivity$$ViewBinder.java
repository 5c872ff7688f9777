/*
 * Connects the arena player list screen's view fields to the views in its layout and clears them
 * again. bind finds each view by its resource id through the Finder and stores it in the matching
 * field of the target activity. unbind sets those same twelve fields back to null, so the activity
 * holds no view references once it is unbound.
 */
package com.zennoren.apollo.modules.arena;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrenor.common.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;

/**
 * Generic over the activity type, so subclasses of ArenaPlayerListActivity can reuse the same
 * field wiring.
 */
public class ArenaPlayerListActivity$$ViewBinder<T extends ArenaPlayerListActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView throws with the quoted field description when an id is missing from source,
   * and castView does the same when the view has the wrong type, so a layout change that drops or
   * retypes a view fails here instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player_list, "field 'playerListView'");
    target.playerListView = finder.castView(view, R.id.player_list, "field 'playerListView'");
    // Container fields are declared as plain View, so the found view is stored without a castView
    // check.
    view = finder.findRequiredView(source, R.id.host_player_container, "field 'hostPlayerContainer'");
    target.hostPlayerContainer = view;
    view = finder.findRequiredView(source, R.id.host_empty_player_container, "field 'emptyHostPlayerContainer'");
    target.emptyHostPlayerContainer = view;
    // The avatar, medal, rank, score and sex views share ids such as avatar and rank_text, so the
    // layout must hold exactly one view for each of those ids.
    view = finder.findRequiredView(source, R.id.avatar, "field 'hostAvatar'");
    target.hostAvatar = finder.castView(view, R.id.avatar, "field 'hostAvatar'");
    view = finder.findRequiredView(source, R.id.empty_avatar, "field 'emptyHostAvatar'");
    target.emptyHostAvatar = finder.castView(view, R.id.empty_avatar, "field 'emptyHostAvatar'");
    view = finder.findRequiredView(source, R.id.rank_medal, "field 'hostMedal'");
    target.hostMedal = finder.castView(view, R.id.rank_medal, "field 'hostMedal'");
    view = finder.findRequiredView(source, R.id.rank_text, "field 'hostRankText'");
    target.hostRankText = finder.castView(view, R.id.rank_text, "field 'hostRankText'");
    view = finder.findRequiredView(source, R.id.score_text, "field 'hostScore'");
    target.hostScore = finder.castView(view, R.id.score_text, "field 'hostScore'");
    view = finder.findRequiredView(source, R.id.score_container, "field 'scoreContainer'");
    target.scoreContainer = view;
    view = finder.findRequiredView(source, R.id.prize_text, "field 'prizeTextView'");
    target.prizeTextView = finder.castView(view, R.id.prize_text, "field 'prizeTextView'");
    view = finder.findRequiredView(source, R.id.prize_container, "field 'prizeContainer'");
    target.prizeContainer = view;
    view = finder.findRequiredView(source, R.id.sex_icon, "field 'hostSexIcon'");
    target.hostSexIcon = finder.castView(view, R.id.sex_icon, "field 'hostSexIcon'");
  }

  /**
   * Must clear every field assigned in bind; a field added to bind but not here keeps its view
   * alive after unbind.
   */
  @Override public void unbind(T target) {
    target.playerListView = null;
    target.hostPlayerContainer = null;
    target.emptyHostPlayerContainer = null;
    target.hostAvatar = null;
    target.emptyHostAvatar = null;
    target.hostMedal = null;
    target.hostRankText = null;
    target.hostScore = null;
    target.scoreContainer = null;
    target.prizeTextView = null;
    target.prizeContainer = null;
    target.hostSexIcon = null;
  }
}
