package com.zennoren.apollo.modules.limitedarena;

import static com.zennoren.apollo.modules.arena.ArenaActivityTest.record;
import static com.zennoren.apollo.modules.limitedarena.LArenaResultRankActivityTest.content;
import static com.zennoren.apollo.modules.pay.Ui.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.protocol.protobuf.rank.GetArenaRankListReq;
import com.zennoren.apollo.protocol.protobuf.rank.GetArenaRankListRsp;
import com.zennoren.apollo.util.ImageUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The limited arena's live ranking: the top thirty of today, and the user's own rank and wins. */
@RunWith(RobolectricTestRunner.class)
public class LArenaRealTimeRankActivityTest {

    @Test
    public void todaysLiveRankingIsShown() throws Exception {
        long me = SignIn.newUser("选手");
        TestBaseApp.server().answer(315, new GetArenaRankListRsp.Builder()
                .rank_list(Arrays.asList(record(7, "棋王", 1, 15, 0), record(me, "选手", 2, 9, 0))).my_rank(record(me, "选手", 2, 9, 0)).build());

        // as the limited arena's "today's ranking" opens it
        final LArenaRealTimeRankActivity screen = Robolectric.buildActivity(LArenaRealTimeRankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LArenaRealTimeRankActivity.class)
                        .putExtra("rankType", 1).putExtra("gameId", 1002)).setup().get();

        Wait.until("the user's wins", () -> withText(content(screen), "累计胜场") != null);
        assertNotNull(withText(content(screen), "9"));
        ImageUtils.getBitmap(content(screen), 1f); // the screen drawn as the device shows it
        ListView ranking = (ListView) screen.findViewById(R.id.rank_listview);
        assertEquals(10, ranking.getAdapter().getCount());
        GetArenaRankListReq request = TestBaseApp.server().lastRequest(315, GetArenaRankListReq.class);
        assertEquals(1002, request.game_id);
        assertEquals(1, request.rank_type);
        assertEquals(30, request.num);
    }
}
