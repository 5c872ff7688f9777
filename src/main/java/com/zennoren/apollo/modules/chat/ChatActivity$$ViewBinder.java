/*
 * Looks up the add-friend bar and add-friend button in the given source view and stores them on
 * the chat screen's fields; unbind clears both fields back to null.
 */
package com.zennoren.apollo.modules.chat;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.zennoren.apollo.R;

public class ChatActivity$$ViewBinder<T extends com.zennoren.apollo.modules.chat.ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.add_friend_bar, "field 'addFriendBar'");
    target.addFriendBar = view;
    view = (View) finder.findRequiredView(source, R.id.add_friend_button, "field 'addFriendButton'");
    // The button is located as a plain View first, then cast to Button by the finder.
    target.addFriendButton = (Button) finder.castView(view, R.id.add_friend_button, "field 'addFriendButton'");
  }

  @Override public void unbind(T target) {
    target.addFriendBar = null;
    target.addFriendButton = null;
  }
}
