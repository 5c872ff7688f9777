package com.zennoren.apollo.modules.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import com.zennoren.apollo.modules.limitedarena.message.LimitedArenaPKGameRecordManager;
import com.zennoren.apollo.modules.shop.GiftReportManager;
import com.zennoren.apollo.protocol.protobuf.message.MessageRecord;
import com.zennoren.apollo.protocol.request.chat.ReceiveMessageResponseInfo;
import com.zennoren.apollo.reactnative.message.ReactMessageManager;

import java.util.ArrayList;
import java.util.Arrays;

import okio.ByteString;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A pulled batch: chat messages go to ChatDB and raise their session's unread count, other kinds
 * go to their record managers, and the next pull starts after the highest message id.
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
}
