package com.zennoren.apollo.modules.main.page.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.chat.ChatActivity;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.main.MainScreen;
import com.zennoren.apollo.modules.splash.SplashActivity;
import com.zennoren.apollo.protocol.protobuf.message.MessageRecord;
import com.zennoren.apollo.protocol.protobuf.message.RecvNewMessageRsp;

import java.util.Arrays;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The messages tab shows the sessions of the messages pulled from the server, and opens their chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    private static MessageRecord message(long id, String text) {
        return new MessageRecord.Builder().message_type(ChatConstants.MESSAGE_TYPE_TEXT).message_id(id).send_inner_id(30002)
                .timestamp((int) (System.currentTimeMillis() / 1000)).content(ByteString.encodeUtf8(text)).desc("").nick("老朋友").build();
    }

    @Test
    public void aPulledMessageShowsAsAnUnreadSessionThatOpensTheChat() {
        SignIn.newUser("我");
        TestBaseApp.server().answer(502, new RecvNewMessageRsp.Builder().server_max_id(2)
                .message_record(Arrays.asList(message(1, "在吗"), message(2, "来一局"))).build());

        MainActivity main = MainScreen.open(SplashActivity.PAGE_MESSAGE);
        View tab = MainScreen.tab(main, MessageFragment.class);
        final ListView sessions = ((PullToRefreshListView) tab.findViewById(R.id.message_listview)).getRefreshableView();
        Wait.until("the session", () -> sessions.getAdapter() != null && sessions.getAdapter().getCount() == 2);

        // row 0 of the pull-to-refresh list is its loading header
        View row = sessions.getAdapter().getView(1, null, sessions);
        assertEquals("老朋友", ((TextView) row.findViewById(R.id.name_text)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.unread_num_text)).getText().toString());

        sessions.performItemClick(null, 1, 1);
        Intent chat = MainScreen.started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(30002L, chat.getLongExtra(ChatActivity.CHAT_USER_ID, 0));
    }
}
