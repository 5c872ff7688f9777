package com.zennoren.apollo.modules.h5.js.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.modules.h5.H5Page;
import com.zennoren.apollo.modules.pk.PKResultSelfShowActivity;
import com.zennoren.apollo.protocol.protobuf.game.DoGameCommandReq;
import com.zennoren.apollo.protocol.protobuf.game.DoGameCommandRsp;
import com.zennoren.apollo.protocol.protobuf.game.GetGameDataReq;
import com.zennoren.apollo.protocol.protobuf.game.GetGameDataRsp;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.match.CancelMatchReq;
import com.zennoren.apollo.protocol.protobuf.match.CancelMatchRsp;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;
import com.zennoren.apollo.protocol.protobuf.match.MultiMatchReq;
import com.zennoren.apollo.protocol.protobuf.match.MultiMatchRsp;

import okio.ByteString;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An H5 multiplayer game plays its table through the GameLogic bridge. */
@RunWith(RobolectricTestRunner.class)
public class GameLogicPluginTest {

    private static final RouteInfo TABLE = new RouteInfo.Builder().game_id(5).table_id(7).server_id(3).table_seq(99L).build();

    private H5Page page;

    @After
    public void closeGame() {
        page.close();
    }

    @Test
    public void pageMatchesATableThenReadsAndPlaysIt() throws Exception {
        SignIn.newUser("玩家");
        page = H5Page.open(H5Page.game(5), false);
        // still in the queue of an earlier match: the app leaves it and answers the retry
        TestBaseApp.server().answer(1352, new MultiMatchRsp.Builder()
                .match_result(MatchPlayer_Status.kMatchAlreadyMathing.getValue()).build());
        TestBaseApp.server().answer(1306, new CancelMatchRsp.Builder().build());
        page.send("GameLogic", "matchGame", "onMatched", new JSONObject().put("gameId", 5).put("policy", 11));
        assertEquals(MatchPlayer_Status.kMatchAlreadyMathing.getValue(), page.callback("onMatched").getJSONObject("data").getInt("result"));
        assertEquals(11, TestBaseApp.server().lastRequest(1306, CancelMatchReq.class).policy_id);

        TestBaseApp.server().answer(1352, new MultiMatchRsp.Builder()
                .match_result(MatchPlayer_Status.kMatchAcceptOk.getValue()).route_info(TABLE).build());
        TestBaseApp.server().answer(1401, new GetGameDataRsp.Builder().seq_no(8L)
                .game_rsp_buf(ByteString.encodeUtf8("{\"board\":[0,1,2]}")).build());
        TestBaseApp.server().answer(1400, new DoGameCommandRsp.Builder()
                .game_rsp_buf(ByteString.encodeUtf8("{\"accepted\":true}")).build());

        assertTrue(page.send("GameLogic", "matchGame", "onMatched", new JSONObject().put("gameId", 5).put("policy", 11)));
        JSONObject matched = page.callback("onMatched");
        assertEquals(0, matched.getInt("code"));
        JSONObject route = matched.getJSONObject("data").getJSONObject("routeInfo");
        assertEquals("99", route.getString("table_seq"));
        assertEquals(11, TestBaseApp.server().lastRequest(1352, MultiMatchReq.class).policy_id);

        page.send("GameLogic", "getGameData", "onData", new JSONObject().put("route", route.toString()).put("sequence", "7"));
        JSONObject data = page.callback("onData").getJSONObject("data");
        assertEquals("8", data.getString("sequence"));
        assertEquals(3, data.getJSONObject("gameData").getJSONArray("board").length());
        GetGameDataReq read = TestBaseApp.server().lastRequest(1401, GetGameDataReq.class);
        assertEquals(TABLE, read.route_info);
        assertEquals(7L, read.seq_no);

        page.send("GameLogic", "doGameCommand", "onPlayed", new JSONObject().put("route", route.toString())
                .put("sequence", "8").put("cmd", 3).put("gameData", "{\"move\":4}"));
        assertTrue(page.callback("onPlayed").getJSONObject("data").getJSONObject("gameData").getBoolean("accepted"));
        DoGameCommandReq played = TestBaseApp.server().lastRequest(1400, DoGameCommandReq.class);
        assertEquals(3, played.game_cmd_type);
        assertEquals("{\"move\":4}", played.game_req_buf.utf8());
        assertEquals(TABLE, played.route_info);
    }

    @Test
    public void openResultShowsTheLimitedArenaResultAndClosesTheGame() throws Exception {
        page = H5Page.open(H5Page.game(5), false);
        JSONObject route = new JSONObject().put("game_id", 5).put("table_id", 7).put("server_id", 3).put("table_seq", "99");

        page.send("GameLogic", "openResult", "onResult", new JSONObject().put("route", route.toString())
                .put("policyId", 11).put("from", "limitedarena"));

        page.callback("onResult");
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PKResultSelfShowActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(4, result.getIntExtra("result_type", 0));
        assertEquals(TABLE, result.getSerializableExtra("route_info"));
        assertTrue(page.activity().isFinishing());
    }
}
