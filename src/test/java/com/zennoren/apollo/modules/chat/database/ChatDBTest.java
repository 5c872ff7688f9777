package com.zennoren.apollo.modules.chat.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.protocol.protobuf.message.MessageRecord;

import java.util.List;

import okio.ByteString;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat screen pages a session's messages out of ChatDB; the message tab lists each session's newest. */
@RunWith(RobolectricTestRunner.class)
public class ChatDBTest {

    static ChatModel received(long friend, long messageId, int seconds) {
        return new ChatModel(new MessageRecord.Builder().message_type(ChatConstants.MESSAGE_TYPE_TEXT)
                .message_id(messageId).send_inner_id(friend).timestamp(seconds)
                .content(ByteString.encodeUtf8("hi " + messageId)).desc("").nick("f" + friend).build());
    }

    @After
    public void recycle() {
        ChatDB.getInstance().onRecycle();
    }

    @Test
    public void sessionIsPagedFromTheNewestBackwards() {
        for (int i = 1; i <= 25; i++) {
            ChatDB.getInstance().insertOrUpdate(received(7, i, 1000 + i));
        }
        ChatDB.getInstance().insertOrUpdate(received(8, 99, 5000));

        List<ChatModel> first = ChatDB.getInstance().queryNextPage(7, 0, 10);
        List<ChatModel> second = ChatDB.getInstance().queryNextPage(7, first.get(0).timeStamp, 10);
        List<ChatModel> last = ChatDB.getInstance().queryNextPage(7, second.get(0).timeStamp, 10);

        assertEquals(10, first.size());
        assertEquals(1016000L, first.get(0).timeStamp);
        assertEquals(1025000L, first.get(9).timeStamp);
        assertEquals(1006000L, second.get(0).timeStamp);
        assertEquals(5, last.size());
        assertEquals("server_7_1", last.get(0).messageId);
    }

    @Test
    public void insertOrUpdateReplacesTheStoredStateOfAMessage() {
        ChatModel sent = new ChatModel(7L);
        sent.content = "hello";
        ChatDB.getInstance().insertOrUpdate(sent);
        sent.state = ChatConstants.STATE_SUCCESS;
        ChatDB.getInstance().insertOrUpdate(sent);

        List<ChatModel> page = ChatDB.getInstance().queryNextPage(7, 0, 10);
        assertEquals(1, page.size());
        assertEquals(ChatConstants.STATE_SUCCESS, page.get(0).state);
    }

    @Test
    public void newestChatListHoldsTheLastMessageOfEachSession() {
        ChatDB.getInstance().insertOrUpdate(received(7, 1, 100));
        ChatDB.getInstance().insertOrUpdate(received(7, 2, 300));
        ChatDB.getInstance().insertOrUpdate(received(8, 3, 200));

        List<ChatModel> newest = ChatDB.getInstance().queryNewestChatList();

        assertEquals(2, newest.size());
        for (ChatModel chat : newest) {
            assertEquals(chat.friendInnerId == 7 ? "server_7_2" : "server_8_3", chat.messageId);
        }
    }

    @Test
    public void deletingOneMessageOrAWholeSession() {
        ChatDB.getInstance().insertOrUpdate(received(7, 1, 100));
        ChatDB.getInstance().insertOrUpdate(received(7, 2, 200));
        ChatDB.getInstance().insertOrUpdate(received(8, 3, 300));

        ChatDB.getInstance().delete("server_7_2");
        assertFalse(ChatDB.getInstance().exists("server_7_2"));
        assertTrue(ChatDB.getInstance().exists("server_7_1"));

        ChatDB.getInstance().delete(7L);
        assertEquals(0, ChatDB.getInstance().queryNextPage(7, 0, 10).size());
        assertEquals(1, ChatDB.getInstance().queryNewestChatList().size());
    }
}
