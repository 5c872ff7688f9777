package com.zennoren.apollo.modules.h5.js.plugins;

import static org.junit.Assert.assertEquals;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.business.event.game.GameChatEvent;
import com.zennoren.apollo.modules.h5.H5Page;
import com.zennoren.apollo.protocol.protobuf.game.GameChatReq;
import com.zennoren.apollo.protocol.protobuf.game.GameChatRsp;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Players at an H5 game's table send each other quick chat through the GameChat bridge. */
@RunWith(RobolectricTestRunner.class)
public class GameChatPluginTest {

    @Test
    public void pageSendsAQuickChatAndHearsTheOthers() throws Exception {
        SignIn.newUser("玩家");
        H5Page page = H5Page.open(H5Page.game(5), false);
        TestBaseApp.server().answer(1404, new GameChatRsp.Builder().build());
        JSONObject route = new JSONObject().put("game_id", 5).put("table_id", 7).put("server_id", 3).put("table_seq", "99");

        page.send("GameChat", "sendChat", "onSent", new JSONObject().put("route", route.toString()).put("messageId", 4));

        assertEquals(0, page.callback("onSent").getInt("code"));
        GameChatReq sent = TestBaseApp.server().lastRequest(1404, GameChatReq.class);
        assertEquals(4, sent.msg_id);
        assertEquals(new RouteInfo.Builder().game_id(5).table_id(7).server_id(3).table_seq(99L).build(), sent.route_info);

        EventBus.getDefault().post(new GameChatEvent("{\"msg_id\":2,\"send_inner_id\":10009}"));
        assertEquals(2, page.push("GameChatEvent").getJSONObject("data").getInt("msg_id"));
        page.close();
    }
}
