package com.zennoren.apollo.modules.h5.js.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.modules.h5.H5Page;
import com.zennoren.apollo.modules.other.OtherPersonDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An H5 game shows who plays through the UserInfo bridge: the player, the opponent, the opponent's card. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoPluginTest {

    @Test
    public void pageReadsBothPlayersAndOpensTheOpponentsCard() throws Exception {
        long opponent = SignIn.newUser("对手");
        SignIn.newUser("玩家");
        H5Page page = H5Page.open(H5Page.game(5), false);

        page.send("UserInfo", "getLoginUserInfo", "onMe", new JSONObject());
        JSONObject me = page.callback("onMe");
        assertEquals(0, me.getInt("code"));
        assertEquals("玩家", me.getJSONObject("data").getJSONObject("base_user_info").getString("nick"));

        page.send("UserInfo", "getUserInfo", "onOpponent", new JSONObject().put("innerId", String.valueOf(opponent)));
        assertEquals("对手", page.callback("onOpponent").getJSONObject("data").getJSONObject("base_user_info").getString("nick"));

        page.send("UserInfo", "showUserInfoDialog", "onCard", new JSONObject().put("innerId", String.valueOf(opponent)));
        page.callback("onCard");
        assertTrue(ShadowDialog.getLatestDialog() instanceof OtherPersonDialog);
        page.close();
    }
}
