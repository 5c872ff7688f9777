/*
 * Provides a screen that looks up one user by the typed search text, shows the match as a single
 * list row, and from that row opens the user's profile, starts a chat or sends a friend request.
 * onCreate sets the layout, binds the annotated views and then calls initView, which wires every
 * listener. Typing shows a search button that calls FriendManager.searchFriend. The callback
 * either hands a one-element list to SearchListAdapter or shows a not-found dialog or toast. Focus
 * on the search box swaps the title bar for a cancel text.
 */
package com.zennoren.apollo.modules.friend;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.view.ApolloDialog;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.friend.FriendManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.business.validatefriend.ValidateManager;
import com.zennoren.apollo.modules.chat.ChatActivity;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.friend.FriendType;
import com.zennoren.apollo.protocol.protobuf.friend.SearchFriendRsp;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friend.SearchFriendRequest;
import com.zennoren.apollo.util.LocationUtils;

import java.util.ArrayList;

public class SearchFriendActivity extends TitleBarActivity {
	@Bind(R.id.search_edittext)EditText searchEdittext;
	@Bind(R.id.cancel_seach_text)TextView cancelSeachText;
	@Bind(R.id.search_container)RelativeLayout searchContainer;
	@Bind(R.id.search_list)ListView searchList;
	@Bind(R.id.search_button_text)TextView searchButtonText;
	@Bind(R.id.search_button)RelativeLayout searchButton;
	/**
	 * Screen density is cached by initView so the focus listener can convert dp to pixels.
	 */
	private float density;
	private SearchListAdapter searchListAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before binding, because binding finds the annotated ids in it,
		// and initView relies on the bound fields.
		this.setContentView(R.layout.layout_search_friend);
		ButterKnife.bind(this);
		initView();
	}

	/**
	 * This override is empty, so no title bar setup happens here; only the focus listener changes
	 * the title bar's visibility.
	 */
	@Override
	protected void initTitleBar() {
	}

	private void initView() {
		density = getResources().getDisplayMetrics().density;
		showVideoBackground();
		cancelSeachText.setVisibility(View.GONE);
		// While the search box has focus, the title bar is hidden, the cancel text is shown and
		// the container is pushed down by 8 dp. Losing focus reverses all three.
		searchEdittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				titleBar.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
				cancelSeachText.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchContainer.getLayoutParams();
				// Converts 8 dp to pixels with rounding: at density 2.0 the value is 8*2+0.5 =
				// 16.5, cast to 16, and at 1.5 it is 12.5, cast to 12.
				layoutParams.topMargin = hasFocus ? (int)(8 * density + 0.5f) : 0;
				searchContainer.setLayoutParams(layoutParams);
			}
		});
		// Any edit hides the old result list before the text changes. After the change, the search
		// button is shown only for non-empty text and is labelled with the search prefix plus the
		// current text.
		searchEdittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				searchButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
				searchButtonText.setText("搜索：" + s.toString());				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				searchList.setVisibility(View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		cancelSeachText.setClickable(true);
		cancelSeachText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With an empty box, the cancel text closes the screen. Otherwise it drops focus,
				// which restores the title bar through the focus listener, clears the text, which
				// hides the search button, and hides the keyboard.
				if(TextUtils.isEmpty(searchEdittext.getText().toString())) {
					finish();
					return;
				}
				searchEdittext.clearFocus();
				searchEdittext.setText("");
				hideSoftKeyboard();
			}
		});
		searchListAdapter = new SearchListAdapter();
		searchList.setAdapter(searchListAdapter);
		searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each item is a SearchFriendRsp, so the profile screen is opened with that user's
				// inner_id.
				SearchFriendRsp info = (SearchFriendRsp)parent.getAdapter().getItem(position);
				OtherPersonActivity.launch(SearchFriendActivity.this, info.inner_id, null);
			}
		});

		// The button is hidden at start because the box is empty; the text watcher shows it once
		// text exists.
		searchButton.setVisibility(View.GONE);
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is read once, so the callbacks report the string that was searched even
				// if the box changes while the request is pending.
				final String searchString = searchEdittext.getText().toString();
				FriendManager.getInstance().searchFriend(searchString, new IResultListener<SearchFriendRequest.ResponseInfo>() {
					@Override
					public void onSuccess(SearchFriendRequest.ResponseInfo result) {
						// A non-null response is a single user, wrapped in a one-element list for
						// the adapter. A null response is treated the same as no such user.
						if (result.response != null) {
							ArrayList<SearchFriendRsp> data = new ArrayList<SearchFriendRsp>();
							data.add(result.response);
							searchListAdapter.setData(data);
							searchButton.setVisibility(View.GONE);
							searchList.setVisibility(View.VISIBLE);
						}else {
							showUserNotExistDialog("不存在秒玩ID为" + searchString + "的用户");
							searchButton.setVisibility(View.VISIBLE);
							searchList.setVisibility(View.GONE);
						}
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						// Only error code 1600000 gets the modal dialog; any other error shows the
						// same message as a toast. Both paths bring the search button back and
						// hide the list.
						if(errorCode == 1600000) {
							showUserNotExistDialog("不存在秒玩ID为" + searchString + "的用户");
						}else {
							showToast("不存在秒玩ID为" + searchString + "的用户");
						}
						searchButton.setVisibility(View.VISIBLE);
						searchList.setVisibility(View.GONE);
					}
				});
			}
		});
	}

	/**
	 * Builds a new dialog with the given message and a confirm button that dismisses it, and shows
	 * it only while the activity is not finishing.
	 */
	private void showUserNotExistDialog(String dialogHint) {
		ApolloDialog userNotExistHintDialog = null;
		if (null == userNotExistHintDialog) {
			ApolloDialog.Builder builder = new ApolloDialog.Builder(this);
			builder.setMessage(dialogHint);

			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
				}
			});

			userNotExistHintDialog = builder.create();
		}
		if (!isFinishing())
			userNotExistHintDialog.show();
		else
			userNotExistHintDialog.dismiss();
	}

	/**
	 * Passes every key event straight to the superclass unchanged.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Backs the result list with whatever list setData last received. Before the first search,
	 * mData is null and getCount returns 0, so the ListView asks getItem for no rows.
	 */
	private class SearchListAdapter extends BaseAdapter {
		public ArrayList<SearchFriendRsp> mData;
		/**
		 * Keeps the caller's list itself rather than a copy, then tells the ListView to redraw.
		 */
		public void setData(ArrayList<SearchFriendRsp> data) {
			mData = data;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return mData != null ? mData.size() : 0;
		}

		@Override
		public SearchFriendRsp getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the ListView passes one and inflates a new row only
			// otherwise.
			if (convertView == null) {
				convertView = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.view_search_friend_item, null);
			}

			final SearchFriendRsp item = getItem(position);

			// Requests the avatar URL at size 128 and passes the same loading drawable for both
			// placeholder arguments.
			ImageLoadManager.getInstance(BaseApp.getContext()).loadImage((ImageView) convertView.findViewById(R.id.avatar),
					ImageCommonUtil.getImageUrlForAvatar(item.head_url, 128),
					R.drawable.apollo_avatar_loading,
					R.drawable.apollo_avatar_loading);

			((TextView) convertView.findViewById(R.id.user_name)).setText(item.nick);

			((ImageView) convertView.findViewById(R.id.user_sex)).setImageResource(
					(item.sex == 1)
							? R.drawable.icon_boy_rb : R.drawable.icon_girl_rb);

			((TextView) convertView.findViewById(R.id.content)).setText(item.age + "岁 "
					+ LocationUtils.getCountryProvinceCityString(item.country, item.province, item.city, false));

			final TextView operationButton = ((TextView) convertView.findViewById(R.id.operation_button));
			// Existing friends get a chat action and everyone else an add action. The button is
			// hidden when the row's inner_id equals the current user's own inner id.
			final boolean friend = (item.friend_type == FriendType.kTypeFriend.getValue());
			operationButton.setText((friend) ? "聊天" : "添加");
			operationButton.setVisibility(((item.inner_id == UserManager.getInstance().getInnerId()) ? View.GONE : View.VISIBLE));
			operationButton.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(android.view.View v) {
					// The friend flag and item are captured when the row is built, so a click acts
					// on the state as it was at that time.
					if(friend) {
						onChat(item.inner_id, item.nick, item.head_url);
					} else {
						// Adding is refused with a toast when ValidateManager.canAddFriendInterval
						// returns false for this user's id, and no request is sent.
						if(!ValidateManager.getInstance().canAddFriendInterval(item.inner_id)) {
							showToast(R.string.cannot_send_greet_tooo_fast);
							return;
						}

						FriendManager.getInstance().addFriend(item.inner_id, new IResultListener<Integer>() {
							@Override
							public void onSuccess(Integer result) {
								showToast("好友请求已发送");
							}

							public void onError(int errorCode, String errorMessage) {
								// Error 404001 shows the toast_add_friend_full string; every other
								// error shows toast_add_friend_failed. Both appear as long toasts.
								if (errorCode == 404001)
									Toast.makeText(SearchFriendActivity.this, R.string.toast_add_friend_full, Toast.LENGTH_LONG).show();
								else
									Toast.makeText(SearchFriendActivity.this, R.string.toast_add_friend_failed, Toast.LENGTH_LONG).show();
							}
						});
					}
				}
			});
			return convertView;
		}
	}
	/**
	 * Opens ChatActivity and passes the user's id, name and avatar URL as the chat_user_id,
	 * chat_user_name and chat_user_avatar_url extras.
	 */
	private void onChat(long friendId, String userName, String avatarUrl) {
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("chat_user_id", friendId);
		intent.putExtra("chat_user_name", userName);
		intent.putExtra("chat_user_avatar_url", avatarUrl);	
		startActivity(intent);
	}
}
