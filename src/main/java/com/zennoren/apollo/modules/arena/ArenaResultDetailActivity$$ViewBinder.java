/*
 * Wires the views of an ArenaResultDetailActivity layout to that activity's fields and later
 * clears them. bind looks up each id in source through the Finder, requiring the view to exist,
 * and casts it to the field's declared type. unbind nulls the same twelve fields, so the target no
 * longer holds view references. bind must run after the layout is in place so every id can be
 * found.
 */
package com.zennoren.apollo.modules.arena;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrenor.common.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;

public class ArenaResultDetailActivity$$ViewBinder<T extends ArenaResultDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each find is immediately followed by the assignment
    // that consumes it.
    View view;
    view = finder.findRequiredView(source, R.id.host_player_container, "field 'hostPlayerContainer'");
    // hostPlayerContainer and playArenaBtn are declared as plain View, so they are assigned
    // directly without castView.
    target.hostPlayerContainer = view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'hostAvatar'");
    // castView narrows the found view to the field's type, here RoundImageView; the quoted field
    // name only labels the error raised when the lookup or cast fails.
    target.hostAvatar = finder.castView(view, R.id.avatar, "field 'hostAvatar'");
    view = finder.findRequiredView(source, R.id.rank_medal, "field 'hostMedal'");
    target.hostMedal = finder.castView(view, R.id.rank_medal, "field 'hostMedal'");
    view = finder.findRequiredView(source, R.id.rank_text, "field 'hostRankText'");
    target.hostRankText = finder.castView(view, R.id.rank_text, "field 'hostRankText'");
    view = finder.findRequiredView(source, R.id.score_desc, "field 'hostScoreDescText'");
    target.hostScoreDescText = finder.castView(view, R.id.score_desc, "field 'hostScoreDescText'");
    view = finder.findRequiredView(source, R.id.score_text, "field 'hostScore'");
    target.hostScore = finder.castView(view, R.id.score_text, "field 'hostScore'");
    view = finder.findRequiredView(source, R.id.sex_icon, "field 'hostSexIcon'");
    target.hostSexIcon = finder.castView(view, R.id.sex_icon, "field 'hostSexIcon'");
    view = finder.findRequiredView(source, R.id.prize_desc, "field 'hostPrizeDescText'");
    target.hostPrizeDescText = finder.castView(view, R.id.prize_desc, "field 'hostPrizeDescText'");
    view = finder.findRequiredView(source, R.id.prize_text, "field 'hostPrizeText'");
    target.hostPrizeText = finder.castView(view, R.id.prize_text, "field 'hostPrizeText'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.arena_desc_text, "field 'arenaDescTextView'");
    target.arenaDescTextView = finder.castView(view, R.id.arena_desc_text, "field 'arenaDescTextView'");
    view = finder.findRequiredView(source, R.id.play_arena_btn, "field 'playArenaBtn'");
    target.playArenaBtn = view;
  }

  @Override
  public void unbind(T target) {
    // Only the references are dropped; the views themselves are left untouched, and the fields are
    // cleared in the same order bind set them.
    target.hostPlayerContainer = null;
    target.hostAvatar = null;
    target.hostMedal = null;
    target.hostRankText = null;
    target.hostScoreDescText = null;
    target.hostScore = null;
    target.hostSexIcon = null;
    target.hostPrizeDescText = null;
    target.hostPrizeText = null;
    target.listView = null;
    target.arenaDescTextView = null;
    target.playArenaBtn = null;
  }
}
