package com.zennoren.apollo.modules.arena;

import static com.zennoren.apollo.modules.arena.ArenaActivityTest.arena;
import static com.zennoren.apollo.modules.arena.ArenaActivityTest.open;
import static com.zennoren.apollo.modules.arena.ArenaActivityTest.text;
import static com.zennoren.apollo.modules.arena.ArenaActivityTest.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetHitGameInfoRsp;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitLuckyPlayerInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.LotteryInfo;
import com.zennoren.apollo.protocol.protobuf.rank.GetHitRankListReq;
import com.zennoren.apollo.protocol.protobuf.rank.GetHitRankListRsp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The arena heartbeat the arena screen runs: a beat that brings another game reloads the ranking
 * and becomes the arena's game, the challenge count picks the hint, and a new lucky winner is shown
 * for eight seconds before the next lucky prize returns.
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaGameInfoHeartBeatTest {

    private static int askedGame() {
        try {
            GetHitRankListReq request = TestBaseApp.server().lastRequest(312, GetHitRankListReq.class);
            return request == null ? 0 : request.game_id;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aBeatChangesTheGameAndShowsANewLuckyWinnerForEightSeconds() throws Exception {
        SignIn.newUser("观众");
        TestBaseApp.server().answer(312, new GetHitRankListRsp.Builder().build());
        TestBaseApp.server().answer(305, new GetHitGameInfoRsp.Builder().hit_game_info(arena(1003, "飞刀达人")).user_hit_num(5)
                .lottery_info(new LotteryInfo.Builder().lottery_progress_now(37).lottery_progress_end(100).lottery_prize(3000).build())
                .latest_lucky_player(new HitLuckyPlayerInfo.Builder().inner_id(42).lottery_prize(6600).all_user_info(user(42, "幸运儿")).build())
                .build());

        // the screen starts the heartbeat when it comes to the front
        final ArenaActivity screen = open(arena(1001, "果冻点点消"));

        Wait.until("the beat", () -> "高分挑战赛-飞刀达人".equals(screen.getTitleBar().getTitle().getText().toString()));
        assertEquals(1003, ArenaActivity.getGlobalHitGameInfo().game_id);
        assertEquals("5", text(screen, R.id.hit_arena_num_text));
        assertEquals("挑战6次很可能获得幸运奖哦！（已挑战", text(screen, R.id.challenge_num_prefix));
        assertEquals("幸运儿", text(screen, R.id.lucky_left_desc));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lottery_win_text).getVisibility());
        assertEquals("6,600", text(screen, R.id.lottery_cur_coin_num));
        Wait.until("the new game's ranking", () -> askedGame() == 1003);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("下次幸运奖", text(screen, R.id.lucky_left_desc));
        assertEquals("63次玩家挑战", text(screen, R.id.next_lucky_num));
        assertEquals("3,000", text(screen, R.id.next_lucky_coin));
        assertEquals(View.GONE, screen.findViewById(R.id.lottery_win_text).getVisibility());
    }
}
