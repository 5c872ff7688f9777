/*
 * Runs a one-to-one chat screen with a single friend, whose id, name and avatar arrive as intent
 * extras. Older messages are read from ChatDB page by page on the "thread_db" handler and
 * prepended to ChatListAdapter on the UI thread. Outgoing text, image and retried messages take
 * one path: update the adapter, write to ChatDB, then queue the serialized model in the Outbox.
 * EventBus events later bring new database rows and send results back. A static map records which
 * friend ids have a chat screen open, and the emoji and attachment panels are inflated on first
 * use and are kept mutually exclusive.
 */
package com.zennoren.apollo.modules.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.syrenor.common.game.Player;
import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.image.util.SelectImageUtil;
import com.syrenor.common.imageviewer.ImageViewerActivity;
import com.syrenor.common.imageviewer.bean.ImageDataBean;
import com.syrenor.common.view.ApolloDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.stat.StatService;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.apt.APTUtils;
import com.zennoren.apollo.business.event.ChatDBModifyEvent;
import com.zennoren.apollo.business.event.outbox.OutboxSendChatFinishEvent;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.match.InviteFriendManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.image.ImageChooser;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.outbox.Outbox;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.common.stat.OnClickListener;
import com.zennoren.apollo.common.stat.StatCustomEventReporter;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.OutboxTaskModel;
import com.zennoren.apollo.io.database.model.PKGameRecordModel;
import com.zennoren.apollo.modules.chat.adapter.ChatListAdapter;
import com.zennoren.apollo.modules.chat.adapter.EmojiGridAdapter;
import com.zennoren.apollo.modules.chat.adapter.EmojiPageAdapter;
import com.zennoren.apollo.modules.chat.database.ChatDB;
import com.zennoren.apollo.modules.chat.database.UnreadMessageDB;
import com.zennoren.apollo.modules.common.BaseActivity;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.friendinvite.GameChooserActivity;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.modules.pk.PKResultDetailActivity;
import com.zennoren.apollo.modules.pk.solo.InviteFriendUtil;
import com.zennoren.apollo.modules.plugin.challenge.MiniGameDownloadUtil;
import com.zennoren.apollo.protocol.protobuf.friend.FriendType;
import com.zennoren.apollo.protocol.protobuf.game.GameResultMessage;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.match.InviteMsg;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friend.AddFriendRequest;
import com.zennoren.apollo.util.ImageUtils;
import com.zennoren.apollo.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatActivity extends TitleBarActivity {
    /**
     * Page size for history loading; a page returning fewer rows than this ends paging.
     */
    private static final int NUM_PER_PAGE = 10;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private EditText inputEditText;
    private View sendButton;
    private ViewGroup emojiPanel;
    private ViewPager emojiViewPager;
    private LinearLayout indicatorContainer;
    private ViewGroup additionPanel;
    private View switchEmojiView;
    private View switchAdditionView;
    private ViewGroup bottomPanel;

    public static final String CHAT_USER_ID = "chat_user_id";
    public static final String CHAT_USER_NAME = "chat_user_name";
    public static final String CHAT_USER_AVATAR_URL = "chat_user_avatar_url";
    /**
     * Set from the intent in initData; defaults to 0 when the extra is missing.
     */
    private long friendInnerId = 0;
    private String userName = "";
    private String avatarUrl = "";

    @Bind(R.id.add_friend_bar)
    View addFriendBar;

    @Bind(R.id.add_friend_button)
    Button addFriendButton;

    /**
     * Static and shared by every chat screen; each key maps to itself, so it works as a set of
     * friend ids whose chat is currently open.
     */
    private static HashMap<Long, Long> idInHandMap = new HashMap<>();

    /**
     * Returns the live map itself, so callers see inserts and removals as they happen.
     */
    public static HashMap<Long, Long> getIdInHand() {
        return idInHandMap;
    }

    /**
     * A second insert for the same id leaves a single entry.
     */
    private static void insertIdInHand(long chatId) {
        idInHandMap.put(chatId, chatId);
    }

    private static void deleteIdInHand(long chatId) {
        idInHandMap.remove(chatId);
    }

    private ChatListAdapter chatListAdapter;

    private  ArrayList<View> indicatorDots = new ArrayList<>();

    private EmojiPageAdapter emojiPageAdapter;

    /**
     * Cursor for paging: the first row's timestamp of the last loaded page, passed to the next
     * queryNextPage call; 0 before the first page.
     */
    private long nearestMesageTimeStamp = 0;
    /**
     * Cleared when a page comes back short, after which loadMore only shows a toast.
     */
    private boolean hasMore = true;
    /**
     * Set while a DB page query is in flight, so repeated scroll callbacks cannot start
     * overlapping queries.
     */
    private boolean isLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The timeMonitorBefore and timeMonitorAfter calls come in pairs with matching keys and
        // bracket the whole method, super.onCreate and setContentView separately.
        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#onCreate");

        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#super.onCreate");
        super.onCreate(savedInstanceState);
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#super.onCreate");


        APTUtils.timeMonitorBefore("耗时(毫秒)", getClass().getSimpleName() + "#setContentView");
        setContentView(R.layout.layout_chat);
        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#setContentView");


        // Order matters: initData supplies userName for the title in initUI, and initUI creates
        // the list, input field and adapter that bindEvent and loadMore use.
        initData();
        initUI();
        bindEvent();
        // Registered before the first page loads, so new-message and send-finished events are
        // delivered from this point on; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        loadMore();
        showVideoBackground();
        loadAllUserInfo();
        // Runs after initUI, which had hidden the title bar's right button, and makes it visible
        // again as a profile icon.
        showUserInfoIcon();

        APTUtils.timeMonitorAfter("耗时(毫秒)", getClass().getSimpleName() + "#onCreate");


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Begins page tracking under "chat"; onPause ends it under the same name, so the two names
        // must match.
        StatService.trackBeginPage(this, "chat");
    }

    @Override
    protected void onPause() {
        super.onPause();

        StatService.trackEndPage(this, "chat");
    }

    /**
     * Overridden as a no-op; the title text and right button are set up in initUI and
     * showUserInfoIcon instead.
     */
    @Override
    protected void initTitleBar() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        inputEditText = null;
        // Removes this friend from the shared open-chat map; because entries are not counted, this
        // also removes an entry added by another screen for the same friend.
        deleteIdInHand(friendInnerId);
    }

    private void initData() {
        friendInnerId = getIntent().getLongExtra(CHAT_USER_ID, 0);
        // getStringExtra returns null when the extra is absent, replacing the "" defaults.
        userName = getIntent().getStringExtra(CHAT_USER_NAME);
        avatarUrl = getIntent().getStringExtra(CHAT_USER_AVATAR_URL);
        insertIdInHand(friendInnerId);
        // Unread records for this friend are deleted as soon as the chat opens.
        clearUnread();

    }
    private void clearUnread(){
        // Posted to the "thread_db" handler so the database delete runs off the UI thread.
        HandlerFactory.getHandler("thread_db").post(new Runnable() {
            @Override
            public void run() {
                UnreadMessageDB.getInstance().delete(friendInnerId);

            }
        });
    }
    private void initUI() {
        sendButton = findViewById(R.id.chat_send_button);
        sendButton.setOnClickListener(mOnClickListener);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_game_list);
        // Pull gestures are disabled; older pages are loaded by the scroll listener in bindEvent
        // instead.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        listView = pullToRefreshListView.getRefreshableView();
        // With transcript mode off, the list does not follow new rows on its own; loadMore and
        // scrollToBottom set the selection explicitly.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        // Any touch on the list closes the keyboard and both panels; returning false leaves the
        // touch to the list, so scrolling still works.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                hideAdditionPanel();
                hideEmojiPanel();
                return false;
            }
        });

        inputEditText = (EditText) findViewById(R.id.input_edittext);
        inputEditText.setOnClickListener(mOnClickListener);

        titleBar.getRightButton().setVisibility(View.GONE);

        titleBar.setTitle(userName);

        chatListAdapter = new ChatListAdapter(this);
        pullToRefreshListView.setAdapter(chatListAdapter);

        bottomPanel = (ViewGroup) findViewById(R.id.bottom_panel);

        switchEmojiView = findViewById(R.id.switch_emoji_view);
        switchEmojiView.setOnClickListener(mOnClickListener);

        switchAdditionView = findViewById(R.id.switch_addition_view);
        switchAdditionView.setOnClickListener(mOnClickListener);

    }
    private void showUserInfoIcon(){
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        titleBar.getRightButton().setText("");
        // Bounds must be set by hand because setCompoundDrawables draws the drawable with whatever
        // bounds it already has; without them the icon would have zero size.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_chat_userinfo);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        titleBar.getRightButton().setCompoundDrawables(drawable, null, null, null);
        // Clicks go to the shared mOnClickListener, which dispatches by view id.
        titleBar.getRightButton().setOnClickListener(mOnClickListener);
    }

    private void loadMore() {
        // Reached only from onCreate once paging has ended, because the scroll listener checks
        // hasMore before calling.
        if (!hasMore) {
            showToast("无更多数据");
            return;
        }
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        HandlerFactory.getHandler("thread_db").post(new Runnable() {
            @Override
            public void run() {
                // Runs on the DB thread; only the UI update below touches the adapter and list.
                final List<ChatModel> chatModels = ChatDB.getInstance().queryNextPage(friendInnerId, nearestMesageTimeStamp, NUM_PER_PAGE);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (chatModels.size() > 0) {
                            // Advances the cursor only when rows came back; an empty page leaves
                            // it unchanged and ends paging through the size check below.
                            nearestMesageTimeStamp = chatModels.get(0).timeStamp;
                        }
                        if (chatModels.size() < NUM_PER_PAGE) {
                            hasMore = false;
                        }
                        // Read before prepending so the view can be kept on the same rows
                        // afterwards.
                        int selectedItemPosition = listView.getFirstVisiblePosition();
                        chatListAdapter.prependAll(chatModels);
                        chatListAdapter.notifyDataSetChanged();
                        // When every adapter row came from this page it was the first load, so the
                        // view jumps to the newest row. Example: the first load returns 7 rows, so
                        // the count is 7, the selection goes to 6 and hasMore becomes false.
                        if (chatListAdapter.getCount() == chatModels.size()) {
                            listView.setSelection(chatListAdapter.getCount() - 1);
                        } else {
                            // Later pages shift the old rows down by the page size. Example: with
                            // 10 rows shown, first visible position 2 and 10 older rows prepended,
                            // the selection becomes 10 + 2 + 1 = 13.
                            listView.setSelection(chatModels.size() + selectedItemPosition + 1);
                        }
                        isLoadingMore = false;
                    }
                });
            }
        });
    }

    /**
     * Adds one dot per emoji page; indicatorContainer and emojiPageAdapter must already be set, as
     * showEmojiPanel does before calling this.
     */
    private void initEmojiIndicator(){
        int count =emojiPageAdapter.getCount();
        for (int i =0;i<count;i++){
            // Inflated with attachToRoot false so the container's layout params apply, then added
            // explicitly on the next lines.
            View dotContainer = getLayoutInflater().inflate(R.layout.view_dot_5dp,indicatorContainer,false);
            View dot = dotContainer.findViewById(R.id.dot);
            indicatorDots.add(dot);
            indicatorContainer.addView(dotContainer);
        }
        invalidateIndicatorDots(0);
    }
    /**
     * Paints the dot at selectedIndex black and every other dot gray; an index outside the list
     * leaves all dots gray.
     */
    private void invalidateIndicatorDots(int selectedIndex){
        for (int i=0;i<indicatorDots.size();i++){
            View dot = indicatorDots.get(i);
            if (i!=selectedIndex){
                dot.setBackgroundResource(R.drawable.dot_5dp_gray);
            }else{
                dot.setBackgroundResource(R.drawable.dot_5dp_black);
            }
        }
    }

    private void bindEvent() {
        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                // Gaining focus scrolls to the newest message and closes both panels, so the
                // panels and keyboard are not open together.
                if (focus) {
                    scrollToBottom();
                    hideEmojiPanel();
                    hideAdditionPanel();
                }
            }
        });

        inputEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning false after sending lets the system still run its default handling for
                // the Done action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    sendTextMessage();
                }
                return false;
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Starts loading older messages when one of the top four positions is visible. The
                // hasMore check here keeps loadMore's "no more data" toast from firing on every
                // scroll callback, and loadMore's own flag drops calls made while a page is still
                // loading.
                if (firstVisibleItem <= 3 && hasMore) {
                    loadMore();
                }
            }
        });

        chatListAdapter.setOnAvatarClickListener(new ChatListAdapter.OnAvatarClickListener() {
            @Override
            public void onClick(ChatModel chatModel) {
                // Messages from the friend open the friend's profile; messages sent by this user
                // open the user's own profile through the current user's inner id.
                if (chatModel.isHostSend ==false){
                    startUserInfoActivity();
                }else{
                    OtherPersonActivity.launchFromChat(ChatActivity.this, UserManager.getInstance().getInnerId(),
                            null);
                }

            }
        });
        chatListAdapter.setOnImageClickListener(new ChatListAdapter.OnImageClickListener() {
            @Override
            public void onClick(ChatModel chatModel) {
                ArrayList<ImageDataBean> images = new ArrayList<>();
                ImageDataBean imageDataBean = new ImageDataBean();
                // Uses the local file when the message still has one, otherwise builds a remote
                // URL from the content at size 1080.
                imageDataBean.setUrl(TextUtils.isEmpty(chatModel.localImagePath)? ImageCommonUtil.getImageUrlForChat(chatModel.content, 1080):chatModel.localImagePath);
                images.add(imageDataBean);
                Intent intent = new Intent(ChatActivity.this,ImageViewerActivity.class);
                // The viewer receives a one-image list and opens at index 0.
                intent.putExtra("data_list",images);
                intent.putExtra("default_index",0);
                startActivity(intent);
            }
        });

        chatListAdapter.setOnInvitePKContentClickListener(new ChatListAdapter.OnInvitePKContentClickListener() {
            @Override
            public void onClick(ChatModel chatModel) {
                onInvitePKContentClick(chatModel);

            }
        });

        chatListAdapter.setOnContentLongClickListener(new ChatListAdapter.OnContentLongClickListener() {
            @Override
            public void onClick(ChatModel chatModel) {
                onContentLongClick(chatModel);
            }
        });

        chatListAdapter.setOnFailIconClickListener(new ChatListAdapter.OnFailIconClickListener() {
            @Override
            public void onClick(ChatModel chatModel) {

                // The state is reset to 50 before resending; sendMessage then updates the existing
                // row, rewrites it in ChatDB and queues it in the Outbox again.
                chatModel.state = 50;
                sendMessage(chatModel);
            }
        });

        addFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFriend();

            }
        });

    }

    private void sendImageMessage(String path) {
        // A null or empty path sends nothing.
        if (!TextUtils.isEmpty(path)) {

            ChatModel chatModel = new ChatModel(friendInnerId);
            // Image messages start in state 11; text messages keep the state ChatModel's
            // constructor gives them.
            chatModel.state = 11;
            chatModel.messageType = ChatConstants.MESSAGE_TYPE_IMAGE;
            chatModel.avatarUrl = UserManager.getInstance().getAvatarUrl();
            chatModel.friendAvatarUrl = avatarUrl;
            chatModel.localImagePath = path;
            chatModel.nickName = UserManager.getInstance().getNickName();
            chatModel.friendNickName = userName;
            chatModel.isHostSend = true;
            // The original pixel size is read from the file and stored with the message.
            ImageUtils.ImageSize imageSize = ImageUtils.getImageSize(path);
            chatModel.imageOriginalWidth = imageSize.width;
            chatModel.imageOriginalHeight = imageSize.height;
            sendMessage(chatModel);
        }
    }

    private void sendTextMessage() {
        Editable editable = inputEditText.getText();
        // Only an empty input is skipped; whitespace-only text is still sent.
        if (!TextUtils.isEmpty(editable.toString())) {
            //text
            ChatModel chatModel = new ChatModel(friendInnerId);
            chatModel.messageType = ChatConstants.MESSAGE_TYPE_TEXT;
            chatModel.content = editable.toString();
            chatModel.avatarUrl = UserManager.getInstance().getAvatarUrl();
            chatModel.friendAvatarUrl = avatarUrl;
            chatModel.nickName = UserManager.getInstance().getNickName();
            chatModel.friendNickName = userName;
            chatModel.isHostSend = true;
            sendMessage(chatModel);
            // Cleared after queueing so the same text cannot be sent twice by a second Done or
            // send press.
            editable.clear();
        }

    }

    /**
     * Shared by new text, new image and retried messages. The adapter row is added or replaced,
     * the list scrolls down, the row is written to ChatDB on the calling thread, and the
     * serialized model is queued in the Outbox with task type 1. The outcome arrives later as an
     * OutboxSendChatFinishEvent.
     */
    private void sendMessage(ChatModel chatModel) {

        // Rows belonging to another friend are not shown here but are still saved and queued.
        if(chatModel.friendInnerId == friendInnerId) {
            chatListAdapter.insertOrUpdateMessage(chatModel);
            chatListAdapter.notifyDataSetChanged();
        }
        scrollToBottom();
        ChatDB.getInstance().insertOrUpdate(chatModel);

        //push send queue
        byte[] body = chatModel.toByteArray();
        OutboxTaskModel outboxTaskModel = new OutboxTaskModel(1, body);
        Outbox.getInstance().putIn(outboxTaskModel);
    }


    @Override
    public void onBackPressed() {
        // Back closes the attachment panel first, then the emoji panel, and leaves the screen only
        // when neither is open.
        if (isAdditionPanelShow()){
            hideAdditionPanel();
        }else if(isEmojiPanelShow()){
            hideEmojiPanel();
        }else{
            super.onBackPressed();
        }


    }

    @Override
    protected void onSoftKeyboardShown(int height) {
        super.onSoftKeyboardShown(height);
        // Keyboard and panels share the bottom space, so both panels close when the keyboard
        // appears.
        hideAdditionPanel();
        hideEmojiPanel();
        scrollToBottom();

    }

    @Override
    protected void onSoftKeyboardHidden(int height) {
        super.onSoftKeyboardHidden(height);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only camera and gallery results are handled here; other request codes are passed on to
        // the base class only.
        if (requestCode == ImageChooser.REQUEST_CODE_CAMERA
                || requestCode == ImageChooser.REQUEST_CODE_GALLERY) {
            SelectImageUtil.ActivityResultHandleStatus handleStatus = ImageChooser.getOnActivityResult(this, requestCode, resultCode, data);
            if (handleStatus != null && handleStatus.getIsHandled()) {
                Object retObject = handleStatus.getAssociateObject();
                // Only a String result is treated as an image path and sent; any other result is
                // ignored.
                if (retObject != null && (retObject instanceof String)) {
                    String path = (String) retObject;
                    sendImageMessage(path);
                }
            }
        }
    }

    private void switchEmojiPanelVisibility(){
        if (!isEmojiPanelShow()) {
            showEmojiPanel();
        } else {
             hideEmojiPanel();
        }

    }

    private void showEmojiPanel(){
        // The panel is inflated and wired once on first show; later shows only change its
        // visibility.
        if (emojiPanel == null) {
            emojiPanel = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_chat_emoji, null, true);
            bottomPanel.addView(emojiPanel);

            // Found through the activity rather than the panel, which works because the panel was
            // attached to bottomPanel on the previous line.
            emojiViewPager = (ViewPager) findViewById(R.id.emoji_view_pager);
            emojiPageAdapter = new EmojiPageAdapter(this);
            emojiViewPager.setAdapter(emojiPageAdapter);

            indicatorContainer = (LinearLayout) findViewById(R.id.indicator_container);

            // The item listener is set and the dots are built before the page-change listener, so
            // dot 0 starts highlighted.
            emojiPageAdapter.setOnItemClickListener(emojiItemClickListener);
            initEmojiIndicator();

            emojiViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    invalidateIndicatorDots(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            emojiPanel.setVisibility(View.VISIBLE);
        }
        // Opening a panel closes the keyboard and keeps the newest message in view.
        hideSoftKeyboard();
        scrollToBottom();
    }
    private void hideEmojiPanel(){
        if (emojiPanel != null){
            emojiPanel.setVisibility(View.GONE);

            // The root layout is re-requested on the "thread_ui" handler after the panel is gone,
            // so the screen is measured again without it.
            HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                @Override
                public void run() {
                    rootView.requestLayout();
                }
            });
        }
    }    private boolean isEmojiPanelShow(){
        // Counts as shown until set to GONE; a panel that was never inflated is never shown.
        return emojiPanel != null && (emojiPanel.getVisibility() != View.GONE);
    }

    private AdapterView.OnItemClickListener emojiItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Each emoji cell carries an EmojiGridAdapter.ViewHolder as its tag, which says
            // whether it is the delete key and whether the cell holds a usable emoji.
            EmojiGridAdapter.ViewHolder viewHolder = (EmojiGridAdapter.ViewHolder) view.getTag();
            if (viewHolder.isDeleteIcon) {
                Emoji.deleteTextContainsEmoji(inputEditText);
            } else if (viewHolder.valid) {
                Emoji.insertEmoji(inputEditText, viewHolder.emojiName);
            }
            // Tracked on every cell click, including cells that are neither delete keys nor valid
            // emoji.
            StatCustomEventReporter.track("chat_emoji");
        }
    };

    private void switchAdditionPanelVisibility(){
        if (!isAdditionPanelShow()){
            showAdditionPanel();
        }else{
            hideAdditionPanel();
        }
    }

    private void showAdditionPanel(){
        // Inflated once; its camera, photo and challenge items go to the shared click listener.
        if (additionPanel == null){
            additionPanel = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_chat_addition,null,false);
            bottomPanel.addView(additionPanel);

            View cameraView = additionPanel.findViewById(R.id.camera);
            cameraView.setOnClickListener(mOnClickListener);

            View photoView = additionPanel.findViewById(R.id.photo);
            photoView.setOnClickListener(mOnClickListener);

            View challengeView = additionPanel.findViewById(R.id.challenge);
            challengeView.setOnClickListener(mOnClickListener);
        }else{
            additionPanel.setVisibility(View.VISIBLE);
        }
        hideSoftKeyboard();
        scrollToBottom();
    }

    private void hideAdditionPanel(){
        if (additionPanel != null){
            additionPanel.setVisibility(View.GONE);
            // Unlike hideEmojiPanel, the layout request is made directly on the panel.
            additionPanel.requestLayout();

        }
    }

    private boolean isAdditionPanelShow() {
        return additionPanel != null && (additionPanel.getVisibility() != View.GONE);
    }

    private void scrollToTop(){
        listView.setSelection(listView.getHeaderViewsCount());
    }

    /**
     * Clears list focus, then selects the last row 100 ms later. The count comes from the list's
     * own adapter, so any header or footer rows the list wraps around chatListAdapter are
     * included.
     */
    private void scrollToBottom() {
        listView.clearFocus();
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(listView.getAdapter().getCount() - 1);
            }
        }, 100);
    }

    /**
     * Delivered on the main thread by EventBus; only rows for this friend are kept. An event with
     * none still appends an empty list and scrolls to the bottom.
     */
    public void onEventMainThread(ChatDBModifyEvent event) {
        ArrayList<ChatModel> chatModels = new ArrayList<>();
        for (ChatModel chatModel : event.newChats) {
            if (chatModel.friendInnerId == friendInnerId) {
                chatModels.add(chatModel);
            }
        }

        chatListAdapter.appendMessage(chatModels);
        chatListAdapter.notifyDataSetChanged();
        scrollToBottom();
    }


    private void onContentLongClick(final ChatModel chatModel) {
        // Text offers copy and delete, image, invite and PvP-report messages offer delete only,
        // and any other type opens no dialog.
        if (chatModel.messageType == ChatConstants.MESSAGE_TYPE_TEXT) {
            ApolloDialog.Builder builder = new ApolloDialog.Builder(this);
            //单击事件
            builder.setItems(new String[]{"复制", "删除"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Index 0 copies the text to the clipboard and index 1 deletes, matching the
                    // order of the item array.
                    if (which == 0) {
                        Utils.copyToClipBoard(chatModel.content);
                        showToast("已复制");
                        StatCustomEventReporter.track("chat_copy");
                    } else if (which == 1) {
                        deleteChatMessage(chatModel);
                        StatCustomEventReporter.track("chat_delete");
                    }
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else if (chatModel.messageType == ChatConstants.MESSAGE_TYPE_IMAGE
                || chatModel.messageType == ChatConstants.MESSAGE_TYPE_INVITE_PLAYER
                ||chatModel.messageType == ChatConstants.MESSAGE_TYPE_GAME_PVP_REPORT) {
            ApolloDialog.Builder builder = new ApolloDialog.Builder(this);
            //单击事件
            builder.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        deleteChatMessage(chatModel);
                        StatCustomEventReporter.track("chat_delete");
                    }
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }

    }

    private void deleteChatMessage(final ChatModel chatModel) {
        HandlerFactory.getHandler("thread_db").post(new Runnable() {
            @Override
            public void run() {
                // The row is deleted on the DB thread, and the adapter is then changed and
                // notified on the UI thread.
                ChatDB.getInstance().delete(chatModel.messageId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removed from the adapter by the same messageId used for the database
                        // delete.
                        chatListAdapter.deleteMessage(chatModel.messageId);
                        chatListAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }


    /**
     * Applies a send result to the visible list by replacing the matching row; results for other
     * friends are ignored.
     */
    public void onEventMainThread(OutboxSendChatFinishEvent event) {
        if (event.chatModel.friendInnerId != friendInnerId) {
            return;
        }
        chatListAdapter.insertOrUpdateMessage(event.chatModel);
        chatListAdapter.notifyDataSetChanged();
    }


    private void addFriend() {
        AddFriendRequest.RequestInfo requestInfo = new AddFriendRequest.RequestInfo(
                friendInnerId);
        // The response class name is passed with the request info and the listener; the listener
        // only shows a toast, with the error code appended on failure.
        final RequestTask<AddFriendRequest.RequestInfo, AddFriendRequest.ResponseInfo> requestTask
                = new RequestTask<>(
                AddFriendRequest.ResponseInfo.class.getName(),
                requestInfo,
                new SocketRequest.RequestListener<AddFriendRequest.ResponseInfo>() {
                    @Override
                    public void onSuccess(AddFriendRequest.ResponseInfo result) {
                        showToast("请求已发送");
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        showToast("添加好友失败，请稍候重试，错误码：" + errorCode);
                    }
                });
        SocketRequest.getInstance().send(requestTask);
    }


    private void loadAllUserInfo(){
        UserManager.getInstance().getUserInfo(friendInnerId, new IResultListener<AllUserInfo>() {
            @Override
            public void onSuccess(AllUserInfo result) {
                // The add-friend bar is hidden when the user is already a friend or when
                // ChatUtils.isMiaowanOfficial accepts the user's id, and shown otherwise.
                if(result.friend_type == FriendType.kTypeFriend.getValue() || ChatUtils.isMiaowanOfficial(result.inner_id)){
                    addFriendBar.setVisibility(View.GONE);
                }else{
                    addFriendBar.setVisibility(View.VISIBLE);
                }
                // Replaces the title taken from the intent with the nickname returned by the
                // server.
                titleBar.setTitle(result.base_user_info.nick);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // On failure only a log line is written, leaving the bar and title as they were.
                Logger.e(BaseActivity.TAG,"get friend state failed,errorCode is " + errorCode);
            }
        }, false);
    }
    //点击头像查看用户资料
    private void startUserInfoActivity(){

        OtherPersonActivity.launchFromChat(ChatActivity.this, friendInnerId,
                null);
    }

    private void onInvitePKContentClick(final ChatModel chatModel){

        // Invite messages carry JSON content that is converted to an InviteMsg; content that fails
        // to convert does nothing.
        if (chatModel.messageType == ChatConstants.MESSAGE_TYPE_INVITE_PLAYER){
            final InviteMsg inviteMsg = InviteFriendManager.convertJsonToWire(chatModel.content);
            if (inviteMsg == null) {
                return;
            }
           // An invite this user sent cannot be joined by this user, so it is replaced with the
           // ended-invite system message.
           if (inviteMsg.from_inner_id == UserManager.getInstance().getInnerId()){

               insertInviteInvalidMsg(chatModel);
           }
            else {
               // For an invite from someone else, the inviter's profile is fetched, the game is
               // looked up locally, the game is downloaded if needed, and only then is the match
               // joined.
               UserManager.getInstance().getUserInfo(inviteMsg.from_inner_id, new IResultListener<AllUserInfo>() {
                   @Override
                   public void onSuccess(AllUserInfo result) {
                       if (result != null) {
                           final GameInfo gameInfo = GameDataManager.getInstance().getGameInfoById(inviteMsg.game_id);
                           if (gameInfo != null) {

                               // Builds the waiting player from the inviter's profile for the join
                               // request.
                               final Player waitingPlayer = new Player(result.inner_id);
                               waitingPlayer.innerId = result.inner_id;
                               waitingPlayer.name = result.base_user_info.nick;
                               waitingPlayer.imageURL = result.base_user_info.head_url;
                               waitingPlayer.sex = result.base_user_info.sex;
                               MiniGameDownloadUtil.miniGameInvitedDownload(ChatActivity.this, result.base_user_info.nick,
                                       gameInfo, new MiniGameDownloadUtil.MiniGameDownloadCallback() {
                                           @Override
                                           public void onSuccess() {
                                               // The invite code is read as UTF-8 text and parsed
                                               // as a decimal int, so it must contain only digits.
                                               int matchCode = Integer.valueOf(inviteMsg.code.utf8());
                                               InviteFriendUtil.requestJoinMatchCode(ChatActivity.this, waitingPlayer,
                                                       false, gameInfo, inviteMsg.policy_id,
                                                       matchCode, 2, new IResultListener<Boolean>() {
                                                           @Override
                                                           public void onSuccess(Boolean result) {

                                                               }

                                                               // A failed join replaces the invite with the
                                                               // ended-invite system message.
                                                               @Override
                                                               public void onError(int errorCode, String errorMessage) {
                                                                   //邀请已失效
                                                                   insertInviteInvalidMsg(chatModel);
                                                               }
                                                           });

                                               }

                                               @Override
                                               public void onCancel() {
                                                   Toast.makeText(ChatActivity.this, "游戏下载失败", Toast.LENGTH_SHORT).show();
                                               }
                                           });

                               }
                           }
                       }

                   @Override
                   public void onError(int errorCode, String errorMessage) {

                   }
               }, true, false);
           }
        } else if (chatModel.messageType == ChatConstants.MESSAGE_TYPE_GAME_PVP_REPORT){

            // PvP reports need parsed JSON with route_info; without either, the click does
            // nothing.
            final GameResultMessage gameResultMessage = InviteFriendManager.convertJsonToWireGameResultMsg(chatModel.content);
            if (gameResultMessage != null && gameResultMessage.route_info !=null){
                GameDataManager.getInstance().getGameInfoById(gameResultMessage.route_info.game_id, new IResultListener<GameInfo>() {
                    @Override
                    public void onSuccess(GameInfo gameInfo) {
                        // The record id is built from the game id and the route's server id, table
                        // id and table sequence, then passed to the result detail screen.
                        String gameRecordId = PKGameRecordModel.getPKRecordId(gameInfo.game_id,gameResultMessage.route_info.server_id,
                                gameResultMessage.route_info.table_id,gameResultMessage.route_info.table_seq);
                        Intent intent = new Intent(BaseApp.getContext(), PKResultDetailActivity.class);
                        intent.putExtra("result_type", 2);
                        intent.putExtra("extra_game_record_id", gameRecordId);
                        intent.putExtra("from_pkresult", true);
                        startActivity(intent);

                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {

                    }
                });

            }

        }
    }
    //邀请消息无效处理，插入系统消息
    private void insertInviteInvalidMsg(ChatModel chatModel){
        // Builds a system message for this friend and puts it in place of the invite's row, looked
        // up by the invite's messageId. Only the adapter changes; nothing is written to ChatDB
        // here.
        ChatModel insertMsg =  new ChatModel(friendInnerId);
        insertMsg.messageType = ChatConstants.MESSAGE_TYPE_SYSTEM;
        insertMsg.content = "挑战邀请已结束" ;
        insertMsg.avatarUrl = UserManager.getInstance().getAvatarUrl();
        insertMsg.friendAvatarUrl = avatarUrl;
        insertMsg.isHostSend = true;
        insertMsg.friendInnerId =friendInnerId;
        chatListAdapter.insertOrUpdateMessage(chatModel.messageId,insertMsg);
        chatListAdapter.notifyDataSetChanged();
        // Scrolls the list by one position after the replacement.
        listView.smoothScrollByOffset(1);
    }

    /**
     * Single click handler shared by the send button, the input field, both panel switches, the
     * attachment items and the title bar's right button, dispatched by view id.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The base stat listener's onClick runs first, before the id dispatch.
            super.onClick(v);
            switch (v.getId()) {
                case R.id.lv_game_list:
                    hideSoftKeyboard();
                    break;
                case R.id.switch_emoji_view:
                    // Toggles the emoji panel and always closes the attachment panel, so at most
                    // one panel is open.
                    switchEmojiPanelVisibility();
                    hideAdditionPanel();
                    break;
                case R.id.switch_addition_view:
                    switchAdditionPanelVisibility();
                    hideEmojiPanel();
                    break;
                case R.id.chat_send_button:
                    sendTextMessage();
                    break;
                case R.id.camera:
                    // The chosen image comes back through onActivityResult, which sends it as an
                    // image message.
                    ImageChooser.chooseFromCamera(ChatActivity.this, null);
                    break;
                case R.id.photo:
                    ImageChooser.chooseFromGallery(ChatActivity.this, null);
                    break;
                case R.id.challenge:

                    // A challenge needs current friend data: non-friends get a toast,
                    // online_status 1 opens the game chooser, and status 2 and any other value
                    // each get their own toast.
                    UserManager.getInstance().getUserInfo(friendInnerId, new IResultListener<AllUserInfo>() {
                        @Override
                        public void onSuccess(AllUserInfo result) {
                            // A null profile result shows nothing.
                            if (result != null) {
                               if (result.friend_type != FriendType.kTypeFriend.getValue()) {
                                    showToast("只能对好友发起挑战哦，快加TA为好友吧!");
                                } else if (result.online_status == 1) {
                                    GameChooserActivity.launchSelf(ChatActivity.this, result);
                                } else if (result.online_status == 2) {
                                    showToast("对方正在游戏中，无法发出PK邀请");
                                } else {
                                    showToast("对方不在线，无法发出PK邀请");
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {

                        }
                    }, true, false);
                    break;

                case R.id.btn_right:
                    // Opens the friend's profile, the same as tapping the friend's avatar.
                    startUserInfoActivity();
                    break;
            }
        }

    };
}
