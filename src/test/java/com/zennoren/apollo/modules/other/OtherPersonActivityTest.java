package com.zennoren.apollo.modules.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.main.MainScreen;
import com.zennoren.apollo.modules.main.page.main.MainFragment;
import com.zennoren.apollo.modules.setting.SettingDialog;
import com.zennoren.apollo.modules.splash.SplashActivity;
import com.zennoren.apollo.protocol.protobuf.friend.FriendType;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameRecord;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetUserGameListReq;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetUserGameListRsp;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;

import java.util.Arrays;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A player's profile: the header, the recent games and what the viewer can do with the player. */
@RunWith(RobolectricTestRunner.class)
public class OtherPersonActivityTest {

    private static AllUserInfo player(long innerId, String nick, FriendType relation) {
        BaseUserInfo base = new BaseUserInfo.Builder().nick(nick).sex(2).age(20).birthday("1996-1-1").head_url("").build();
        return new AllUserInfo.Builder().inner_id(innerId).base_user_info(base).friend_type(relation.getValue()).build();
    }

    private static boolean shown(OtherPersonActivity profile, int id) {
        return profile.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void myAvatarOnTheHomeTabOpensMyProfileWithMyGames() throws Exception {
        long me = SignIn.newUser("我");
        GameInfo game = new GameInfo.Builder().game_id(1002).game_name(ByteString.encodeUtf8("五子棋")).game_type(1)
                .android_app_version(ByteString.encodeUtf8("1.0.0")).build();
        TestBaseApp.server().answer(302, new GetUserGameListRsp.Builder().total_num(1).has_more(0)
                .game_record(Arrays.asList(new GameRecord.Builder().game_id(1002).game_info(game).build())).build());

        MainActivity main = MainScreen.open(SplashActivity.PAGE_MAIN);
        MainScreen.tab(main, MainFragment.class).findViewById(R.id.user_avatar).performClick();
        final OtherPersonActivity profile = MainScreen.openStarted(OtherPersonActivity.class);
        final ListView games = ((PullToRefreshListView) profile.findViewById(R.id.lv_person_info)).getRefreshableView();
        Wait.until("my profile and games", () -> games.getAdapter().getCount() == 2
                && "我".equals(((TextView) profile.findViewById(R.id.user_name)).getText().toString()));

        GetUserGameListReq request = TestBaseApp.server().lastRequest(302, GetUserGameListReq.class);
        assertEquals(me, request.inner_id);
        assertEquals(1, request.begin_idx);
        assertEquals(15, request.num);
        // row 0 of the pull-to-refresh list is its loading header
        View row = games.getAdapter().getView(1, null, games);
        assertEquals("五子棋", ((TextView) row.findViewById(R.id.game_item_1).findViewById(R.id.game_name)).getText().toString());
        assertTrue(shown(profile, R.id.user_edit));
        assertTrue(!shown(profile, R.id.operation_layout));

        profile.findViewById(R.id.custom_btn_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SettingDialog);
    }

    @Test
    public void theButtonsFollowTheViewersRelationToThePlayer() {
        SignIn.newUser("我");
        AllUserInfo friend = player(30002, "老朋友", FriendType.kTypeFriend);
        OtherPersonActivity.launch(RuntimeEnvironment.getApplication(), 30002, friend);
        OtherPersonActivity profile = MainScreen.openStarted(OtherPersonActivity.class);
        Wait.until("the friend's buttons", () -> shown(profile, R.id.operation_layout));
        assertTrue(shown(profile, R.id.chat_button) && shown(profile, R.id.challenge_button));
        assertTrue(!shown(profile, R.id.add_friend_button) && !shown(profile, R.id.accept_friend_button));
        profile.findViewById(R.id.challenge_button).performClick();
        assertEquals("对方不在线，无法发出PK邀请", ShadowToast.getTextOfLatestToast());
        profile.findViewById(R.id.chat_button).performClick();
        Intent chat = MainScreen.started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(30002L, chat.getLongExtra(ChatActivity.CHAT_USER_ID, 0));
        assertEquals("老朋友", chat.getStringExtra(ChatActivity.CHAT_USER_NAME));

        OtherPersonActivity.launch(RuntimeEnvironment.getApplication(), 30003, player(30003, "路人", FriendType.kTypeStranger));
        OtherPersonActivity stranger = MainScreen.openStarted(OtherPersonActivity.class);
        Wait.until("the stranger's buttons", () -> shown(stranger, R.id.operation_layout));
        assertTrue(shown(stranger, R.id.chat_button) && shown(stranger, R.id.add_friend_button));
        assertTrue(!shown(stranger, R.id.challenge_button) && !stranger.findViewById(R.id.custom_btn_right).isShown());

        // the same stranger opened from a friend request can only be accepted
        OtherPersonActivity.launchFromValidate(RuntimeEnvironment.getApplication(), 30003, true, player(30003, "路人", FriendType.kTypeStranger));
        OtherPersonActivity asking = MainScreen.openStarted(OtherPersonActivity.class);
        Wait.until("the request's button", () -> shown(asking, R.id.operation_layout));
        assertTrue(shown(asking, R.id.accept_friend_button));
        assertTrue(!shown(asking, R.id.chat_button) && !shown(asking, R.id.add_friend_button));
    }
}
