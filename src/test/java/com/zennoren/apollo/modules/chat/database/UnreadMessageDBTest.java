package com.zennoren.apollo.modules.chat.database;

import static org.junit.Assert.assertEquals;

import com.zennoren.apollo.io.database.model.UnreadMessageNumModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A received message raises its session's unread count; opening or deleting the session clears it. */
@RunWith(RobolectricTestRunner.class)
public class UnreadMessageDBTest {

    @Test
    public void unreadCountIsRaisedOncePerMessageAndCleared() {
        UnreadMessageDB.getInstance().addUnread(ChatDBTest.received(7, 1, 100));
        UnreadMessageDB.getInstance().addUnread(ChatDBTest.received(7, 1, 100));
        UnreadMessageDB.getInstance().addUnread(ChatDBTest.received(7, 2, 200));
        UnreadMessageDB.getInstance().addUnread(ChatDBTest.received(8, 3, 300));

        List<UnreadMessageNumModel> all = UnreadMessageDB.getInstance().getAll();
        assertEquals(2, all.size());
        for (UnreadMessageNumModel unread : all) {
            assertEquals(unread.id == 7 ? 2 : 1, unread.getUnreadNum());
        }

        UnreadMessageDB.getInstance().delete(7L);
        all = UnreadMessageDB.getInstance().getAll();
        assertEquals(1, all.size());
        assertEquals(8L, all.get(0).id);
    }
}
