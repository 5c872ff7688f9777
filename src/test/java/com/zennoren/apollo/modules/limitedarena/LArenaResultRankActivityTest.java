package com.zennoren.apollo.modules.limitedarena;

import static com.zennoren.apollo.modules.arena.ArenaResultListActivityTest.message;
import static com.zennoren.apollo.modules.pay.Ui.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.LimitedArenaPKGameRecordModel;
import com.zennoren.apollo.modules.share.ShareDialog;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetGameInfoRsp;
import com.zennoren.apollo.protocol.protobuf.message.MessageType;
import com.zennoren.apollo.protocol.protobuf.rank.ArenaPlayerPrizeDesc;
import com.zennoren.apollo.protocol.protobuf.rank.ArenaPrizeMessage;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;
import com.zennoren.apollo.util.ImageUtils;

import java.util.Arrays;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A limited arena's final ranking, opened from its result message: the user's rank, wins and
 * prize, the top ten, and the prize shared as a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class LArenaResultRankActivityTest {

    public static View content(Activity screen) {
        return screen.findViewById(android.R.id.content);
    }

    @Test
    public void theResultsRanksAreShownAndThePrizeIsShared() throws Exception {
        long me = SignIn.newUser("冠军");
        TestBaseApp.server().answer(304, new GetGameInfoRsp.Builder().game_info(new GameInfo.Builder().game_id(1002)
                .game_name(ByteString.encodeUtf8("五子棋")).build()).build());
        LimitedArenaPKGameRecordModel model = new LimitedArenaPKGameRecordModel(new ChatModel(message(MessageType.kMessageArenaResult, 2, 2000,
                new ArenaPrizeMessage.Builder().game_id(1002)
                        .my_prize(new ArenaPlayerPrizeDesc.Builder().inner_id(me).rank(1).win_num(12).prize_desc("Q币10个").build())
                        .player_prize(Arrays.asList(
                                new ArenaPlayerPrizeDesc.Builder().inner_id(me).rank(1).win_num(12).nick_name("冠军").build(),
                                new ArenaPlayerPrizeDesc.Builder().inner_id(8).rank(2).win_num(10).nick_name("亚军").build())).build())));

        // as the competition list opens it
        final LArenaResultRankActivity screen = Robolectric.buildActivity(LArenaResultRankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LArenaResultRankActivity.class)
                        .putExtra("model", model).putExtra("gameId", 1002)).setup().get();

        Wait.until("the title", () -> "限时竞技场-五子棋".equals(screen.getTitleBar().getTitle().getText().toString()));
        assertNotNull(withText(content(screen), "12"));
        assertNotNull(withText(content(screen), "Q币10个"));
        ImageUtils.getBitmap(content(screen), 1f); // the screen drawn as the device shows it
        ListView ranking = (ListView) screen.findViewById(R.id.rank_listview);
        assertEquals(10, ranking.getAdapter().getCount());
        RankRecord second = (RankRecord) ranking.getAdapter().getItem(1);
        assertEquals("亚军", second.user_info.base_user_info.nick);
        assertEquals(10, second.score);

        final View share = withText(content(screen), "分享");
        final Intent[] started = {null};
        Wait.until("the share page", () -> {
            share.performClick();
            started[0] = shadowOf(screen).getNextStartedActivity();
            return started[0] != null && "五子棋".equals(started[0].getStringExtra("gameName"));
        });
        assertEquals(LArenaShareActivity.class.getName(), started[0].getComponent().getClassName());

        final LArenaShareActivity picture = Robolectric.buildActivity(LArenaShareActivity.class, started[0]).setup().get();
        assertEquals("限时竞技场-五子棋", ((TextView) picture.findViewById(R.id.game_name)).getText().toString());
        assertEquals("1", ((TextView) picture.findViewById(R.id.rank)).getText().toString());
        assertEquals("Q币10个", ((TextView) picture.findViewById(R.id.prize)).getText().toString());
        Wait.until("the share dialog", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
