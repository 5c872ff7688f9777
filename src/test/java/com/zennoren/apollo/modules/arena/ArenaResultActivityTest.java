package com.zennoren.apollo.modules.arena;

import static com.zennoren.apollo.modules.arena.ArenaActivityTest.arena;
import static com.zennoren.apollo.modules.arena.ArenaActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.protocol.protobuf.game.GameResult;
import com.zennoren.apollo.protocol.protobuf.game.GetGameDataRsp;
import com.zennoren.apollo.protocol.protobuf.game.PlayerResult;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownGamedata;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownGetGameDataRspBuf;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitGameInfo;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After a native arena round: the round's score at once, then, once the server has the result,
 * the arena's high score and the record mark when the round equals the player's best.
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaResultActivityTest {

    private static GetGameDataRsp gameData(GamePktownGamedata data) {
        return new GetGameDataRsp.Builder().game_rsp_buf(ByteString.of(
                new GamePktownGetGameDataRspBuf.Builder().game_data(data).build().toByteArray())).build();
    }

    @Test
    public void theScoreIsShownAndTheHighScoreOnceTheServerHasTheResult() throws Exception {
        long me = SignIn.newUser("打榜人");
        long settle = LocalDateTime.now().withHour(21).withMinute(0).atZone(ZoneId.systemDefault()).toEpochSecond();
        HitGameInfo arena = new HitGameInfo.Builder(arena(1001, "果冻点点消")).next_hit_begin_time((int) settle).build();
        RouteInfo route = new RouteInfo.Builder().server_id(1).game_id(1001).table_id(3).table_seq(9L).build();
        TestBaseApp.server().answer(1401, gameData(new GamePktownGamedata.Builder().build()));

        // as MiniGameServiceHandler opens it when an arena round ends
        final ArenaResultActivity screen = Robolectric.buildActivity(ArenaResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArenaResultActivity.class)
                        .putExtra(ArenaResultActivity.EXTRA_GAMEINFO, arena.game_info).putExtra(ArenaResultActivity.EXTRA_HITGAMEINFO, arena)
                        .putExtra(ArenaResultActivity.EXTRA_ROUTE, route).putExtra(ArenaResultActivity.EXTRA_SCORE, 1200L)).setup().get();

        assertEquals("1,200", text(screen, R.id.result_score_txt));
        assertEquals("每日21:00结算，24小时内发出奖励", text(screen, R.id.arena_desc_text));
        assertEquals("擂台赛结果-果冻点点消", screen.getTitleBar().getTitle().getText().toString());

        // the result comes on a later poll
        TestBaseApp.server().answer(1401, gameData(new GamePktownGamedata.Builder().game_result(new GameResult.Builder()
                .player_result(Arrays.asList(new PlayerResult.Builder().inner_id(me).score(1200).highest_hit_score(3500)
                        .highest_histiory_score(1200).build())).build()).build()));
        Wait.until("the high score", () -> "3,500".equals(text(screen, R.id.result_highest_score_txt)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.highest_icon).getVisibility());
    }
}
