/*
 * Looks up the invite dialog's six views by id in the source and stores them in the dialog's
 * fields. If an id is missing, findRequiredView fails and names the field in the quoted
 * description. castView converts the view to Button, PullToRefreshHorizontalScrollView or GridView
 * where the field has that type. unbind sets the same six fields to null, so bind must run again
 * before the fields are used.
 */
package com.zennoren.apollo.modules.pk.solo;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.zennoren.apollo.R;

public class InviteFriendDialog$$ViewBinder<T extends InviteFriendDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The WeChat and QQ entries and the empty placeholder are stored as plain View, so they are
    // assigned without a castView step.
    view = (View) finder.findRequiredView(source, R.id.invite_sns_wechat, "field 'inviteWechatLayout'");
    target.inviteWechatLayout = view;
    view = (View) finder.findRequiredView(source, R.id.invite_sns_qq, "field 'inviteQQLayout'");
    target.inviteQQLayout = view;
    view = (View) finder.findRequiredView(source, R.id.invite_cancel_btn, "field 'cancelButton'");
    target.cancelButton = (Button) finder.castView(view, R.id.invite_cancel_btn, "field 'cancelButton'");
    view = (View) finder.findRequiredView(source, R.id.invite_friends_scrollview, "field 'onlineFriendsScrollView'");
    target.onlineFriendsScrollView = (PullToRefreshHorizontalScrollView) finder.castView(view, R.id.invite_friends_scrollview, "field 'onlineFriendsScrollView'");
    view = (View) finder.findRequiredView(source, R.id.invite_friends_gridview, "field 'onlineFriendsGridView'");
    target.onlineFriendsGridView = (GridView) finder.castView(view, R.id.invite_friends_gridview, "field 'onlineFriendsGridView'");
    view = (View) finder.findRequiredView(source, R.id.invite_friends_none_layout, "field 'onlineFriendsEmptyView'");
    target.onlineFriendsEmptyView = view;
  }

  @Override
  public void unbind(T target) {
    target.inviteWechatLayout = null;
    target.inviteQQLayout = null;
    target.cancelButton = null;
    target.onlineFriendsScrollView = null;
    target.onlineFriendsGridView = null;
    target.onlineFriendsEmptyView = null;
  }
}
