package com.zennoren.apollo.modules.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.protocol.protobuf.message.MessageRecord;

import java.util.ArrayList;
import java.util.Arrays;

import okio.ByteString;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Gift exchange messages leave the chat list for the gift records: each message counts once as
 * unread until the list is opened, and the message tab shows the newest report.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftReportManagerTest {

    private static ChatModel gift(long messageId, String name, long reportTime) {
        return new ChatModel(new MessageRecord.Builder().message_type(ChatConstants.MESSAGE_TYPE_GIFT_REPORT)
                .message_id(messageId).send_inner_id(10000).timestamp(100)
                .content(ByteString.encodeUtf8("{\"name\":\"" + name + "\",\"detail\":\"\",\"timestamp\":\"" + reportTime + "\"}"))
                .desc("{}").build());
    }

    @After
    public void recycle() {
        GiftReportManager.getInstance().onRecycle();
    }

    @Test
    public void giftMessagesAreCountedOnceAndClearedWhenTheListIsOpened() {
        assertNull(GiftReportManager.getInstance().queryLatestModel());
        ChatModel text = new ChatModel(new MessageRecord.Builder().message_type(ChatConstants.MESSAGE_TYPE_TEXT)
                .message_id(1).send_inner_id(7).timestamp(100).content(ByteString.encodeUtf8("hi")).desc("").build());
        ArrayList<ChatModel> messages = new ArrayList<>(Arrays.asList(text, gift(2, "cup", 500), gift(3, "pen", 900)));

        GiftReportManager.getInstance().filterGiftReportMessage(messages);
        GiftReportManager.getInstance().filterGiftReportMessage(new ArrayList<>(Arrays.asList(gift(3, "pen", 900))));

        assertEquals(Arrays.asList(text), messages);
        assertEquals(2, GiftReportManager.getUnreadCount());
        assertEquals("pen", GiftReportManager.getInstance().queryLatestModel().name);
        assertEquals(2, GiftReportManager.getInstance().queryAll().size());

        GiftReportManager.clearUnread();
        assertEquals(0, GiftReportManager.getUnreadCount());
    }
}
