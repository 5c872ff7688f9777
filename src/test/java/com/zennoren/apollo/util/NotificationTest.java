package com.zennoren.apollo.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.UnreadMessageNumModel;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.modules.chat.MessageReceiver;
import com.zennoren.apollo.modules.pk.PKResultDetailActivity;
import com.zennoren.apollo.protocol.protobuf.message.MessageRecord;
import com.zennoren.apollo.protocol.protobuf.message.RecvNewMessageRsp;

import java.util.ArrayList;
import java.util.Arrays;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * New records that come with the messages are told in the status bar, one notice a record that a
 * newer notice of the same record replaces; a tap opens the record.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private static MessageRecord record(int type, long id, String content, String desc) {
        return new MessageRecord.Builder().message_type(type).message_id(id).send_inner_id(10000L).timestamp(1600000000)
                .content(ByteString.encodeUtf8(content)).desc(desc).build();
    }

    private static String text(android.app.Notification notice, String key) {
        return notice.extras.getCharSequence(key).toString();
    }

    @Test
    public void newRecordsAreNotifiedOnceEachAndOpenTheirRecord() {
        long me = SignIn.newUser("我");
        String game = "{\"route_info\":{\"server_id\":3,\"game_id\":21,\"table_id\":7,\"table_seq\":9},\"game_name\":\"五子棋\","
                + "\"player_datas\":[{\"player_info\":{\"inner_id\":" + me + ",\"name\":\"我\"},\"status\":3}],"
                + "\"game_result\":{\"player_result\":[{\"inner_id\":" + me + ",\"result\":1,\"score\":80,\"coin\":100}]}}";
        TestBaseApp.server().answer(502, new RecvNewMessageRsp.Builder().server_max_id(3L).message_record(Arrays.asList(
                record(ChatConstants.MESSAGE_TYPE_GAME_REPORT, 1, game, ""),
                record(ChatConstants.MESSAGE_TYPE_BLACKJACK_REPORT, 2, "{\"win_game_coins\":50}", "{}"),
                record(ChatConstants.MESSAGE_TYPE_GAME_WEEK_REPORT, 3, "{\"win_game_coins\":-20,\"rank\":4}", "{}"))).build());
        ShadowNotificationManager notices = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

        MessageReceiver.receiveMessage(null);
        Wait.until("the notices", () -> notices.size() == 3);

        android.app.Notification pk = notices.getNotification("pk_game", "21_3_7_9".hashCode());
        assertEquals("恭喜获胜，获得奖金：100", text(pk, android.app.Notification.EXTRA_TEXT));
        android.app.Notification blackjack = notices.getNotification("blackjack", "server_10000_2".hashCode());
        assertEquals("21点每日战报", text(blackjack, android.app.Notification.EXTRA_TITLE));
        assertEquals("赢了$50", text(blackjack, android.app.Notification.EXTRA_TEXT));
        android.app.Notification week = notices.getNotification("game_week", "server_10000_3".hashCode());
        assertEquals("输了$20", text(week, android.app.Notification.EXTRA_TEXT));
        Intent open = shadowOf(pk.contentIntent).getSavedIntent();
        assertEquals(PKResultDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("21_3_7_9", open.getStringExtra("extra_game_record_id"));

        boolean[] pulled = {false};
        MessageReceiver.receiveMessage(new MessageReceiver.ReceiveMessageListener() {
            @Override
            public void onSuccess(ArrayList<ChatModel> chatModels, ArrayList<UnreadMessageNumModel> unreads) {
                pulled[0] = true;
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        Wait.until("the second pull", () -> pulled[0]);
        assertEquals(3, notices.size());
    }
}
