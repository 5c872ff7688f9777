package com.zennoren.apollo.modules.message;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.modules.battlereport.BlackJackReportListActivityTest;
import com.zennoren.apollo.modules.battlereport.BlackJackReportManager;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.modules.chat.database.ChatDB;
import com.zennoren.apollo.modules.chat.database.UnreadMessageDB;
import com.zennoren.apollo.modules.friend.Screens;
import com.zennoren.apollo.modules.main.page.message.MessageData;
import com.zennoren.apollo.modules.main.page.message.MessageListAdapter;
import com.zennoren.apollo.protocol.protobuf.message.MessageRecord;

import java.util.ArrayList;
import java.util.Collections;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The message list in its older screen form (nothing in this version opens it): the sessions and
 * the newest report, newest first; an unread count left without its session is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    private static ChatModel chat(long friend, long id, int seconds) {
        return new ChatModel(new MessageRecord.Builder().message_type(ChatConstants.MESSAGE_TYPE_TEXT).message_id(id)
                .send_inner_id(friend).timestamp(seconds).content(ByteString.encodeUtf8("hi")).desc("").nick("f" + friend).build());
    }

    @Test
    public void sessionsAndReportsAreListedAndStrayUnreadsDropped() {
        ChatModel kept = chat(7, 1, 1600000200);
        ChatDB.getInstance().insertOrUpdate(kept);
        UnreadMessageDB.getInstance().addUnread(kept);
        UnreadMessageDB.getInstance().addUnread(chat(9, 2, 1600000300));
        BlackJackReportManager.getInstance().filterBlackJackReportMessage(new ArrayList<>(Collections.singletonList(
                BlackJackReportListActivityTest.report(ChatConstants.MESSAGE_TYPE_BLACKJACK_REPORT, "{\"win_game_coins\":10}", "{}"))));

        MessageListActivity screen = Screens.open(MessageListActivity.class);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.message_listview)).getRefreshableView();
        MessageListAdapter rows = Screens.adapter(list);
        Wait.until("the rows", () -> rows.getCount() == 2);
        assertEquals(7L, rows.getItem(0).chatModel.friendInnerId);
        assertEquals(1, rows.getItem(0).unreadCount);
        assertEquals(MessageData.MESSAGE_TYPE_BLACKJACK_REPORT, rows.getItem(1).type);
        assertEquals(1, UnreadMessageDB.getInstance().getAll().size());
    }
}
