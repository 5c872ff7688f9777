package com.zennoren.apollo.modules.limitedarena.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.pk.PKResultSelfShowActivity;
import com.zennoren.apollo.protocol.protobuf.game.ArenaResult;
import com.zennoren.apollo.protocol.protobuf.game.GetArenaResultRsp;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetGameInfoRsp;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyInfo;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The result panel after a limited-arena match: wins, rank, fee and the first prize to aim at; the
 * rank change shows from the second result of the same arena on.
 */
@RunWith(RobolectricTestRunner.class)
public class PKResultLimitedArenaViewTest {

    private static final GameInfo GOBANG = new GameInfo.Builder().game_id(1002).game_name(ByteString.encodeUtf8("五子棋"))
            .game_jump_url(ByteString.encodeUtf8("minigame://pk?pkgname=com.game.gobang"))
            .policy_info(new PolicyInfo.Builder().build()).build();

    /** The result screen as the match room opens it after a limited-arena match. */
    private static PKResultLimitedArenaView result(ArenaResult result) {
        TestBaseApp.server().answer(1408, new GetArenaResultRsp.Builder().arena_result(result).build());
        RouteInfo route = new RouteInfo.Builder().server_id(1).game_id(1002).table_id(3).table_seq(5L).build();
        final PKResultSelfShowActivity screen = Robolectric.buildActivity(PKResultSelfShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PKResultSelfShowActivity.class).putExtra("result_type", 4)
                        .putExtra("route_info", route).putExtra("extra_game_info", GOBANG).putExtra("policy_id", 0)).setup().get();
        View panel = screen.findViewById(R.id.win_num);
        while (!(panel instanceof PKResultLimitedArenaView)) {
            panel = (View) panel.getParent();
        }
        final TextView rank = (TextView) panel.findViewById(R.id.rank);
        Wait.until("the arena result", () -> ("" + result.new_rank).equals(rank.getText().toString()));
        return (PKResultLimitedArenaView) panel;
    }

    private static String text(View panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    @Test
    public void winsRankFeeAndFromTheSecondResultTheRankChangeAreShown() throws Exception {
        SignIn.newUser("竞技者");
        TestBaseApp.server().answer(304, new GetGameInfoRsp.Builder().game_info(GOBANG).build());
        long now = System.currentTimeMillis();
        // as the limited arena records today's arena
        PKResultLimitedArenaView.saveLimitedArenaTimeRange(now - 3600000, now + 3600000);

        View first = result(new ArenaResult.Builder().result(1).arena_winned_game_num(3).new_rank(12)
                .first_prize("Q币10个").entrance_fee(100).build());
        assertEquals("3", text(first, R.id.win_num));
        assertEquals("100", text(first, R.id.entrance_fee));
        assertEquals("距离Q币10个只有一步之遥了哦", text(first, R.id.reward_text));
        assertEquals(View.GONE, first.findViewById(R.id.rank_change).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.win_retry_container).getVisibility());

        View second = result(new ArenaResult.Builder().result(-1).arena_winned_game_num(3).new_rank(5)
                .first_prize("Q币10个").entrance_fee(100).build());
        assertEquals("+7", text(second, R.id.rank_change));
        assertEquals(View.VISIBLE, second.findViewById(R.id.rank_icon).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.lose_retry_container).getVisibility());
    }
}
