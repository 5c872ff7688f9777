package com.zennoren.apollo.business.validatefriend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.friendvalidate.ValidateItemInfo;
import com.zennoren.apollo.modules.friendvalidate.ValidateListActivity;
import com.zennoren.apollo.modules.pk.Games;
import com.zennoren.apollo.protocol.protobuf.friend.FriendInfo;
import com.zennoren.apollo.protocol.protobuf.friend.GetValidateFriendListReq;
import com.zennoren.apollo.protocol.protobuf.friend.GetValidateFriendListRsp;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BatchGetUserInfoReq;
import com.zennoren.apollo.protocol.protobuf.profile.BatchGetUserInfoRsp;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * New friend requests raise the friends tab's unread count and are told in the status bar; a
 * request already kept and not yet handled is not counted again, one handled before is; requests
 * whose profiles did not come are asked for again.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidateManagerTest {

    private static AllUserInfo user(long id, String nick) {
        return new AllUserInfo.Builder().inner_id(id).base_user_info(new BaseUserInfo.Builder().nick(nick).build()).build();
    }

    @Test
    public void newRequestsAreCountedOnceAndNotified() throws Exception {
        SignIn.newUser("我");
        TestBaseApp.server().answer(405, new GetValidateFriendListRsp.Builder().total_num(2).friends(Arrays.asList(
                new FriendInfo.Builder().inner_id(20018L).timestamp(1000L).build(),
                new FriendInfo.Builder().inner_id(20019L).timestamp(2000L).build())).build());
        TestBaseApp.server().answer(111, new BatchGetUserInfoRsp.Builder().user_info(Arrays.asList(user(20018L, "小红"), user(20019L, "小刚"))).build());
        ShadowNotificationManager notices = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

        ValidateManager.getInstance().loadLastestValidateFriend();
        Wait.until("the requests", () -> ValidateManager.getInstance().getUnreadValidateFriendCount() == 2);
        Wait.until("the notices", () -> notices.size() == 2);
        Notification notice = notices.getNotification("greet", 20018);
        assertEquals("小红请求添加你为好友", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(ValidateListActivity.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

        ValidateItemInfo accepted = new ValidateItemInfo(ValidateManager.getInstance().getReceivedGreetModelById(20018L));
        accepted.isHandled = true;
        ValidateManager.getInstance().updateValidateListinDataBase(Collections.singletonList(accepted), false);
        ValidateManager.getInstance().loadLastestValidateFriend();
        Wait.until("the requests again", () -> ValidateManager.getInstance().getUnreadValidateFriendCount() != 2);
        assertEquals(3, ValidateManager.getInstance().getUnreadValidateFriendCount());
        assertEquals(2000L, TestBaseApp.server().lastRequest(405, GetValidateFriendListReq.class).timestamp);
    }

    @Test
    public void requestsWhoseProfilesDidNotComeAreAskedForAgain() throws Exception {
        SignIn.newUser("我");
        TestBaseApp.server().answer(405, new GetValidateFriendListRsp.Builder().total_num(1).friends(Collections.singletonList(
                new FriendInfo.Builder().inner_id(20020L).timestamp(3000L).build())).build());
        TestBaseApp.server().fail(111, 1);
        ValidateManager.getInstance().loadLastestValidateFriend();
        Games.request(111, BatchGetUserInfoReq.class);

        TestBaseApp.server().answer(111, new BatchGetUserInfoRsp.Builder().user_info(Collections.singletonList(user(20020L, "小明"))).build());
        ValidateManager.getInstance().loadLastestValidateFriend();
        Wait.until("the request", () -> ValidateManager.getInstance().getReceivedGreetModelById(20020L) != null);
        assertEquals(0L, TestBaseApp.server().lastRequest(405, GetValidateFriendListReq.class).timestamp);
    }
}
