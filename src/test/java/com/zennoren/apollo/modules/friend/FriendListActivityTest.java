package com.zennoren.apollo.modules.friend;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.io.database.access.FriendListDao;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.protocol.protobuf.friend.FriendInfo;
import com.zennoren.apollo.protocol.protobuf.friend.GetFriendStateListRsp;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BatchGetUserInfoRsp;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The friend list as a screen of its own (an older entry, which nothing in this version opens): the
 * server's list is shown and kept under its version, and the title bar leads to the search.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendListActivityTest {

    @Test
    public void friendsAreListedAndKeptUnderTheirVersion() {
        SignIn.newUser("我");
        TestBaseApp.server().answer(409, new GetFriendStateListRsp.Builder().total_num(1).latest_version(7L)
                .friends(Collections.singletonList(new FriendInfo.Builder().inner_id(20010L).type(3).online_state(3).build())).build());
        TestBaseApp.server().answer(111, new BatchGetUserInfoRsp.Builder().user_info(Collections.singletonList(new AllUserInfo.Builder()
                .inner_id(20010L).base_user_info(new BaseUserInfo.Builder().nick("老王").build()).build())).build());

        FriendListActivity screen = Screens.open(FriendListActivity.class);
        ListView list = FriendListAdapterTest.listOf(screen, 0);
        FriendListAdapter friends = Screens.adapter(list);
        Wait.until("the friend list", () -> friends.getCount() == 1);
        assertEquals("[离线]", ((TextView) friends.getView(0, null, list).findViewById(R.id.onlinestate)).getText().toString());
        Wait.until("the kept list", () -> SharedPreferenceManager.getInstance().getLong("key_fan_version") == 7L);
        assertEquals("老王", new FriendListDao().queryAll().get(0).nickName);

        screen.findViewById(R.id.btn_right).performClick();
        Screens.openStarted(SearchFriendActivity.class);
    }
}
