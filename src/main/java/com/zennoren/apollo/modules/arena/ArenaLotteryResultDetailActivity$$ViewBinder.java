/*
 * Connects the result detail screen's five view fields to views in the layout. bind finds each
 * required view by id and casts the avatar and the two texts, while root and shareBtn stay plain
 * Views. unbind sets all five fields back to null.
 */
package com.zennoren.apollo.modules.arena;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;

public class ArenaLotteryResultDetailActivity$$ViewBinder<T extends ArenaLotteryResultDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.arena_lottery_result_root, "field 'root'");
    target.root = view;
    view = finder.findRequiredView(source, R.id.lucky_avatar, "field 'avatarImage'");
    target.avatarImage = (RoundImageView) finder.castView(view, R.id.lucky_avatar, "field 'avatarImage'");
    view = finder.findRequiredView(source, R.id.challenge_num_text, "field 'challengeNumText'");
    target.challengeNumText = (TextView) finder.castView(view, R.id.challenge_num_text, "field 'challengeNumText'");
    view = finder.findRequiredView(source, R.id.coin_text, "field 'coinNumText'");
    target.coinNumText = (TextView) finder.castView(view, R.id.coin_text, "field 'coinNumText'");
    view = finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn'");
    target.shareBtn = view;
  }

  /**
   * Clears the same five fields that bind set.
   */
  @Override public void unbind(T target) {
    target.root = null;
    target.avatarImage = null;
    target.challengeNumText = null;
    target.coinNumText = null;
    target.shareBtn = null;
  }
}
