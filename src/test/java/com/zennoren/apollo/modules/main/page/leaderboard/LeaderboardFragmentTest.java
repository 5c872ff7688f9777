package com.zennoren.apollo.modules.main.page.leaderboard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.leaderboard.LeaderboardActivity;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.main.MainScreen;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.modules.splash.SplashActivity;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.protobuf.rank.DeleteRankOperationType;
import com.zennoren.apollo.protocol.protobuf.rank.GetTotalRankGroupReq;
import com.zennoren.apollo.protocol.protobuf.rank.GetTotalRankGroupRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The leaderboard tab shows the top three of the winner, "mars" (wins) and "regal" (coins) boards. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardFragmentTest {

    public static RankRecord record(long innerId, String nick, int rank, int score) {
        BaseUserInfo base = new BaseUserInfo.Builder().nick(nick).sex(1).head_url("").build();
        return new RankRecord.Builder().inner_id(innerId).rank(rank).score(score)
                .user_info(new AllUserInfo.Builder().inner_id(innerId).base_user_info(base).build()).build();
    }

    private static String score(View board, int slot) {
        return ((TextView) board.findViewById(slot).findViewById(R.id.user_score)).getText().toString();
    }

    @Test
    public void theTabShowsEachBoardsTopThreeAndOpensTheirProfilesAndBoards() throws Exception {
        SignIn.newUser("我");
        TestBaseApp.server().answer(316, new GetTotalRankGroupRsp.Builder()
                .prize_list(Arrays.asList(record(30001, "赢家", 1, 5000)))
                .win_list(Arrays.asList(record(30002, "战神", 1, 1234), record(30003, "老二", 2, 99)))
                .coin_list(Collections.<RankRecord>emptyList()).build());

        MainActivity main = MainScreen.open(SplashActivity.PAGE_LEADERBOARD);
        View tab = MainScreen.tab(main, LeaderboardFragment.class);
        final View mars = tab.findViewById(R.id.mars_tab);
        Wait.until("the boards", () -> score(mars, R.id.user_first_info).equals("1,234"));

        assertEquals(3, TestBaseApp.server().lastRequest(316, GetTotalRankGroupReq.class).num);
        assertEquals("5,000", score(tab.findViewById(R.id.winner_tab), R.id.user_first_info));
        assertEquals("虚位以待", score(tab.findViewById(R.id.winner_tab), R.id.user_second_info));
        assertEquals("99", score(mars, R.id.user_second_info));
        assertEquals("虚位以待", score(mars, R.id.user_third_info));
        assertEquals("虚位以待", score(tab.findViewById(R.id.regal_tab), R.id.user_first_info));

        // the top player of the wins board: a GM on the profile deletes the player from that board
        mars.findViewById(R.id.user_first_info).findViewById(R.id.user_avatar).performClick();
        Intent profile = MainScreen.started();
        assertEquals(OtherPersonActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(30002L, profile.getLongExtra("default_extra", 0));
        assertEquals(DeleteRankOperationType.kDeleteWinRank.getValue(), profile.getIntExtra(OtherPersonActivity.KEY_RANK_TYPE, -1));
        assertEquals("删除本周战神榜排行榜", profile.getStringExtra(OtherPersonActivity.KEY_RANK_DESC));

        tab.findViewById(R.id.regal_tab).findViewById(R.id.see_all_button).performClick();
        Intent board = MainScreen.started();
        assertEquals(LeaderboardActivity.class.getName(), board.getComponent().getClassName());
        assertEquals(LeaderboardActivity.TYPE_REGAL, board.getIntExtra(LeaderboardActivity.KEY_RANK_TYPE, -1));
    }
}
