package com.zennoren.apollo.modules.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.h5.X5BrowserActivity;
import com.zennoren.apollo.modules.pk.Games;
import com.zennoren.apollo.protocol.protobuf.game.GameOnlinePlayerInfo;
import com.zennoren.apollo.protocol.protobuf.game.GetGamePlayerListRsp;
import com.zennoren.apollo.protocol.protobuf.game.PlayerRank;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameRecord;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetGameRecordRsp;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.protobuf.rank.GetRankListReq;
import com.zennoren.apollo.protocol.protobuf.rank.GetRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;

import java.util.Arrays;
import java.util.List;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A game's detail shows the player's week rank and honour level, the players online and the
 * policies the level unlocks; "play" starts the highest one the level unlocks, an H5 game as a web
 * match.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityTest {

    @Test
    public void theDetailShowsRankAndPlayersAndPlayStartsTheHighestUnlockedPolicy() throws Exception {
        SignIn.newUser("我");
        TestBaseApp.server().answer(311, new GetRankListRsp.Builder().rank_type(ByteString.encodeUtf8("score"))
                .my_rank(new RankRecord.Builder().rank(12).score(3456).build()).build());
        TestBaseApp.server().answer(1405, new GetGamePlayerListRsp.Builder().users(Arrays.asList(online(30001, "小红"),
                online(30002, "小明"))).build());
        TestBaseApp.server().answer(1403, new GetGameRecordRsp.Builder().game_record(new GameRecord.Builder().game_id(2002)
                .rank(new PlayerRank.Builder().new_rank(5).build()).build()).build());

        GameDetailActivity detail = Games.detail(Games.game(2002, "五子棋H5", "http://127.0.0.1/gobang/index.html"));

        Wait.until("the rank", () -> Games.texts(detail.findViewById(android.R.id.content)).contains("3,456"));
        List<String> shown = Games.texts(detail.findViewById(android.R.id.content));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("本周最高分", "3,456", "排名", "12")));
        assertEquals(2002, Games.request(311, GetRankListReq.class).game_id);
        Wait.until("the players online", () -> ((GridView) detail.findViewById(R.id.online_user_gridview)).getCount() == 2);
        assertFalse(shown.contains("好友对战"));

        detail.findViewById(R.id.gamedetail_playnow).performClick();

        Intent browser = Games.started();
        assertEquals(X5BrowserActivity.class.getName(), browser.getComponent().getClassName());
        Uri game = Uri.parse(browser.getStringExtra("url"));
        assertEquals("1", game.getQueryParameter("webMatch"));
        assertEquals("2002", game.getQueryParameter("gameId"));
        assertEquals(String.valueOf(Games.POLICY_LOCKED), game.getQueryParameter("policyId"));
        assertEquals("1000", game.getQueryParameter("ticket"));
        assertEquals("4", game.getQueryParameter("type"));
    }

    private static GameOnlinePlayerInfo online(long innerId, String nick) {
        return new GameOnlinePlayerInfo.Builder().inner_id(innerId).game_id(2002)
                .user_info(new BaseUserInfo.Builder().nick(nick).sex(1).build()).build();
    }
}
