package com.zennoren.apollo.modules.h5.js.plugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.modules.h5.H5Page;
import com.zennoren.apollo.modules.singlegame.SingleGameResultActivity;
import com.zennoren.apollo.protocol.protobuf.game.DoSingleGameCmdReq;
import com.zennoren.apollo.protocol.protobuf.game.DoSingleGameCmdRsp;
import com.zennoren.apollo.protocol.protobuf.game.GameResult;
import com.zennoren.apollo.protocol.protobuf.game.PlayerResult;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A single-player H5 game hands in its score and shows the result through the SingleGameLogic bridge. */
@RunWith(RobolectricTestRunner.class)
public class SingleGameLogicPluginTest {

    @Test
    public void gameSubmitsItsScoreThenOpensTheResult() throws Exception {
        long me = SignIn.newUser("玩家");
        H5Page page = H5Page.open(H5Page.game(7), false);
        TestBaseApp.server().answer(1407, new DoSingleGameCmdRsp.Builder().game_result(new GameResult.Builder()
                .player_result(Arrays.asList(new PlayerResult.Builder().inner_id(me).score(320).highest_histiory_score(500).build())).build()).build());

        page.send("SingleGameLogic", "submitSingleGameScore", "onScore", new JSONObject().put("gameId", 7)
                .put("score", 320).put("beginTime", 1000L).put("endTime", 61000L));

        JSONObject scored = page.callback("onScore");
        assertEquals(0, scored.getInt("code"));
        assertEquals(500, scored.getJSONObject("data").getJSONArray("player_result").getJSONObject(0).getInt("highest_histiory_score"));
        DoSingleGameCmdReq sent = TestBaseApp.server().lastRequest(1407, DoSingleGameCmdReq.class);
        assertEquals(7, sent.game_id);
        assertEquals(320, sent.score);
        assertEquals(61000L, sent.end_time);

        page.send("SingleGameLogic", "openSingleGameResult", "onResult", new JSONObject().put("gameId", 7)
                .put("score", 320).put("highestScore", 500));
        page.callback("onResult");
        ShadowActivity.IntentForResult result = shadowOf(page.activity()).getNextStartedActivityForResult();
        assertEquals(SingleGameResultActivity.class.getName(), result.intent.getComponent().getClassName());
        assertEquals(99, result.requestCode);
        assertEquals(500, result.intent.getIntExtra(SingleGameResultActivity.PARAM_HIGHEST_SCORE, 0));
        page.close();
    }
}
