package com.zennoren.apollo.common.outbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennoren.apollo.Wait;
import com.zennoren.apollo.io.database.access.OutboxTaskDao;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.OutboxTaskModel;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.modules.chat.database.ChatDB;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chat the outbox cannot send is tried again up to five times, then kept as failed. */
@RunWith(RobolectricTestRunner.class)
public class OutboxTest {

    @Test
    public void aChatThatCannotBeSentIsTriedFiveTimesThenMarkedFailed() {
        ChatModel image = new ChatModel(7L);
        image.messageType = ChatConstants.MESSAGE_TYPE_IMAGE;
        image.localImagePath = "/no/such/picture.jpg";
        image.isHostSend = true;
        OutboxTaskModel task = new OutboxTaskModel(OutboxType.CHAT, image.toByteArray());

        Outbox.getInstance().putIn(task);

        Wait.until("the chat's final state", () -> {
            List<ChatModel> stored = ChatDB.getInstance().queryNextPage(7, 0, 10);
            return stored.size() == 1 && stored.get(0).state == ChatConstants.STATE_UPLOAD_FAILED;
        });
        assertEquals(5, task.attemptTime);
        Wait.until("the task's removal", () -> new OutboxTaskDao().queryAll().isEmpty());
    }
}
