package com.zennoren.apollo.modules.singlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.gamerank.GameRankActivity;
import com.zennoren.apollo.modules.pk.Games;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetGameInfoReq;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetGameInfoRsp;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After a single-player H5 game the score and the best score are shown, a new best one marked;
 * the game's rank opens from here, and "again" tells the game page to replay.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleGameResultActivityTest {

    @Test
    public void theScoreIsShownAndTheRankAndAReplayFollow() throws Exception {
        SignIn.newUser("我");
        GameInfo knife = new GameInfo.Builder().game_id(3001).game_name(ByteString.encodeUtf8("飞刀")).game_type(6)
                .game_jump_url(ByteString.encodeUtf8("http://127.0.0.1/knife/")).build();
        TestBaseApp.server().answer(304, new GetGameInfoRsp.Builder().game_info(knife).build());

        SingleGameResultActivity result = Games.open(SingleGameResultActivity.class, new Intent()
                .putExtra("param_game_id", 3001).putExtra("param_score", 1280).putExtra("param_highest_score", 1280));

        assertEquals("1,280", ((TextView) result.findViewById(R.id.score_text)).getText().toString());
        assertEquals("1,280", ((TextView) result.findViewById(R.id.highest_score_text)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.highest_icon).getVisibility());
        assertEquals(3001, Games.request(304, GetGameInfoReq.class).game_id);
        Wait.until("the game's name", () -> "飞刀".contentEquals(result.getTitle()));

        result.findViewById(R.id.rank_btn).performClick();
        Intent rank = Games.started();
        assertEquals(GameRankActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals(knife, rank.getSerializableExtra(GameRankActivity.EXTRA_GAMEINFO));

        result.findViewById(R.id.replay_btn).performClick();
        assertEquals(SingleGameResultActivity.RESULT_CODE_REPLAY, shadowOf(result).getResultCode());
        assertTrue(result.isFinishing());
    }
}
