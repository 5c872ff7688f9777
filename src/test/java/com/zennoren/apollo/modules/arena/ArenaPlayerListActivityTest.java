package com.zennoren.apollo.modules.arena;

import static com.zennoren.apollo.modules.arena.ArenaActivityTest.arena;
import static com.zennoren.apollo.modules.arena.ArenaActivityTest.record;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitGameInfo;
import com.zennoren.apollo.protocol.protobuf.rank.GetHitRankListReq;
import com.zennoren.apollo.protocol.protobuf.rank.GetHitRankListRsp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "See all" on the arena: the top fifty of the arena's game, with the user's own rank below. */
@RunWith(RobolectricTestRunner.class)
public class ArenaPlayerListActivityTest {

    @Test
    public void theWholeRankingOfTheArenasGameIsShown() throws Exception {
        long me = SignIn.newUser("榜上有名");
        HitGameInfo arena = arena(1005, "斗地主");
        TestBaseApp.server().answer(312, new GetHitRankListRsp.Builder()
                .rank_list(Arrays.asList(record(7, "甲", 1, 990, 50000), record(me, "榜上有名", 2, 900, 8000)))
                .my_rank(record(me, "榜上有名", 2, 900, 8000)).build());
        ArenaActivity.setGlobalHitGameInfo(arena);

        final ArenaPlayerListActivity screen = Robolectric.buildActivity(ArenaPlayerListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArenaPlayerListActivity.class)).setup().get();

        Wait.until("the user's rank", () -> "2".equals(screen.hostRankText.getText().toString()));
        assertEquals("高分挑战赛-斗地主", screen.getTitleBar().getTitle().getText().toString());
        assertEquals("8,000", screen.prizeTextView.getText().toString());
        ListView list = screen.playerListView.getRefreshableView();
        assertEquals(50, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        GetHitRankListReq request = TestBaseApp.server().lastRequest(312, GetHitRankListReq.class);
        assertEquals(1005, request.game_id);
        assertEquals(50, request.num);
    }
}
