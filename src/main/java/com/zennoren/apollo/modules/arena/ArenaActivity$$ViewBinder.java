/*
 * Connects the views of an ArenaActivity layout to the activity's package-visible fields, and
 * detaches them again. bind takes each layout id in turn and looks it up through the ButterKnife
 * Finder. It casts the view to the field's declared type, or assigns it unchanged when the field
 * is a plain View. unbind nulls the same fields. Both methods mirror the @Bind annotations in
 * ArenaActivity. A field added there needs a matching lookup in bind and a matching null in
 * unbind, or the activity keeps a stale or missing reference.
 */
package com.zennoren.apollo.modules.arena;

import android.view.View;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

/**
 * The type parameter is bounded by ArenaActivity, so a subclass of the activity can be bound
 * through this binder and still receive every field listed here.
 */
public class ArenaActivity$$ViewBinder<T extends ArenaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder hides whether source is an Activity or a View. Each quoted description, such as
   * "field 'playerListView'", names the target field and goes into the error message the Finder
   * reports when an id cannot be found or cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time when the id is absent from the inflated layout, so a
    // layout change that drops one of these ids shows up immediately on screen creation, not as a
    // later null.
    view = finder.findRequiredView(source, R.id.player_list, "field 'playerListView'");
    // castView converts the found view to the field's declared type, here PullToRefreshListView. A
    // layout element of another type fails here with the same field description.
    target.playerListView = finder.castView(view, R.id.player_list, "field 'playerListView'");
    view = finder.findRequiredView(source, R.id.host_player_container, "field 'hostPlayerContainer'");
    // hostPlayerContainer is declared as View, so the found view is stored directly with no cast
    // step; the same holds for every container and area field assigned this way.
    target.hostPlayerContainer = view;
    view = finder.findRequiredView(source, R.id.host_empty_player_container, "field 'emptyHostPlayerContainer'");
    target.emptyHostPlayerContainer = view;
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
    view = finder.findRequiredView(source, R.id.ticket_price_text, "field 'ticketPriceText'");
    target.ticketPriceText = finder.castView(view, R.id.ticket_price_text, "field 'ticketPriceText'");
    view = finder.findRequiredView(source, R.id.jackpot, "field 'jackpotContainer'");
    // jackpotContainer is cast to LinearLayout because the activity hands it to
    // ArenaJackpotController, which takes that type.
    target.jackpotContainer = finder.castView(view, R.id.jackpot, "field 'jackpotContainer'");
    view = finder.findRequiredView(source, R.id.play_btn_area, "field 'playBtnArea'");
    target.playBtnArea = view;
    view = finder.findRequiredView(source, R.id.see_all_button, "field 'seeAllButton'");
    target.seeAllButton = view;
    view = finder.findRequiredView(source, R.id.coin_rain_view, "field 'arenaCoinRainAnimationView'");
    // Each of these four animation views is cast to its own arena view class. The activity later
    // calls play on them, so the layout must declare those exact classes under these ids.
    target.arenaCoinRainAnimationView = finder.castView(view, R.id.coin_rain_view, "field 'arenaCoinRainAnimationView'");
    view = finder.findRequiredView(source, R.id.arena_shine_view, "field 'shineAnimationView'");
    target.shineAnimationView = finder.castView(view, R.id.arena_shine_view, "field 'shineAnimationView'");
    view = finder.findRequiredView(source, R.id.bubble_animation_view, "field 'arenaBubbleAnimationView'");
    target.arenaBubbleAnimationView = finder.castView(view, R.id.bubble_animation_view, "field 'arenaBubbleAnimationView'");
    view = finder.findRequiredView(source, R.id.arena_zooming_animation_view, "field 'arenaZoomingAnimationView'");
    target.arenaZoomingAnimationView = finder.castView(view, R.id.arena_zooming_animation_view, "field 'arenaZoomingAnimationView'");
    view = finder.findRequiredView(source, R.id.lucky_arena_area, "field 'luckyArenaArea'");
    // luckyArenaArea is kept as a plain View because the activity only sets its click listener on
    // it and posts delayed work through it.
    target.luckyArenaArea = view;
    view = finder.findRequiredView(source, R.id.lucky_arena_area_bg, "field 'luckyArenaAreaBg'");
    target.luckyArenaAreaBg = view;
    view = finder.findRequiredView(source, R.id.arena_lucky_line, "field 'luckyLine'");
    target.luckyLine = finder.castView(view, R.id.arena_lucky_line, "field 'luckyLine'");
    view = finder.findRequiredView(source, R.id.lucky_avatar, "field 'luckyAvatar'");
    target.luckyAvatar = finder.castView(view, R.id.lucky_avatar, "field 'luckyAvatar'");
    view = finder.findRequiredView(source, R.id.lucky_medal, "field 'luckMedal'");
    target.luckMedal = finder.castView(view, R.id.lucky_medal, "field 'luckMedal'");
    view = finder.findRequiredView(source, R.id.next_lucky_coin, "field 'nextLuckCoinText'");
    target.nextLuckCoinText = finder.castView(view, R.id.next_lucky_coin, "field 'nextLuckCoinText'");
    view = finder.findRequiredView(source, R.id.next_lucky_num, "field 'nextLuckyNumText'");
    target.nextLuckyNumText = finder.castView(view, R.id.next_lucky_num, "field 'nextLuckyNumText'");
    view = finder.findRequiredView(source, R.id.challenge_num_prefix, "field 'challengeNumPrefix'");
    target.challengeNumPrefix = finder.castView(view, R.id.challenge_num_prefix, "field 'challengeNumPrefix'");
    view = finder.findRequiredView(source, R.id.hit_arena_num_text, "field 'hitArenaNumText'");
    target.hitArenaNumText = finder.castView(view, R.id.hit_arena_num_text, "field 'hitArenaNumText'");
    view = finder.findRequiredView(source, R.id.lucky_left_desc, "field 'luckyLeftDescTextView'");
    target.luckyLeftDescTextView = finder.castView(view, R.id.lucky_left_desc, "field 'luckyLeftDescTextView'");
    view = finder.findRequiredView(source, R.id.lucky_right_desc, "field 'luckyRightDescTextView'");
    target.luckyRightDescTextView = finder.castView(view, R.id.lucky_right_desc, "field 'luckyRightDescTextView'");
    view = finder.findRequiredView(source, R.id.lottery_win_text, "field 'lotteryWinTextView'");
    target.lotteryWinTextView = finder.castView(view, R.id.lottery_win_text, "field 'lotteryWinTextView'");
    view = finder.findRequiredView(source, R.id.lottery_cur_coin_num, "field 'lotteryCurCoinNumTextView'");
    target.lotteryCurCoinNumTextView = finder.castView(view, R.id.lottery_cur_coin_num, "field 'lotteryCurCoinNumTextView'");
    view = finder.findRequiredView(source, R.id.lucky_more, "field 'luckyMoreIcon'");
    target.luckyMoreIcon = finder.castView(view, R.id.lucky_more, "field 'luckyMoreIcon'");
  }

  /**
   * Clears every field bound above, in the same order, so the activity holds no view references
   * after unbinding; views not listed in bind are left untouched.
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
    target.ticketPriceText = null;
    target.jackpotContainer = null;
    target.playBtnArea = null;
    target.seeAllButton = null;
    target.arenaCoinRainAnimationView = null;
    target.shineAnimationView = null;
    target.arenaBubbleAnimationView = null;
    target.arenaZoomingAnimationView = null;
    target.luckyArenaArea = null;
    target.luckyArenaAreaBg = null;
    target.luckyLine = null;
    target.luckyAvatar = null;
    target.luckMedal = null;
    target.nextLuckCoinText = null;
    target.nextLuckyNumText = null;
    target.challengeNumPrefix = null;
    target.hitArenaNumText = null;
    target.luckyLeftDescTextView = null;
    target.luckyRightDescTextView = null;
    target.lotteryWinTextView = null;
    target.lotteryCurCoinNumTextView = null;
    target.luckyMoreIcon = null;
  }
}
