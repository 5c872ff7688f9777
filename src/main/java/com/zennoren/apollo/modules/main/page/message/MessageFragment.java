package com.zennoren.apollo.modules.main.page.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syrenor.common.view.ApolloDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.stat.StatService;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.ArenaLotteryMessageEvent;
import com.zennoren.apollo.business.event.ArenaPKGameDBModifyEvent;
import com.zennoren.apollo.business.event.BlackJackReportDBModifyEvent;
import com.zennoren.apollo.business.event.ChatDBModifyEvent;
import com.zennoren.apollo.business.event.FriendGiftDBModifyEvent;
import com.zennoren.apollo.business.event.GameWeekReportDBModifyEvent;
import com.zennoren.apollo.business.event.GiftReportDBModifyEvent;
import com.zennoren.apollo.business.event.LimitedArenaPKGameDBModifyEvent;
import com.zennoren.apollo.business.event.LoadMessageFinishEvent;
import com.zennoren.apollo.business.event.PKGameDBModifyEvent;
import com.zennoren.apollo.business.event.ReceiveNewMessageEvent;
import com.zennoren.apollo.business.event.competition.NewBigWinMessageEvent;
import com.zennoren.apollo.business.event.competition.NewCraftMessageEvent;
import com.zennoren.apollo.business.event.competition.NewReactMessageEvent;
import com.zennoren.apollo.business.event.react.ReactBundleRefreshEvent;
import com.zennoren.apollo.business.friend.friendgift.FriendGiftRecordManager;
import com.zennoren.apollo.business.game.PKGameRecordManager;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.database.model.ArenaLotteryMessageModel;
import com.zennoren.apollo.io.database.model.ArenaPKGameRecordModel;
import com.zennoren.apollo.io.database.model.BigWinResultModel;
import com.zennoren.apollo.io.database.model.BlackJackReportModel;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.CraftResultModel;
import com.zennoren.apollo.io.database.model.FriendGiftModel;
import com.zennoren.apollo.io.database.model.GameWeekReportModel;
import com.zennoren.apollo.io.database.model.GiftReportModel;
import com.zennoren.apollo.io.database.model.LimitedArenaPKGameRecordModel;
import com.zennoren.apollo.io.database.model.PKGameRecordModel;
import com.zennoren.apollo.io.database.model.ReactMessageModel;
import com.zennoren.apollo.io.database.model.UnreadMessageNumModel;
import com.zennoren.apollo.modules.arena.ArenaLotteryMessageManager;
import com.zennoren.apollo.modules.arena.ArenaPKGameRecordManager;
import com.zennoren.apollo.modules.arena.ArenaResultListActivity;
import com.zennoren.apollo.modules.battlereport.BlackJackReportListActivity;
import com.zennoren.apollo.modules.battlereport.BlackJackReportManager;
import com.zennoren.apollo.modules.battlereport.GameWeekReportListActivity;
import com.zennoren.apollo.modules.battlereport.GameWeekReportManager;
import com.zennoren.apollo.modules.bigwin.BigWinResultMessageManager;
import com.zennoren.apollo.modules.chat.ChatActivity;
import com.zennoren.apollo.modules.chat.MessageReceiver;
import com.zennoren.apollo.modules.chat.database.ChatDB;
import com.zennoren.apollo.modules.chat.database.UnreadMessageDB;
import com.zennoren.apollo.modules.craft.CraftResultMessageManager;
import com.zennoren.apollo.modules.friend.friendgift.FriendGiftListActivity;
import com.zennoren.apollo.modules.limitedarena.message.LimitedArenaPKGameRecordManager;
import com.zennoren.apollo.modules.pk.PKResultListActivity;
import com.zennoren.apollo.modules.shop.GiftReportListActivity;
import com.zennoren.apollo.modules.shop.GiftReportManager;
import com.zennoren.apollo.reactnative.message.ReactMessageManager;
import com.zennoren.apollo.widget.fragment.TitleBarFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Message tab listing chat sessions plus one summary row per record kind (PK, arena, reports,
 * gifts and others), refreshed from the databases whenever it becomes visible, resumes or one of
 * the subscribed events arrives.
 */
public class MessageFragment extends TitleBarFragment {

   

	private ListView messageListView;
	
	private MessageListAdapter messageListAdapter;
	
	private Button friendButton;

	@Override
	protected void initTitleBar() {
		titleBar.setTitle("消息");
		// Resource 0 clears the title bar background.
		titleBar.setBackgroundResource(0);
		setTitleBarWhite();
        titleBar.getLeftButton().setVisibility(View.GONE);
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = super.onCreateView(inflater, container, savedInstanceState);
		PullToRefreshListView pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.message_listview);
		// Only pull-down from the top is enabled; there is no load-more at the bottom.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		messageListView = pullToRefreshListView.getRefreshableView();
		this.friendButton = this.titleBar.getRightButton();
		// Shown by the pull-to-refresh list in place of rows when the adapter is empty.
		View v = inflater.inflate(R.layout.icon_nomessage, null);
		pullToRefreshListView.setEmptyView(v);
		return contentView;
	}


	@Override
	protected View getContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_main_message, viewGroup, false);
	}

	@Override
	protected void init() {
		bindEvent();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden) {
			updateData();
			// Also pulls new messages from the server when the tab is shown; the listener ignores
			// the result because the fragment refreshes through the DB modify events instead.
			MessageReceiver.receiveMessage(new MessageReceiver.ReceiveMessageListener() {

				@Override
				public void onSuccess(ArrayList<ChatModel> chatModels,
						ArrayList<UnreadMessageNumModel> unreadMessageNumModels) {
				}

				@Override
				public void onError(int code, String msg) {
				}
			});
		}
	}



	@Override
	public void onResume() {
		super.onResume();
		updateData();
		// Page tracking begins here and ends in onPause, so the two calls must stay paired.
		StatService.trackBeginPage(getActivity(), "message");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.trackEndPage(getActivity(), "message");
	}



	private void bindEvent() {
		messageListAdapter = new MessageListAdapter(getActivity());
		messageListView.setAdapter(messageListAdapter);
		messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position 0 is the list header, so adapter items start at 1
				if(position > 0 && position <= messageListAdapter.getCount()) {
					MessageData messageData = messageListAdapter.getItem(position - 1);
					// Type codes decide the target screen: 1 chat, 3 and 4 greet lists, 5 PK
					// results, 6, 10 to 13 and 100 all go to arena results, 7 blackjack, 8 week
					// report, 9 gift report, 14 friend gifts; other codes do nothing.
					if(messageData.type == 1) {
						startChatActivity(messageData.chatModel);
					} else if(messageData.type == 3) {
						startGreetListActivity(true);
					} else if(messageData.type == 4) {
						startGreetListActivity(false);
					} else if(messageData.type == 5) {
						startPKResultActivity();
					} else if(messageData.type == 6 || messageData.type == 100
						|| messageData.type == 10 
						|| messageData.type == 11
						|| messageData.type == 12
						|| messageData.type == 13) {
						startArenaPKResultActivity();
					} else if(messageData.type == 7) {
						startBlackJackReportListActivity();
					} else if(messageData.type == 8) {
						startGameWeekReportListActivity();
					} else if (messageData.type == 9) {
						startGiftReportListActivity();
					} else if (messageData.type == 14) {
						startFriendGiftListActivity();
					}
				}
			}
			
		});
		
		messageListAdapter.setOnReactViewProxyListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startArenaPKResultActivity();
			}
			
		});
		
		messageListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				boolean ret = true;
				// Unlike the click handler this does no range check, so a long press on the header
				// (position 0) asks for item -1.
				final MessageData messageData = messageListAdapter.getItem(position - 1);
				// only chat sessions offer a delete menu
				if(messageData.type == 1) {
					ApolloDialog.Builder dialogBuilder = new ApolloDialog.Builder(getActivity());
				    dialogBuilder.setItems(new String[]{"删除", "取消"}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Item 0 is the delete entry; any other choice only dismisses the
							// dialog.
							switch(which) {
								case 0: {
									deleteChatSession(messageData.chatModel.friendInnerId);
									break;
								}	
							}
							dialog.dismiss();
						}
				    	
				    });
					ApolloDialog dialog = dialogBuilder.create();
					dialog.show();
				} else {
					ret = false;
				}
				// Returning false for non-chat rows lets the long press fall through to normal
				// handling instead of being consumed.
				return ret;
			}
			
		});
	}

	private void deleteChatSession(final long innerId) {
		// The unread counter is removed along with the chat rows, then the list is reloaded;
		// updateData posts another task to the same handler, so it runs after this one.
		HandlerFactory.getHandler("thread_db").post(new Runnable() {

			@Override
			public void run() {
				UnreadMessageDB.getInstance().delete(innerId);
				ChatDB.getInstance().delete(innerId);
				updateData();
			}
		});
	}

	private void updateData() {
		// All queries and unread cleanup run on the "thread_db" handler so the UI thread never
		// touches the databases; results are handed back through runOnUiThread.
		HandlerFactory.getHandler("thread_db").post(new Runnable() {

			@Override
			public void run() {
				final List<ChatModel> chatModels = ChatDB.getInstance().queryNewestChatList();
				final List<UnreadMessageNumModel> unreadMessageNumModels = UnreadMessageDB.getInstance().getAll();
				// drop unread counters that no longer have a chat session
				for (int i = unreadMessageNumModels.size() - 1; i >= 0; i--) {
					boolean find = false;
					for (int j = 0; j < chatModels.size(); j++) {
						if (chatModels.get(j).friendInnerId == unreadMessageNumModels.get(i).id) {
							find = true;
							break;
						}
					}
					if (!find) {
						UnreadMessageDB.getInstance().delete(unreadMessageNumModels.get(i).id);
						unreadMessageNumModels.remove(i);
					}
				}

				final long unreadPKGameRecordCount = PKGameRecordManager.getPKRecordUnreadCount();
				final PKGameRecordModel pkGameRecordModel  = PKGameRecordManager.getInstance().queryLatestModel();
				// An unread count with no stored record would leave a badge on an empty row, so
				// the count is reset; the reset does not change the local value, so this pass
				// still passes the old count to the adapter.
				if (pkGameRecordModel == null && unreadPKGameRecordCount > 0) {
					PKGameRecordManager.clearPKRecordUnread();
				}
				final long unreadArenaPKGameRecordCount = ArenaPKGameRecordManager.getPKRecordUnreadCount();
				final ArenaPKGameRecordModel arenaPKGameRecordModel = ArenaPKGameRecordManager.getInstance().queryLatestModel();
				final long unreadLimitedArenaPKGameRecordCount = LimitedArenaPKGameRecordManager.getPKRecordUnreadCount();
				final LimitedArenaPKGameRecordModel limitedArenaPKGameRecordModel = LimitedArenaPKGameRecordManager.getInstance().queryLatestModel();
				final long unreadArenaLotteryMessageCount = ArenaLotteryMessageManager.getUnreadCount();
				final ArenaLotteryMessageModel arenaLotteryMessageModel = ArenaLotteryMessageManager.getInstance().queryLatestModel();
				final long unreadBigWinResultCount = BigWinResultMessageManager.getUnreadCount();
				final BigWinResultModel bigWinResultModel =  BigWinResultMessageManager.getInstance().queryLatestModel();
				final long unreadCraftResultCount = CraftResultMessageManager.getUnreadCount();
				final CraftResultModel craftResultModel =  CraftResultMessageManager.getInstance().queryLatestModel();
				
				final long unreadReactMessageCount = ReactMessageManager.getUnreadCount();
				final ReactMessageModel reactMessageModel = ReactMessageManager.getInstance().queryLatestModel();
				
				final long unreadBlackJackReportCount = BlackJackReportManager.getUnreadCount();
				final BlackJackReportModel blackJackReportModel = BlackJackReportManager.getInstance().queryLatestModel();
				if (blackJackReportModel == null && unreadBlackJackReportCount > 0) {
					BlackJackReportManager.clearUnread();
				}
				final long unreadGameWeekReportCount = GameWeekReportManager.getUnreadCount();
				final GameWeekReportModel gameWeekReportModel = GameWeekReportManager.getInstance().queryLatestModel();
				if (gameWeekReportModel == null && unreadGameWeekReportCount > 0) {
					GameWeekReportManager.clearUnread();
				}
				final long unreadGiftReportCount = GiftReportManager.getUnreadCount();
				final GiftReportModel giftReportModel = GiftReportManager.getInstance().queryLatestModel();
				if (giftReportModel == null && unreadGiftReportCount > 0) {
					GiftReportManager.clearUnread();
				}
				final long unreadFriendGiftRecordCount = FriendGiftRecordManager.getFriendGiftUnreadCount();
				final FriendGiftModel friendGiftModel = FriendGiftRecordManager.getInstance().queryLatestModel();
				if (friendGiftModel == null && unreadFriendGiftRecordCount > 0) {
					FriendGiftRecordManager.clearFriendGiftRecordUnread();
				}
				// The fragment may be detached by the time the background query finishes; without
				// this check getActivity() would be null inside the post.
				if(getActivity() != null && messageListAdapter != null) {
					getActivity().runOnUiThread(new Runnable() {
	
						@Override
						public void run() {
							// Every source is fed before arrange() so the ordering is computed
							// once over the complete set, then a single notifyDataSetChanged
							// redraws the list.
							messageListAdapter.replaceData(chatModels, unreadMessageNumModels);
							messageListAdapter.replaceData(pkGameRecordModel, unreadPKGameRecordCount);
							messageListAdapter.replaceData(arenaPKGameRecordModel, unreadArenaPKGameRecordCount);
							messageListAdapter.replaceData(limitedArenaPKGameRecordModel, unreadLimitedArenaPKGameRecordCount);
							messageListAdapter.replaceData(arenaLotteryMessageModel, unreadArenaLotteryMessageCount);
							messageListAdapter.replaceData(blackJackReportModel, unreadBlackJackReportCount);
							messageListAdapter.replaceData(gameWeekReportModel, unreadGameWeekReportCount);
							messageListAdapter.replaceData(giftReportModel, unreadGiftReportCount);
							messageListAdapter.replaceData(bigWinResultModel, unreadBigWinResultCount);
							messageListAdapter.replaceData(friendGiftModel, unreadFriendGiftRecordCount);
							messageListAdapter.replaceData(craftResultModel, unreadCraftResultCount);
							messageListAdapter.replaceData(reactMessageModel, unreadReactMessageCount);
							messageListAdapter.arrange();
							messageListAdapter.notifyDataSetChanged();
						}
					});
				}
			}
		});
	}

	private void startChatActivity(ChatModel chatModel) {
		Intent intent = new Intent(getActivity(), ChatActivity.class);
		intent.putExtra("chat_user_name", chatModel.friendNickName);
		intent.putExtra("chat_user_id", chatModel.friendInnerId);
		intent.putExtra("chat_user_avatar_url", chatModel.friendAvatarUrl);
		startActivity(intent);
	}
	
	private void startGreetListActivity(boolean isSend) {
	}
	
	private void startPKResultActivity() {
		Intent intent = new Intent(getActivity(), PKResultListActivity.class);
		startActivity(intent);
	}
	
	private void startArenaPKResultActivity() {
		Intent intent = new Intent(getActivity(), ArenaResultListActivity.class);
		startActivity(intent);
	}
	
	private void startBlackJackReportListActivity() {
		Intent intent = new Intent(getActivity(), BlackJackReportListActivity.class);
		startActivity(intent);
	}
	
	private void startGameWeekReportListActivity() {
		Intent intent = new Intent(getActivity(), GameWeekReportListActivity.class);
		startActivity(intent);
	}
	
	private void startGiftReportListActivity() {
		Intent intent = new Intent(getActivity(), GiftReportListActivity.class);
		startActivity(intent);
	}

	private void startFriendGiftListActivity() {
		Intent intent = new Intent(getActivity(), FriendGiftListActivity.class);
		startActivity(intent);
	}

	/**
	 * Runs on the main thread because it touches title bar views; the plain onEvent handlers below
	 * only post work to the database thread.
	 */
	public void onEventMainThread(ReceiveNewMessageEvent event) {
		//receive message
		showTitleBarLoadingView();
	}
	
	public void onEventMainThread(LoadMessageFinishEvent event) {
		//finish receive message
		dismissTitleBarLoadingView();
	}
	
	public void onEvent(ChatDBModifyEvent event) {
		updateData();
	}
	
	public void onEvent(PKGameDBModifyEvent event) {
		updateData();
	}
	
	public void onEvent(ArenaPKGameDBModifyEvent event) {
		updateData();
	}
	
	public void onEvent(ArenaLotteryMessageEvent event) {
		updateData();
	}
	
	public void onEvent(LimitedArenaPKGameDBModifyEvent event) {
		updateData();
	}
	public void onEvent(BlackJackReportDBModifyEvent event) {
		updateData();
	}
	public void onEvent(GameWeekReportDBModifyEvent event) {
		updateData();
	}
	public void onEvent(GiftReportDBModifyEvent event) {
		updateData();
	}
	public void onEvent(FriendGiftDBModifyEvent event) {
		updateData();
	}
	public void onEvent(NewBigWinMessageEvent event) {
		updateData();
	}
	public void onEvent(NewCraftMessageEvent event) {
		updateData();
	}
	public void onEvent(NewReactMessageEvent event) {
		updateData();
	}
	public void onEvent(ReactBundleRefreshEvent event) {
		updateData();
	}
}
