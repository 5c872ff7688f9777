package com.zennoren.apollo.business.friend;

import static org.junit.Assert.assertEquals;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.business.event.friend.FriendListChangeEvent;
import com.zennoren.apollo.business.validatefriend.ValidateManager;
import com.zennoren.apollo.modules.friendvalidate.ValidateItemInfo;
import com.zennoren.apollo.protocol.protobuf.friend.FriendInfo;
import com.zennoren.apollo.protocol.protobuf.friend.GetFriendListRsp;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BatchGetUserInfoRsp;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friend.AcceptFriendRequest;
import com.zennoren.apollo.protocol.request.friend.GetFriendListRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server's "already friends" answer to an acceptance counts as accepted, its "not a friend"
 * answer to a deletion only refreshes the lists, and a friend whose profile does not come is left
 * out of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendManagerTest {

    private final List<String> results = new ArrayList<>();
    private int listChanges;

    public void onEvent(FriendListChangeEvent event) {
        listChanges++;
    }

    private <T> IResultListener<T> record(String call) {
        return new IResultListener<T>() {
            @Override
            public void onSuccess(T result) {
                results.add(call + " ok " + result);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                results.add(call + " error " + errorCode);
            }
        };
    }

    @Test
    public void serverAnswersThatNeedNoUserActionAndMissingProfiles() {
        SignIn.newUser("我");
        EventBus.getDefault().register(this);
        ValidateItemInfo request = new ValidateItemInfo();
        request.mInnerId = 20012L;
        request.mTime = 1000L;
        request.generateId();
        ValidateManager.getInstance().updateValidateListinDataBase(Collections.singletonList(request), false);

        TestBaseApp.server().fail(403, 401001);
        FriendManager.getInstance().acceptFriend(20012L, this.<AcceptFriendRequest.ResponseInfo>record("accept"));
        Wait.until("the acceptance", () -> results.size() == 1 && listChanges == 1);
        assertEquals("accept ok null", results.get(0));
        assertEquals(1, ValidateManager.getInstance().getReceivedGreetModelById(20012L).isHandled);

        TestBaseApp.server().fail(402, 402001);
        FriendManager.getInstance().deleteFriend(20013L, this.<Integer>record("delete"));
        Wait.until("the deletion", () -> listChanges == 2);

        TestBaseApp.server().answer(406, new GetFriendListRsp.Builder().total_num(2).latest_version(9L).friends(Arrays.asList(
                new FriendInfo.Builder().inner_id(20014L).type(3).build(), new FriendInfo.Builder().inner_id(20015L).type(3).build())).build());
        TestBaseApp.server().answer(111, new BatchGetUserInfoRsp.Builder().user_info(Collections.singletonList(new AllUserInfo.Builder()
                .inner_id(20015L).base_user_info(new BaseUserInfo.Builder().nick("小李").build()).build())).build());
        GetFriendListResult[] list = {null};
        FriendManager.getInstance().getFriendList(GetFriendListRequest.Parameter.friendParameter(0L, 0L, 1),
                new IResultListener<GetFriendListResult>() {
                    @Override
                    public void onSuccess(GetFriendListResult result) {
                        list[0] = result;
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                    }
                });
        Wait.until("the friend list", () -> list[0] != null);
        assertEquals(1, list[0].friendItemList.size());
        assertEquals("小李", list[0].friendItemList.get(0).name);
        assertEquals(2, list[0].totalNumber);
        assertEquals(1, results.size());
        EventBus.getDefault().unregister(this);
    }
}
