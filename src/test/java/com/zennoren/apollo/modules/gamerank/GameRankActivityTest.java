package com.zennoren.apollo.modules.gamerank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.pk.Games;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.protobuf.rank.GetRankListReq;
import com.zennoren.apollo.protocol.protobuf.rank.GetRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;

import java.util.Arrays;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A game's rank, opened from its detail, lists the week's best players of that game. */
@RunWith(RobolectricTestRunner.class)
public class GameRankActivityTest {

    @Test
    public void theWeeksRankOfTheGameIsListed() throws Exception {
        long me = SignIn.newUser("我");
        TestBaseApp.server().answer(311, new GetRankListRsp.Builder().rank_type(ByteString.encodeUtf8("score"))
                .rank_list(Arrays.asList(record(30001, "高手", 1, 9800), record(me, "我", 2, 7600)))
                .my_rank(record(me, "我", 2, 7600)).total_num(2).build());

        GameRankActivity rank = Games.open(GameRankActivity.class, new Intent().putExtra("gameInfo",
                Games.game(2002, "五子棋", "http://127.0.0.1/gobang/")));

        ListView list = (ListView) rank.findViewById(R.id.rank_listview);
        Wait.until("the rank", () -> list.getAdapter() != null
                && Games.texts(list.getAdapter().getView(0, null, list)).contains("高手"));
        assertEquals(2002, Games.request(311, GetRankListReq.class).game_id);
        assertTrue(Games.texts(list.getAdapter().getView(0, null, list)).contains("1"));
        assertTrue(Games.texts(list.getAdapter().getView(1, null, list)).contains("我"));
    }

    private static RankRecord record(long innerId, String nick, int rank, int score) {
        return new RankRecord.Builder().inner_id(innerId).rank(rank).score(score).user_info(new AllUserInfo.Builder()
                .inner_id(innerId).base_user_info(new BaseUserInfo.Builder().nick(nick).sex(1).build()).build()).build();
    }
}
