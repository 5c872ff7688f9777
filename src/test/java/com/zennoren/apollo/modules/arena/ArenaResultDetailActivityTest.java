package com.zennoren.apollo.modules.arena;

import static com.zennoren.apollo.modules.arena.ArenaActivityTest.arena;
import static com.zennoren.apollo.modules.arena.ArenaActivityTest.record;
import static com.zennoren.apollo.modules.arena.ArenaResultListActivityTest.loadGames;
import static com.zennoren.apollo.modules.arena.ArenaResultListActivityTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.io.database.model.ArenaPKGameRecordModel;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.modules.share.ShareDialog;
import com.zennoren.apollo.protocol.protobuf.message.MessageType;
import com.zennoren.apollo.protocol.protobuf.rank.GetHitRankListRsp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A finished arena round from the competition list: the user's rank, score and prize, the other
 * players, sharing, and "again" back to the arena.
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaResultDetailActivityTest {

    @Test
    public void theRoundsRanksAreShownAndCanBeSharedOrPlayedAgain() throws Exception {
        long me = SignIn.newUser("选手");
        loadGames();
        ArenaPKGameRecordModel model = new ArenaPKGameRecordModel(new ChatModel(message(MessageType.kMessageHitReport, 1, 1000,
                new GetHitRankListRsp.Builder().hit_game_info(arena(1001, "果冻点点消")).my_rank(record(me, "选手", 2, 800, 3000))
                        .rank_list(Arrays.asList(record(7, "甲", 1, 900, 9000), record(me, "选手", 2, 800, 3000))).build())));

        // as the competition list opens it
        ArenaResultDetailActivity screen = Robolectric.buildActivity(ArenaResultDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArenaResultDetailActivity.class)
                        .putExtra(ArenaResultDetailActivity.PARAM_ARENA_RESULT_MODEL, model)).setup().get();

        assertEquals("高分挑战赛-果冻点点消", screen.getTitleBar().getTitle().getText().toString());
        assertEquals("2", screen.hostRankText.getText().toString());
        assertEquals("800", screen.hostScore.getText().toString());
        assertEquals("3,000", screen.hostPrizeText.getText().toString());
        assertEquals(View.VISIBLE, screen.hostMedal.getVisibility());
        ListView list = screen.listView.getRefreshableView();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        screen.getTitleBar().getRightButton().performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        screen.findViewById(R.id.play_arena_btn).performClick();
        assertEquals(ArenaActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
