package com.zennoren.apollo.modules.main.page.message;

import static org.junit.Assert.assertEquals;

import com.zennoren.apollo.io.database.model.BlackJackReportModel;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.FriendGiftModel;
import com.zennoren.apollo.io.database.model.GiftReportModel;
import com.zennoren.apollo.io.database.model.UnreadMessageNumModel;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.protocol.protobuf.message.MessageRecord;

import java.util.Arrays;
import java.util.Collections;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The message tab lists each chat session and the newest record of each kind, newest first, with
 * the session's unread count; a kind with no record left drops out.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListAdapterTest {

    private static ChatModel chat(long friend, int seconds) {
        return new ChatModel(new MessageRecord.Builder().message_type(ChatConstants.MESSAGE_TYPE_TEXT).message_id(seconds)
                .send_inner_id(friend).timestamp(seconds).content(ByteString.encodeUtf8("hi")).desc("").nick("f" + friend).build());
    }

    @Test
    public void rowsAreSortedNewestFirstAndEmptyKindsDropOut() {
        MessageListAdapter adapter = new MessageListAdapter(RuntimeEnvironment.getApplication());
        UnreadMessageNumModel unread = new UnreadMessageNumModel();
        unread.id = 8;
        unread.unreadIds = "a,b";
        GiftReportModel gift = new GiftReportModel();
        gift.receivedTimeStamp = 2000 * 1000L;
        BlackJackReportModel blackJack = new BlackJackReportModel();
        blackJack.receivedTimeStamp = 500 * 1000L;
        FriendGiftModel friendGift = new FriendGiftModel();
        friendGift.timeStamp = 2500; // in seconds, as the gift info gives it

        adapter.replaceData(Arrays.asList(chat(7, 1000), chat(8, 3000)), Collections.singletonList(unread));
        adapter.replaceData(gift, 1);
        adapter.replaceData(blackJack, 0);
        adapter.replaceData(friendGift, 1);
        adapter.arrange();

        assertEquals(5, adapter.getCount());
        assertEquals(8, adapter.getItem(0).chatModel.friendInnerId);
        assertEquals(2, adapter.getItem(0).unreadCount);
        assertEquals(MessageData.MESSAGE_TYPE_FRIENDGIFT, adapter.getItem(1).type);
        assertEquals(MessageData.MESSAGE_TYPE_GIFT_REPORT, adapter.getItem(2).type);
        assertEquals(7, adapter.getItem(3).chatModel.friendInnerId);
        assertEquals(0, adapter.getItem(3).unreadCount);
        assertEquals(MessageData.MESSAGE_TYPE_BLACKJACK_REPORT, adapter.getItem(4).type);

        adapter.replaceData((GiftReportModel) null, 0);
        adapter.arrange();
        assertEquals(4, adapter.getCount());
    }
}
