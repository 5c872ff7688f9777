package com.zennoren.apollo.modules.h5.js.plugins;

import static org.junit.Assert.assertEquals;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.modules.h5.H5Page;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.match.CheckPlayerOnlineRsp;
import com.zennoren.apollo.protocol.protobuf.match.MatchArenaReq;
import com.zennoren.apollo.protocol.protobuf.match.MatchArenaRsp;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayerReq;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayerRsp;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An H5 page matches the player for a game or the limited arena through the WebMatch bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebMatchPluginTest {

    private static final RouteInfo TABLE = new RouteInfo.Builder().game_id(5).table_id(7).server_id(3).table_seq(99L).build();

    @Test
    public void pageMatchesAGameAndTheArenaAndAsksIfThePlayerIsOnline() throws Exception {
        SignIn.newUser("玩家");
        H5Page page = H5Page.open(H5Page.game(5), false);
        TestBaseApp.server().answer(1300, new MatchPlayerRsp.Builder().match_result(MatchPlayer_Status.kMatchAcceptOk.getValue())
                .matching_over_time(30).route_info(TABLE).build());
        TestBaseApp.server().answer(1331, new MatchArenaRsp.Builder().match_result(MatchPlayer_Status.kMatchCoinNotEnough.getValue()).build());
        TestBaseApp.server().fail(1351, 25);

        page.send("WebMatch", "match", "onMatch", new JSONObject().put("gameId", 5).put("policyId", 11));
        JSONObject matched = page.callback("onMatch");
        assertEquals(0, matched.getInt("code"));
        assertEquals(30, matched.getJSONObject("data").getInt("matching_over_time"));
        assertEquals(7, matched.getJSONObject("data").getJSONObject("route_info").getInt("table_id"));
        MatchPlayerReq asked = TestBaseApp.server().lastRequest(1300, MatchPlayerReq.class);
        assertEquals(5, asked.game_id);
        assertEquals(11, asked.policy_id);

        page.send("WebMatch", "matchArena", "onArena", new JSONObject().put("gameId", 6));
        assertEquals(MatchPlayer_Status.kMatchCoinNotEnough.getValue(), page.callback("onArena").getJSONObject("data").getInt("match_result"));
        assertEquals(6, TestBaseApp.server().lastRequest(1331, MatchArenaReq.class).game_id);

        page.send("WebMatch", "checkPlayerOnline", "onOnline", new JSONObject());
        assertEquals(25, page.callback("onOnline").getInt("code"));
        page.close();
    }
}
