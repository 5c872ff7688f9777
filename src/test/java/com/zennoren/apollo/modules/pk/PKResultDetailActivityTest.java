package com.zennoren.apollo.modules.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.protocol.protobuf.game.GameResult;
import com.zennoren.apollo.protocol.protobuf.game.GetGameDataRsp;
import com.zennoren.apollo.protocol.protobuf.game.PlayerRank;
import com.zennoren.apollo.protocol.protobuf.game.PlayerResult;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetGameInfoRsp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A match's full result lists the winners first, then the others by score, equal scores sharing a
 * rank; "match again" goes back to the matchmaking room of the same game and policy.
 */
@RunWith(RobolectricTestRunner.class)
public class PKResultDetailActivityTest {

    @Test
    public void winnersComeFirstThenTheOthersByScoreAndMatchAgainGoesBackToTheRoom() throws Exception {
        long me = SignIn.newUser("我");
        GameInfo jelly = Games.game(2001, "果冻", "minigame://pk?pkgname=com.game.jelly");
        RouteInfo route = new RouteInfo.Builder().server_id(1).game_id(2001).table_id(5).table_seq(78L).build();
        TestBaseApp.server().answer(304, new GetGameInfoRsp.Builder().game_info(jelly).build());
        PlayerRank mine = new PlayerRank.Builder().new_rank(5).old_rank(5).build();
        TestBaseApp.server().answer(1401, new GetGameDataRsp.Builder().game_result(new GameResult.Builder().player_result(Arrays.asList(
                new PlayerResult.Builder().inner_id(30002).result(-1).score(50).coin(-1000).build(),
                new PlayerResult.Builder().inner_id(me).result(-1).score(80).coin(-1000).player_rank(mine).build(),
                new PlayerResult.Builder().inner_id(30001).result(1).score(80).coin(1800).build())).build())
                .player_list(Arrays.asList(PKResultSelfShowActivityTest.player(30001, "甲"), PKResultSelfShowActivityTest.player(me, "我"),
                        PKResultSelfShowActivityTest.player(30002, "乙"))).build());

        PKResultDetailActivity detail = Games.open(PKResultDetailActivity.class, new Intent().putExtra("result_type", 1)
                .putExtra("extra_game_info", jelly).putExtra("route_info", route).putExtra("policy_id", Games.POLICY_LOCKED));

        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.pk_result_detail_listview)).getRefreshableView();
        Wait.until("the result", () -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + 3);
        List<String> names = new ArrayList<String>();
        List<String> ranks = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
            names.add(((TextView) row.findViewById(R.id.pk_singleresult_user_name)).getText().toString());
            TextView rank = (TextView) row.findViewById(R.id.pk_singleresult_rank_text);
            ranks.add(rank.getVisibility() == View.VISIBLE ? rank.getText().toString() : "1");
        }
        assertEquals(Arrays.asList("甲", "我", "乙"), names);
        assertEquals(Arrays.asList("1", "1", "3"), ranks);

        assertEquals(View.VISIBLE, detail.findViewById(R.id.pk_detail_bottomlayout_normalpk).getVisibility());
        detail.findViewById(R.id.pk_detail_action_normal_matchagain).performClick();
        Intent room = Games.started();
        assertEquals(PKFieldActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(Games.POLICY_LOCKED, room.getIntExtra(PKFieldActivity.PARAM_GAME_POLICY, 0));
        assertTrue(detail.isFinishing());
    }
}
