package com.zennoren.apollo.modules.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrenor.common.view.ApolloDialog;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitGameInfo;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.protobuf.rank.GetHitRankListReq;
import com.zennoren.apollo.protocol.protobuf.rank.GetHitRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The daily high-score arena, opened from the home banner once the arena heartbeat has brought its
 * game: the prize pool, the top players and the user's own rank come from the server, and a
 * challenge after the round's end says when the next one starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaActivityTest {

    public static HitGameInfo arena(int gameId, String gameName) {
        return new HitGameInfo.Builder().game_id(gameId).entrance_fee(200).prize_pool(88000)
                .game_info(new GameInfo.Builder().game_id(gameId).game_name(ByteString.encodeUtf8(gameName)).build()).build();
    }

    public static AllUserInfo user(long innerId, String nick) {
        return new AllUserInfo.Builder().inner_id(innerId)
                .base_user_info(new BaseUserInfo.Builder().nick(nick).sex(1).head_url("").build()).build();
    }

    public static RankRecord record(long innerId, String nick, int rank, int score, long prize) {
        return new RankRecord.Builder().inner_id(innerId).rank(rank).score(score).expect_prize(prize)
                .user_info(user(innerId, nick)).build();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The arena screen as the banner opens it, once the heartbeat has left the arena's game. */
    public static ArenaActivity open(HitGameInfo arena) {
        ArenaActivity.setGlobalHitGameInfo(arena);
        return Robolectric.buildActivity(ArenaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArenaActivity.class)).setup().get();
    }

    @Test
    public void bannerOpensTheArenaWithTheTopPlayersAndTheUsersRankAndAChallengeAfterTheRoundTellsTheNext() throws Exception {
        long me = SignIn.newUser("挑战者");
        long next = LocalDateTime.now().withHour(20).withMinute(30).atZone(ZoneId.systemDefault()).toEpochSecond();
        HitGameInfo arena = new HitGameInfo.Builder(arena(1001, "果冻点点消")).next_hit_begin_time((int) next).build();
        TestBaseApp.server().answer(312, new GetHitRankListRsp.Builder().hit_game_info(arena)
                .rank_list(Arrays.asList(record(7, "甲", 1, 990, 50000), record(8, "乙", 2, 900, 20000)))
                .my_rank(record(me, "挑战者", 3, 880, 5000)).build());
        TestBaseApp.server().fail(1310, 1310001);

        final ArenaActivity screen = open(arena);

        Wait.until("the user's rank", () -> "3".equals(screen.hostRankText.getText().toString()));
        assertEquals("高分挑战赛-果冻点点消", screen.getTitleBar().getTitle().getText().toString());
        assertEquals("200", text(screen, R.id.ticket_price_text));
        assertEquals("880", screen.hostScore.getText().toString());
        assertEquals(View.VISIBLE, screen.hostPlayerContainer.getVisibility());
        ListView list = screen.playerListView.getRefreshableView();
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("甲", ((TextView) first.findViewById(R.id.name_text)).getText().toString());
        GetHitRankListReq request = TestBaseApp.server().lastRequest(312, GetHitRankListReq.class);
        assertEquals(1001, request.game_id);
        assertEquals(3, request.num);

        screen.findViewById(R.id.see_all_button).performClick();
        assertEquals(ArenaPlayerListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.lucky_arena_area).performClick();
        assertEquals(ArenaLotteryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // the round is over on the server
        screen.findViewById(R.id.play_btn_area).performClick();
        Wait.until("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("本期打榜已结束，下一期20:30开始", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.play_btn_area).isEnabled());
    }

    @Test
    public void theRulesTellARoundThatRunsFromNoonToNoonAsTwelveOClock() throws Exception {
        long me = SignIn.newUser("挑战者");
        int noon = (int) LocalDateTime.now().withHour(12).withMinute(0).atZone(ZoneId.systemDefault()).toEpochSecond();
        HitGameInfo arena = new HitGameInfo.Builder(arena(1001, "果冻点点消")).hit_begin_time(noon).hit_end_time(noon).build();
        TestBaseApp.server().answer(312, new GetHitRankListRsp.Builder().hit_game_info(arena)
                .my_rank(record(me, "挑战者", 3, 880, 5000)).build());
        TestBaseApp.server().fail(1310, 1310001);

        final ArenaActivity screen = open(arena);
        Wait.until("the user's rank", () -> "3".equals(screen.hostRankText.getText().toString()));

        screen.getTitleBar().getRightButton().performClick();
        String rules = ((ApolloDialog) ShadowDialog.getLatestDialog()).messageTextView.getText().toString();
        assertTrue(rules, rules.contains("12点开始，次日") && rules.contains("12点结束比赛"));
    }
}
