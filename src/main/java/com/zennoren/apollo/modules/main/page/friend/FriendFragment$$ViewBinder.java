/*
 * Looks up each of FriendFragment's seven view fields by resource id in the given source and
 * stores it on the target, and clears them all again on unbind. bind must run once the layout
 * exists and before the fragment reads these fields. unbind sets every field back to null so the
 * fragment no longer holds views after they are torn down.
 */
package com.zennoren.apollo.modules.main.page.friend;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

public class FriendFragment$$ViewBinder<T extends com.zennoren.apollo.modules.main.page.friend.FriendFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * If an id is not found, findRequiredView throws, and the quoted text names the field. The
   * TextView and ViewPager fields also go through castView, which reports a view of the wrong type
   * in the same way.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_container, "field 'mMenuContainer'");
    target.mMenuContainer = view;
    view = finder.findRequiredView(source, R.id.myfriend, "field 'mMyFriendView'");
    target.mMyFriendView = view;
    view = finder.findRequiredView(source, R.id.myfriend_text, "field 'mMyFriendTextView'");
    target.mMyFriendTextView = (TextView) finder.castView(view, R.id.myfriend_text, "field 'mMyFriendTextView'");
    view = finder.findRequiredView(source, R.id.onlineuser, "field 'mOnlineUserView'");
    target.mOnlineUserView = view;
    view = finder.findRequiredView(source, R.id.onlineuser_text, "field 'mOnlineUserTextView'");
    target.mOnlineUserTextView = (TextView) finder.castView(view, R.id.onlineuser_text, "field 'mOnlineUserTextView'");
    view = finder.findRequiredView(source, R.id.indicator_line, "field 'mIndicatorLine'");
    target.mIndicatorLine = view;
    view = finder.findRequiredView(source, R.id.friend_pager, "field 'mFriendViewPager'");
    target.mFriendViewPager = (ViewPager) finder.castView(view, R.id.friend_pager, "field 'mFriendViewPager'");
  }

  @Override public void unbind(T target) {
    target.mMenuContainer = null;
    target.mMyFriendView = null;
    target.mMyFriendTextView = null;
    target.mOnlineUserView = null;
    target.mOnlineUserTextView = null;
    target.mIndicatorLine = null;
    target.mFriendViewPager = null;
  }
}
