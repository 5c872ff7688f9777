package com.zennoren.apollo.modules.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.modules.chat.adapter.ChatListAdapter;
import com.zennoren.apollo.modules.friend.Screens;
import com.zennoren.apollo.protocol.protobuf.friend.AddFriendReq;
import com.zennoren.apollo.protocol.protobuf.friend.AddFriendRsp;
import com.zennoren.apollo.protocol.protobuf.message.SendMessageReq;
import com.zennoren.apollo.protocol.protobuf.message.SendMessageRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A message typed in the chat goes out through the outbox and shows as delivered; one the server
 * refuses shows the fail icon, whose tap sends it again. A stranger can be asked to be a friend.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private ChatActivity chat;

    private View send(String text) {
        ((EditText) chat.findViewById(R.id.input_edittext)).setText(text);
        chat.findViewById(R.id.chat_send_button).performClick();
        return row(text);
    }

    /** The row of the message with this text, once the outbox has the server's answer. */
    private View row(String text) {
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.lv_game_list)).getRefreshableView();
        ChatListAdapter messages = Screens.adapter(list);
        int[] at = {-1};
        Wait.until("the answer to " + text, () -> {
            for (int i = 0; i < messages.getCount(); i++) {
                ChatModel message = messages.getItem(i);
                if (text.equals(message.content) && message.state != ChatConstants.STATE_REQUESTING
                        && message.state != ChatConstants.STATE_RETRYING) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        return messages.getView(at[0], null, list);
    }

    @Test
    public void aMessageIsDeliveredOrShownFailedAndSentAgainOnTap() throws Exception {
        long friend = SignIn.newUser("朋友");
        SignIn.newUser("我");
        TestBaseApp.server().answer(501, new SendMessageRsp.Builder().build());
        chat = Screens.open(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.CHAT_USER_ID, friend).putExtra(ChatActivity.CHAT_USER_NAME, "朋友"));

        View delivered = send("你好");
        assertEquals(View.GONE, delivered.findViewById(R.id.send_fail_view).getVisibility());
        SendMessageReq sent = TestBaseApp.server().lastRequest(501, SendMessageReq.class);
        assertEquals(friend, sent.recv_inner_id);
        assertEquals("你好", sent.content.utf8());

        TestBaseApp.server().fail(501, 1);
        View failed = send("在吗");
        assertEquals(View.VISIBLE, failed.findViewById(R.id.send_fail_view).getVisibility());
        TestBaseApp.server().answer(501, new SendMessageRsp.Builder().build());
        failed.findViewById(R.id.send_fail_view).performClick();
        assertEquals(View.GONE, row("在吗").findViewById(R.id.send_fail_view).getVisibility());
        assertEquals("在吗", TestBaseApp.server().lastRequest(501, SendMessageReq.class).content.utf8());

        TestBaseApp.server().answer(401, new AddFriendRsp.Builder().build());
        chat.findViewById(R.id.add_friend_button).performClick();
        Wait.until("the friend request's answer", () -> "请求已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(friend, TestBaseApp.server().lastRequest(401, AddFriendReq.class).friend_inner_id);
    }
}
