package com.zennoren.apollo.business.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zennoren.apollo.business.login.common.LoginType;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user's data is kept in UserDataContentProvider, where every process reads it. */
@RunWith(RobolectricTestRunner.class)
public class UserDataContentProviderTest {

    @Test
    public void signedInUsersDataIsReadBackFromTheProvider() {
        // before any sign-in: no login type (6), no id
        assertEquals(6, UserDataBridge.getLoginType());
        assertEquals("", UserDataBridge.getLoginId());

        UserDataBridge.setLoginType(LoginType.QQLogin);
        UserDataBridge.setLoginId("open-id");
        UserDataBridge.setTempLoginId("open-id");
        UserDataBridge.setToken("token");
        UserDataBridge.setLoginSession(new LoginSession(10001, 0, "", new byte[]{1}, new byte[]{2, 3}, 7, new byte[]{4}));
        UserDataBridge.setAllUserInfo(new AllUserInfo.Builder().inner_id(10001L)
                .base_user_info(new BaseUserInfo.Builder().nick("玩家").build()).build());

        assertEquals(LoginType.QQLogin, UserDataBridge.getLoginType());
        assertEquals("open-id", UserDataBridge.getLoginId());
        assertEquals("open-id", UserDataBridge.getTempLoginId());
        assertEquals("token", UserDataBridge.getToken());
        assertEquals(10001, UserDataBridge.getLoginSession().getInnerId());
        assertArrayEquals(new byte[]{2, 3}, UserDataBridge.getLoginSession().getTicket());
        assertEquals("玩家", UserDataBridge.getAllUserInfo().base_user_info.nick);
    }
}
