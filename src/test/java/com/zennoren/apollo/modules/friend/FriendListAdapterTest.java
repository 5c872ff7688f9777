package com.zennoren.apollo.modules.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.splash.SplashActivity;
import com.zennoren.apollo.protocol.protobuf.friend.DonateFriendGameCoinReq;
import com.zennoren.apollo.protocol.protobuf.friend.DonateFriendGameCoinRsp;
import com.zennoren.apollo.protocol.protobuf.friend.FriendInfo;
import com.zennoren.apollo.protocol.protobuf.friend.GetFriendStateListRsp;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BatchGetUserInfoRsp;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * On the friends tab a friend is given game coins once a day; when the day's quota is used up the
 * user is told how many it allows and may try again.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendListAdapterTest {

    /** A page of the friends tab (0 my friends, 1 online users), which its pager adds to the screen. */
    static ListView listOf(FragmentActivity main, int page) {
        String tag = "android:switcher:" + R.id.friend_pager + ":" + page;
        Wait.until("page " + page, () -> {
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
            return fragment != null && fragment.getView() != null;
        });
        View view = main.getSupportFragmentManager().findFragmentByTag(tag).getView();
        return ((PullToRefreshListView) view.findViewById(R.id.friend_list_view)).getRefreshableView();
    }

    static MainActivity openFriendsTab() {
        return Screens.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, SplashActivity.PAGE_FRIEND));
    }

    @Test
    public void aFriendGetsCoinsOnceTheQuotaAllows() throws Exception {
        SignIn.newUser("我");
        TestBaseApp.server().answer(409, new GetFriendStateListRsp.Builder().total_num(1).latest_version(3L).donate_limit_num(5)
                .friends(Collections.singletonList(new FriendInfo.Builder().inner_id(20006L).type(3).online_state(1).build())).build());
        TestBaseApp.server().answer(111, new BatchGetUserInfoRsp.Builder().user_info(Collections.singletonList(new AllUserInfo.Builder()
                .inner_id(20006L).base_user_info(new BaseUserInfo.Builder().nick("阿强").sex(1).age(22).build()).build())).build());
        TestBaseApp.server().fail(411, 405001);

        ListView list = listOf(openFriendsTab(), 0);
        FriendListAdapter friends = Screens.adapter(list);
        Wait.until("the friend list", () -> friends.getCount() == 1);
        View row = friends.getView(0, null, list);
        assertEquals("阿强", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("[在线]", ((TextView) row.findViewById(R.id.onlinestate)).getText().toString());

        row.findViewById(R.id.donate_img).performClick();
        Wait.until("the refusal", () -> "客官，5个名额用完了，请明日再来".equals(ShadowToast.getTextOfLatestToast()));

        TestBaseApp.server().answer(411, new DonateFriendGameCoinRsp.Builder().donate_limit_num(5).build());
        friends.getView(0, row, list).findViewById(R.id.donate_img).performClick();
        Wait.until("the gift", () -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20006L, TestBaseApp.server().lastRequest(411, DonateFriendGameCoinReq.class).recv_inner_id);
        assertFalse(friends.getView(0, row, list).findViewById(R.id.donate_img).hasOnClickListeners());
    }
}
