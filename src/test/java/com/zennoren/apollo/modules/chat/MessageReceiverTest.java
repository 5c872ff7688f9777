package com.zennoren.apollo.modules.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.business.event.LoadMessageFinishEvent;
import com.zennoren.apollo.business.event.ReceiveNewMessageEvent;
import com.zennoren.apollo.business.friend.friendgift.FriendGiftRecordManager;
import com.zennoren.apollo.business.game.PKGameRecordManager;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.UnreadMessageNumModel;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.arena.ArenaLotteryMessageManager;
import com.zennoren.apollo.modules.arena.ArenaPKGameRecordManager;
import com.zennoren.apollo.modules.battlereport.BlackJackReportManager;
import com.zennoren.apollo.modules.battlereport.GameWeekReportManager;
import com.zennoren.apollo.modules.bigwin.BigWinResultMessageManager;
import com.zennoren.apollo.modules.chat.database.ChatDB;
import com.zennoren.apollo.modules.chat.database.UnreadMessageDB;
import com.zennoren.apollo.modules.craft.CraftResultMessageManager;
import com.zennoren.apollo.modules.friend.Screens;
import com.zennoren.apollo.modules.limitedarena.message.LimitedArenaPKGameRecordManager;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.shop.GiftReportManager;
import com.zennoren.apollo.protocol.protobuf.message.MessageRecord;
import com.zennoren.apollo.protocol.protobuf.message.RecvNewMessageReq;
import com.zennoren.apollo.protocol.protobuf.message.RecvNewMessageRsp;
import com.zennoren.apollo.protocol.request.chat.ReceiveMessageResponseInfo;
import com.zennoren.apollo.reactnative.message.ReactMessageManager;

import java.util.ArrayList;
import java.util.Arrays;

import de.greenrobot.event.EventBus;
import okio.ByteString;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push of new messages makes the main screen pull them, page by page, and count them on the
 * messages tab. A pulled batch: chat messages go to ChatDB and raise their session's unread count,
 * other kinds go to their record managers, and the next pull starts after the highest message id.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    private static MessageRecord record(int type, long messageId, long sender, String content) {
        return new MessageRecord.Builder().message_type(type).message_id(messageId).send_inner_id(sender)
                .timestamp(1000 + (int) messageId).content(ByteString.encodeUtf8(content)).desc("{}").nick("f" + sender).build();
    }

    private static ReceiveMessageResponseInfo response(long serverMaxId, MessageRecord... records) {
        ReceiveMessageResponseInfo response = new ReceiveMessageResponseInfo();
        response.serverMaxId = serverMaxId;
        response.messageRecords = Arrays.asList(records);
        return response;
    }

    @After
    public void recycle() {
        ChatActivity.getIdInHand().clear();
        ChatDB.getInstance().onRecycle();
        PKGameRecordManager.getInstance().onRecycle();
        ArenaPKGameRecordManager.getInstance().onRecycle();
        LimitedArenaPKGameRecordManager.getInstance().onRecycle();
        ArenaLotteryMessageManager.getInstance().onRecycle();
        BigWinResultMessageManager.getInstance().onRecycle();
        CraftResultMessageManager.getInstance().onRecycle();
        ReactMessageManager.getInstance().onRecycle();
        BlackJackReportManager.getInstance().onRecycle();
        GameWeekReportManager.getInstance().onRecycle();
        GiftReportManager.getInstance().onRecycle();
        FriendGiftRecordManager.getInstance().onRecycle();
    }

    private int pulls;

    public void onEvent(LoadMessageFinishEvent event) {
        pulls++;
    }

    /** The app's network singletons serve one signed-in test a class: this one. */
    @Test
    public void aNewMessagePushIsPulledToTheEndAndCountedOnTheMessagesTab() throws Exception {
        SignIn.newUser("我");
        EventBus.getDefault().register(this);
        TestBaseApp.server().answer(502, new RecvNewMessageRsp.Builder().server_max_id(0L).build());
        MainActivity main = Screens.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TextView badge = (TextView) main.findViewById(R.id.message_button_container).findViewById(R.id.unread_num_text);
        Wait.until("the pull at start", () -> pulls == 1);

        TestBaseApp.server().answer(502, new RecvNewMessageRsp.Builder().server_max_id(5L).message_record(Arrays.asList(
                record(ChatConstants.MESSAGE_TYPE_TEXT, 1, 30003, "在吗"), record(ChatConstants.MESSAGE_TYPE_TEXT, 2, 30003, "来一局"))).build());
        EventBus.getDefault().post(new ReceiveNewMessageEvent());

        Wait.until("the badge", () -> "2".equals(badge.getText().toString()));
        assertTrue(ChatDB.getInstance().exists("server_30003_2"));
        // the server holds more (up to 5), so the pull went on from the newest message received
        assertEquals(2L, TestBaseApp.server().lastRequest(502, RecvNewMessageReq.class).client_max_id);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void chatsAreStoredAndCountedUnreadAndRecordsGoToTheirManagers() {
        ArrayList<ChatModel> chats = new ArrayList<>();
        ArrayList<UnreadMessageNumModel> unreads = new ArrayList<>();
        boolean hasMore = MessageReceiver.saveNewMessages(response(13,
                record(ChatConstants.MESSAGE_TYPE_TEXT, 11, 7, "hi"),
                record(ChatConstants.MESSAGE_TYPE_TEXT, 12, 7, "there"),
                record(ChatConstants.MESSAGE_TYPE_GIFT_REPORT, 13, 10000,
                        "{\"name\":\"cup\",\"detail\":\"a cup\",\"timestamp\":\"1013\"}")), chats, unreads);

        assertFalse(hasMore);
        assertEquals(2, chats.size());
        assertTrue(ChatDB.getInstance().exists("server_7_11"));
        assertFalse(ChatDB.getInstance().exists("server_10000_13"));
        assertEquals(1, unreads.size());
        assertEquals(7L, unreads.get(0).id);
        assertEquals(2, unreads.get(0).getUnreadNum());
        assertEquals(1, GiftReportManager.getUnreadCount());
        assertEquals("cup", GiftReportManager.getInstance().queryLatestModel().name);
        assertEquals(13L, SharedPreferenceManager.getInstance().getLong("message_max_id"));
    }

    @Test
    public void theOpenSessionIsNotCountedAndAPartialBatchAsksForMore() {
        ChatActivity.getIdInHand().put(8L, 8L);
        ArrayList<ChatModel> chats = new ArrayList<>();
        ArrayList<UnreadMessageNumModel> unreads = new ArrayList<>();

        assertTrue(MessageReceiver.saveNewMessages(response(40,
                record(ChatConstants.MESSAGE_TYPE_TEXT, 21, 8, "hi")), chats, unreads));

        assertTrue(ChatDB.getInstance().exists("server_8_21"));
        assertTrue(unreads.isEmpty());
        assertTrue(UnreadMessageDB.getInstance().getAll().isEmpty());
    }

    @Test
    public void anImageWithNoSizeInItsDescIsStoredWithSizesOfZero() {
        ArrayList<ChatModel> chats = new ArrayList<>();
        MessageReceiver.saveNewMessages(response(31, new MessageRecord.Builder().message_type(ChatConstants.MESSAGE_TYPE_IMAGE)
                .message_id(31).send_inner_id(9).timestamp(1031).content(ByteString.encodeUtf8("http://img/31.jpg")).nick("f9").build()),
                chats, new ArrayList<UnreadMessageNumModel>());

        assertTrue(ChatDB.getInstance().exists("server_9_31"));
        assertEquals(0, chats.get(0).imageOriginalWidth);
        assertEquals(0, chats.get(0).imageOriginalHeight);
    }
}
