package com.zennoren.apollo.modules.main.page.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.friend.SearchFriendActivity;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.main.MainScreen;
import com.zennoren.apollo.modules.splash.SplashActivity;
import com.zennoren.apollo.protocol.protobuf.friend.FriendInfo;
import com.zennoren.apollo.protocol.protobuf.friend.FriendType;
import com.zennoren.apollo.protocol.protobuf.friend.GetFriendStateListRsp;
import com.zennoren.apollo.protocol.protobuf.online.OnlineUserBaseInfo;
import com.zennoren.apollo.protocol.protobuf.online.QueryOnlineUserListRsp;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BatchGetUserInfoRsp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The friends tab, tapped from the home tab, lists my friends under the friend-request row and the
 * users online, stays through a round of the other tabs and searches users; it opens on the users
 * online while no friend is stored yet, and on my friends once one is; after the screen is recreated its
 * pages still get the taps that refresh them.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendFragmentTest {

    private static String name(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.name)).getText().toString();
    }

    private static ListView list(ViewPager pages, int page) {
        return ((PullToRefreshListView) ((FragmentPagerAdapter) pages.getAdapter()).getItem(page).getView()
                .findViewById(R.id.friend_list_view)).getRefreshableView();
    }

    @Test
    public void theTabListsMyFriendsAndOpensOnThemOnceTheyAreKnown() {
        SignIn.newUser("我");
        TestBaseApp.server().answer(409, new GetFriendStateListRsp.Builder().latest_version(1).total_num(1)
                .friends(Arrays.asList(new FriendInfo.Builder().inner_id(30002).type(FriendType.kTypeFriend.getValue()).online_state(1).build()))
                .build());
        BaseUserInfo base = new BaseUserInfo.Builder().nick("老朋友").sex(1).head_url("").build();
        TestBaseApp.server().answer(111, new BatchGetUserInfoRsp.Builder()
                .user_info(Arrays.asList(new AllUserInfo.Builder().inner_id(30002).base_user_info(base).build())).build());

        OnlineUserBaseInfo online = new OnlineUserBaseInfo.Builder().inner_id(30003L).online_state(1)
                .user_info(new AllUserInfo.Builder().inner_id(30003L).base_user_info(new BaseUserInfo.Builder().nick("路人").build()).build()).build();
        TestBaseApp.server().answer(187, new QueryOnlineUserListRsp.Builder().lists(Arrays.asList(online)).build());

        MainActivity main = MainScreen.open(SplashActivity.PAGE_MAIN);
        main.findViewById(R.id.friend_button_container).performClick();
        View tab = MainScreen.tab(main, FriendFragment.class);
        final ViewPager pages = (ViewPager) tab.findViewById(R.id.friend_pager);
        final ListView friends = list(pages, 0);
        Wait.until("my friends", () -> friends.getAdapter().getCount() == 3);
        // row 0 is the pull-to-refresh header
        assertEquals("好友请求", name(friends, 1));
        assertEquals("老朋友", name(friends, 2));
        final ListView users = list(pages, 1);
        Wait.until("the users online", () -> users.getAdapter().getCount() == 2);
        assertEquals("路人", name(users, 1));
        assertEquals(1, pages.getCurrentItem());
        for (int button : new int[] {R.id.tab_leaderboard, R.id.quest_button_container, R.id.message_button_container,
                R.id.tab_main, R.id.friend_button_container}) {
            main.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(tab.isShown() && users.isShown());
        tab.findViewById(R.id.btn_right).performClick();
        assertEquals(SearchFriendActivity.class.getName(), MainScreen.started().getComponent().getClassName());

        MainActivity again = MainScreen.open(SplashActivity.PAGE_FRIEND);
        final ViewPager pagesAgain = (ViewPager) MainScreen.tab(again, FriendFragment.class).findViewById(R.id.friend_pager);
        Wait.until("the tab's first page", () -> pagesAgain.getCurrentItem() == 0);
    }

    @Test
    public void afterTheScreenIsRecreatedTappingMyFriendsRefreshesTheListShown() {
        SignIn.newUser("我");
        FriendInfo old = new FriendInfo.Builder().inner_id(30002).type(FriendType.kTypeFriend.getValue()).online_state(1).build();
        TestBaseApp.server().answer(409, new GetFriendStateListRsp.Builder().latest_version(1).total_num(1).friends(Arrays.asList(old)).build());
        TestBaseApp.server().answer(111, new BatchGetUserInfoRsp.Builder().user_info(Arrays.asList(
                new AllUserInfo.Builder().inner_id(30002).base_user_info(new BaseUserInfo.Builder().nick("老朋友").build()).build(),
                new AllUserInfo.Builder().inner_id(30004).base_user_info(new BaseUserInfo.Builder().nick("新朋友").build()).build())).build());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, SplashActivity.PAGE_FRIEND);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        Wait.until("my friends", () -> shownFriends(controller.get()) != null && shownFriends(controller.get()).getAdapter().getCount() == 3);

        // the screen is rotated
        controller.recreate();
        final MainActivity main = controller.get();
        Wait.until("my friends again", () -> shownFriends(main) != null && shownFriends(main).getAdapter().getCount() == 3);
        FriendInfo added = new FriendInfo.Builder().inner_id(30004).type(FriendType.kTypeFriend.getValue()).online_state(1).build();
        TestBaseApp.server().answer(409, new GetFriendStateListRsp.Builder().latest_version(2).total_num(2).friends(Arrays.asList(old, added)).build());
        MainScreen.tab(main, FriendFragment.class).findViewById(R.id.myfriend).performClick();

        Wait.until("the new friend", () -> shownFriends(main).getAdapter().getCount() == 4);
        controller.destroy();
    }

    /** The list of the my-friends page that the pager shows. */
    private static ListView shownFriends(MainActivity main) {
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.friend_pager + ":0");
        return page == null || page.getView() == null ? null
                : ((PullToRefreshListView) page.getView().findViewById(R.id.friend_list_view)).getRefreshableView();
    }
}
