package com.zennoren.apollo.modules.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.chat.ChatActivity;
import com.zennoren.apollo.protocol.protobuf.friend.AddFriendReq;
import com.zennoren.apollo.protocol.protobuf.friend.AddFriendRsp;
import com.zennoren.apollo.protocol.protobuf.friend.FriendType;
import com.zennoren.apollo.protocol.protobuf.friend.SearchFriendReq;
import com.zennoren.apollo.protocol.protobuf.friend.SearchFriendRsp;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A user found by id is added as a friend, or chatted with when already one; an unknown id is reported. */
@RunWith(RobolectricTestRunner.class)
public class SearchFriendActivityTest {

    private SearchFriendActivity screen;

    private void search(String id, BooleanSupplier answered) {
        ((TextView) screen.findViewById(R.id.search_edittext)).setText(id);
        screen.findViewById(R.id.search_button).performClick();
        Wait.until("the search's answer", answered);
    }

    private View found(String id) {
        ListView list = (ListView) screen.findViewById(R.id.search_list);
        search(id, () -> list.getVisibility() == View.VISIBLE);
        return list.getAdapter().getView(0, null, list);
    }

    private static SearchFriendRsp user(long id, String nick, FriendType type) {
        return new SearchFriendRsp.Builder().inner_id(id).nick(nick).sex(1).age(20).friend_type(type.getValue()).build();
    }

    /** One test: the app's network singletons serve one signed-in test a class. */
    @Test
    public void aUserFoundByIdGetsAFriendRequestOrAChatAndAnUnknownIdIsReported() throws Exception {
        SignIn.newUser("我");
        screen = Screens.open(SearchFriendActivity.class);
        TestBaseApp.server().answer(410, user(20001, "小明", FriendType.kTypeStranger));
        TestBaseApp.server().answer(401, new AddFriendRsp.Builder().friend_type(FriendType.kTypeAdded.getValue()).build());

        View row = found("20001");

        assertEquals("20001", TestBaseApp.server().lastRequest(410, SearchFriendReq.class).user_id.utf8());
        assertEquals("小明", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        TextView add = (TextView) row.findViewById(R.id.operation_button);
        assertEquals("添加", add.getText().toString());
        add.performClick();
        Wait.until("the request's answer", () -> "好友请求已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20001L, TestBaseApp.server().lastRequest(401, AddFriendReq.class).friend_inner_id);

        TestBaseApp.server().answer(410, user(20002, "老友", FriendType.kTypeFriend));
        TextView chat = (TextView) found("20002").findViewById(R.id.operation_button);
        assertEquals("聊天", chat.getText().toString());
        chat.performClick();
        Intent opened = Screens.startedIntent();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(20002L, opened.getLongExtra(ChatActivity.CHAT_USER_ID, 0));
        assertEquals("老友", opened.getStringExtra(ChatActivity.CHAT_USER_NAME));

        TestBaseApp.server().fail(410, 1600000);
        search("404", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("不存在秒玩ID为404的用户", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertTrue(screen.findViewById(R.id.search_button).getVisibility() == View.VISIBLE);

        TestBaseApp.server().fail(410, 1);
        search("405", () -> "不存在秒玩ID为405的用户".equals(ShadowToast.getTextOfLatestToast()));
    }
}
