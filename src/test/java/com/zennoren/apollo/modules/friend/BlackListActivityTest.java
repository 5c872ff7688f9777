package com.zennoren.apollo.modules.friend;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.io.database.access.BlackListDao;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.protocol.protobuf.friend.FriendInfo;
import com.zennoren.apollo.protocol.protobuf.friend.FriendType;
import com.zennoren.apollo.protocol.protobuf.friend.GetFriendListReq;
import com.zennoren.apollo.protocol.protobuf.friend.GetFriendListRsp;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BatchGetUserInfoRsp;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The blocked users (a screen nothing in this version opens): asked of the server by type, shown,
 * and kept under the list's version.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    @Test
    public void blockedUsersAreListedAndKept() throws Exception {
        SignIn.newUser("我");
        TestBaseApp.server().answer(406, new GetFriendListRsp.Builder().total_num(1).latest_version(4L).friends(Collections.singletonList(
                new FriendInfo.Builder().inner_id(20011L).type(FriendType.kTypeBlack.getValue()).timestamp(500L).build())).build());
        TestBaseApp.server().answer(111, new BatchGetUserInfoRsp.Builder().user_info(Collections.singletonList(new AllUserInfo.Builder()
                .inner_id(20011L).base_user_info(new BaseUserInfo.Builder().nick("捣蛋鬼").build()).build())).build());

        BlackListActivity screen = Screens.open(BlackListActivity.class);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.friend_list_view)).getRefreshableView();
        FriendListAdapter blocked = Screens.adapter(list);
        Wait.until("the black list", () -> blocked.getCount() == 1);
        assertEquals("捣蛋鬼", ((TextView) blocked.getView(0, null, list).findViewById(R.id.name)).getText().toString());
        assertEquals(FriendType.kTypeBlack.getValue(), TestBaseApp.server().lastRequest(406, GetFriendListReq.class).friend_type);
        Wait.until("the kept list", () -> SharedPreferenceManager.getInstance().getLong("key_black_list_version") == 4L);
        assertEquals(20011L, new BlackListDao().queryAll().get(0).innerId);
    }
}
