package com.zennoren.apollo.modules.friend;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.io.database.access.OnlineUserDao;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.protocol.protobuf.online.OnlineUserBaseInfo;
import com.zennoren.apollo.protocol.protobuf.online.QueryOnlineUserListReq;
import com.zennoren.apollo.protocol.protobuf.online.QueryOnlineUserListRsp;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Without friends the friends tab opens on the users online now, shown as idle or playing and kept
 * for the next start; a user the server sends without a profile is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineUserListFragmentTest {

    @Test
    public void usersOnlineNowAreListedAndKept() throws Exception {
        SignIn.newUser("我");
        OnlineUserBaseInfo idle = new OnlineUserBaseInfo.Builder().inner_id(20007L).online_state(FriendItem.ONLINESTATE_ONLINE)
                .user_info(new AllUserInfo.Builder().inner_id(20007L).base_user_info(new BaseUserInfo.Builder().nick("小美").build()).build()).build();
        OnlineUserBaseInfo playing = new OnlineUserBaseInfo.Builder().inner_id(20008L).online_state(FriendItem.ONLINESTATE_GAMEING)
                .user_info(new AllUserInfo.Builder().inner_id(20008L).base_user_info(new BaseUserInfo.Builder().nick("大壮").build()).build()).build();
        OnlineUserBaseInfo noProfile = new OnlineUserBaseInfo.Builder().inner_id(20009L).online_state(FriendItem.ONLINESTATE_ONLINE).build();
        TestBaseApp.server().answer(187, new QueryOnlineUserListRsp.Builder().lists(Arrays.asList(idle, noProfile, playing)).build());

        MainActivity main = FriendListAdapterTest.openFriendsTab();
        ListView list = FriendListAdapterTest.listOf(main, 1);
        ViewPager pages = (ViewPager) main.findViewById(R.id.friend_pager);
        Wait.until("the online page", () -> pages.getCurrentItem() == 1);
        FriendListAdapter users = Screens.adapter(list);
        Wait.until("the users online", () -> users.getCount() == 2);
        View first = users.getView(0, null, list);
        assertEquals("小美", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("[空闲]", ((TextView) first.findViewById(R.id.onlinestate)).getText().toString());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.donate_img).getVisibility());
        assertEquals("[游戏中]", ((TextView) users.getView(1, null, list).findViewById(R.id.onlinestate)).getText().toString());
        assertEquals(30, TestBaseApp.server().lastRequest(187, QueryOnlineUserListReq.class).num);
        Wait.until("the kept list", () -> new OnlineUserDao().queryAll().size() == 2);
    }
}
