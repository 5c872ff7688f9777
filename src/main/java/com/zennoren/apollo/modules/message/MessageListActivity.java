package com.zennoren.apollo.modules.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.stat.StatService;
import com.zennoren.apollo.R;
import com.zennoren.apollo.apt.APTUtils;
import com.zennoren.apollo.business.event.ArenaPKGameDBModifyEvent;
import com.zennoren.apollo.business.event.BlackJackReportDBModifyEvent;
import com.zennoren.apollo.business.event.ChatDBModifyEvent;
import com.zennoren.apollo.business.event.GameWeekReportDBModifyEvent;
import com.zennoren.apollo.business.event.GiftReportDBModifyEvent;
import com.zennoren.apollo.business.event.LimitedArenaPKGameDBModifyEvent;
import com.zennoren.apollo.business.event.LoadMessageFinishEvent;
import com.zennoren.apollo.business.event.ReceiveNewMessageEvent;
import com.zennoren.apollo.business.game.PKGameRecordManager;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.database.model.ArenaPKGameRecordModel;
import com.zennoren.apollo.io.database.model.BlackJackReportModel;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.GameWeekReportModel;
import com.zennoren.apollo.io.database.model.GiftReportModel;
import com.zennoren.apollo.io.database.model.PKGameRecordModel;
import com.zennoren.apollo.io.database.model.UnreadMessageNumModel;
import com.zennoren.apollo.modules.arena.ArenaPKGameRecordManager;
import com.zennoren.apollo.modules.arena.ArenaResultListActivity;
import com.zennoren.apollo.modules.battlereport.BlackJackReportListActivity;
import com.zennoren.apollo.modules.battlereport.BlackJackReportManager;
import com.zennoren.apollo.modules.battlereport.GameWeekReportListActivity;
import com.zennoren.apollo.modules.battlereport.GameWeekReportManager;
import com.zennoren.apollo.modules.chat.ChatActivity;
import com.zennoren.apollo.modules.chat.database.ChatDB;
import com.zennoren.apollo.modules.chat.database.UnreadMessageDB;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.main.page.message.MessageListAdapter;
import com.zennoren.apollo.modules.pk.PKResultListActivity;
import com.zennoren.apollo.modules.shop.GiftReportListActivity;
import com.zennoren.apollo.modules.shop.GiftReportManager;
import com.zennoren.apollo.widget.ListViewEmptyView;
import com.zennoren.apollo.widget.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MessageListActivity extends TitleBarActivity {

    private Button friendButton;

    private ListView messageListView;
    private MessageListAdapter messageListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#onCreate");
        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#super.onCreate");
        super.onCreate(savedInstanceState);
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#super.onCreate");

        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#setContentView");
        setContentView(R.layout.layout_main_message);
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#setContentView");

        initView();
        bindEvent();
        // Registration happens in onCreate and removal in onDestroy, so DB-change events still
        // trigger refreshes while the activity is paused or stopped.
        EventBus.getDefault().register(this);
        showVideoBackground();
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#onCreate");
    }

    @Override
    protected void initTitleBar() {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#onResume");
        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#super.onResume");
        super.onResume();
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#super.onResume");
        // The list is rebuilt on each resume, so changes made on other screens appear when the
        // user returns.
        updateData();
        StatService.trackBeginPage(this, "message");
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "message");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_listview);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        messageListView = pullToRefreshListView.getRefreshableView();

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        friendButton = titleBar.getRightButton();

        ListViewEmptyView emptyView = new ListViewEmptyView(this);
        emptyView.initNoMessage();
        pullToRefreshListView.setEmptyView(emptyView);
    }

    private void bindEvent() {
        messageListAdapter = new MessageListAdapter(this);
        messageListView.setAdapter(messageListAdapter);

        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        messageListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                return false;
            }
        });
    }

    private void deleteChatSession(final long innerId) {
        // The delete and the refresh go to the same "thread_db" handler, so updateData's query
        // runs after both deletions finish.
        HandlerFactory.getHandler("thread_db").post(new Runnable() {
            @Override
            public void run() {
                UnreadMessageDB.getInstance().delete(innerId);
                ChatDB.getInstance().delete(innerId);

                // Called from the DB thread, but updateData only posts another task, so no
                // database work happens inline here.
                updateData();
            }
        });
    }

    private void updateData() {
        // All queries and unread-count corrections run on "thread_db". Only the finished results
        // are handed to the UI thread.
        HandlerFactory.getHandler("thread_db").post(new Runnable() {
            @Override
            public void run() {
                // 聊天Model数组
                final List<ChatModel> chatModels = ChatDB.getInstance().queryNewestChatList();
                final List<UnreadMessageNumModel> unreadMessageNumModels = UnreadMessageDB.getInstance().getAll();
                // The loop walks backwards because entries are removed from the list by index
                // during iteration. Counting forward would skip the item after each removal.
                for (int i = unreadMessageNumModels.size() - 1; i >= 0; i--) {
                    boolean hasChat = false;
                    for (int j = 0; j < chatModels.size(); j++) {
                        // Each unread-count row is matched by id against the friendInnerId of the
                        // newest chat rows. Rows with no chat are deleted from the DB and from the
                        // list, so the adapter never gets a count without a chat.
                        if (chatModels.get(j).friendInnerId == unreadMessageNumModels.get(i).id) {
                            hasChat = true;
                            break;
                        }
                    }

                    if (!hasChat) {
                        UnreadMessageDB.getInstance().delete(unreadMessageNumModels.get(i).id);
                        unreadMessageNumModels.remove(i);
                    }
                }

                // PK记录
                final long unreadPKGameRecordCount = PKGameRecordManager.getPKRecordUnreadCount();
                final PKGameRecordModel pkGameRecordModel = PKGameRecordManager.getInstance().queryLatestModel();

                // 校准红点
                if (pkGameRecordModel == null && unreadPKGameRecordCount > 0) {
                    // Only the stored count is cleared here. The value read above is still passed
                    // to the adapter on this refresh, so the badge clears on the next update.
                    PKGameRecordManager.clearPKRecordUnread();
                }

                final long unreadArenaPKGameRecordCount = ArenaPKGameRecordManager.getPKRecordUnreadCount();
                final ArenaPKGameRecordModel arenaPKGameRecordModel = ArenaPKGameRecordManager.getInstance().queryLatestModel();

                if (arenaPKGameRecordModel == null && unreadArenaPKGameRecordCount > 0) {
                    ArenaPKGameRecordManager.clearPKRecordUnread();
                }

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

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // All the replaceData calls fill the adapter's sources first. arrange and
                        // a single notifyDataSetChanged then follow, so the list redraws once with
                        // a consistent set.
                        messageListAdapter.replaceData(chatModels, unreadMessageNumModels);
                        messageListAdapter.replaceData(pkGameRecordModel, unreadPKGameRecordCount);
                        messageListAdapter.replaceData(arenaPKGameRecordModel, unreadArenaPKGameRecordCount);
                        messageListAdapter.replaceData(blackJackReportModel, unreadBlackJackReportCount);
                        messageListAdapter.replaceData(gameWeekReportModel, unreadGameWeekReportCount);
                        messageListAdapter.replaceData(giftReportModel, unreadGiftReportCount);
                        messageListAdapter.arrange();

                        messageListAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void startChatActivity(ChatModel model) {
        Intent intent = new Intent(this, ChatActivity.class);

        intent.putExtra("chat_user_name", model.friendNickName);
        intent.putExtra("chat_user_id", model.friendInnerId);
        intent.putExtra("chat_user_avatar_url", model.friendAvatarUrl);

        startActivity(intent);
    }

    private void startGreetListActivity(boolean isSend) {
    }

    private void startPKResultActivity() {
        Intent intent = new Intent(this, PKResultListActivity.class);
        startActivity(intent);
    }

    private void startArenaPKResultActivity() {
        Intent intent = new Intent(this, ArenaResultListActivity.class);
        startActivity(intent);
    }

    private void startBlackJackReportListActivity() {
        Intent intent = new Intent(this, BlackJackReportListActivity.class);
        startActivity(intent);
    }

    private void startGameWeekReportListActivity() {
        Intent intent = new Intent(this, GameWeekReportListActivity.class);
        startActivity(intent);
    }

    private void startGiftReportListActivity() {
        Intent intent = new Intent(this, GiftReportListActivity.class);
        startActivity(intent);
    }

    public void onEventMainThread(ReceiveNewMessageEvent event) {
        showTitleBarLoadingView();
    }

    public void onEventMainThread(LoadMessageFinishEvent event) {
        dismissTitleBarLoadingView();
    }

    /**
     * These onEvent handlers run on the posting thread. That's acceptable because updateData only
     * posts work to "thread_db".
     */
    public void onEvent(ChatDBModifyEvent event) {
        updateData();
    }

    public void onEvent(ArenaPKGameDBModifyEvent event) {
        updateData();
    }

    /**
     * Limited-arena changes also trigger a full refresh, although only the regular arena record is
     * queried in updateData.
     */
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
}
