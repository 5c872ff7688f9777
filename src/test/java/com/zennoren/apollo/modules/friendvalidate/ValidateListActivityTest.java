package com.zennoren.apollo.modules.friendvalidate;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.business.validatefriend.ValidateManager;
import com.zennoren.apollo.modules.friend.Screens;
import com.zennoren.apollo.protocol.protobuf.friend.AcceptFriendReq;
import com.zennoren.apollo.protocol.protobuf.friend.AcceptFriendRsp;
import com.zennoren.apollo.protocol.protobuf.friend.FriendInfo;
import com.zennoren.apollo.protocol.protobuf.friend.GetValidateFriendListRsp;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BatchGetUserInfoRsp;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A received friend request is listed with the sender's name and accepted; a full friend list refuses it. */
@RunWith(RobolectricTestRunner.class)
public class ValidateListActivityTest {

    @Test
    public void aReceivedRequestIsListedAndAccepted() throws Exception {
        SignIn.newUser("我");
        TestBaseApp.server().answer(405, new GetValidateFriendListRsp.Builder().total_num(1).friends(Collections.singletonList(
                new FriendInfo.Builder().inner_id(20003L).timestamp(1000L).build())).build());
        TestBaseApp.server().answer(111, new BatchGetUserInfoRsp.Builder().user_info(Collections.singletonList(
                new AllUserInfo.Builder().inner_id(20003L).base_user_info(new BaseUserInfo.Builder().nick("阿花").build()).build())).build());
        TestBaseApp.server().fail(403, 404001);

        ValidateListActivity screen = Screens.open(ValidateListActivity.class);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.greeting_listview)).getRefreshableView();
        ValidateListAdapter requests = Screens.adapter(list);
        Wait.until("the request", () -> requests.getCount() == 1);
        View row = requests.getView(0, null, list);
        assertEquals("阿花", ((TextView) row.findViewById(R.id.user_name)).getText().toString());

        row.findViewById(R.id.validate_button).performClick();
        String full = RuntimeEnvironment.getApplication().getString(R.string.toast_accept_friend_full);
        Wait.until("the refusal", () -> full.equals(ShadowToast.getTextOfLatestToast()));

        TestBaseApp.server().answer(403, new AcceptFriendRsp.Builder().friend_type(3).build());
        row.findViewById(R.id.validate_button).performClick();
        Wait.until("the acceptance", () -> requests.getItem(0).isHandled);
        row = requests.getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.validate_result).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.validate_button).getVisibility());
        assertEquals(20003L, TestBaseApp.server().lastRequest(403, AcceptFriendReq.class).friend_inner_id);
        assertEquals(1, ValidateManager.getInstance().getReceivedGreetModelById(20003L).isHandled);
    }
}
