package com.zennoren.apollo.modules.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.main.MainScreen;
import com.zennoren.apollo.modules.main.page.leaderboard.LeaderboardFragmentTest;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.rank.DeleteRankOperationType;
import com.zennoren.apollo.protocol.protobuf.rank.GetWinRankListReq;
import com.zennoren.apollo.protocol.protobuf.rank.GetWinRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One whole board, as the leaderboard tab's "see all" opens it. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardActivityTest {

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().equals(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theWinsBoardListsItsPlayersPadsToThreeAndCapsMyRank() throws Exception {
        SignIn.newUser("我");
        TestBaseApp.server().answer(317, new GetWinRankListRsp.Builder().total_num(2)
                .rank_list(Arrays.asList(LeaderboardFragmentTest.record(30002, "战神", 1, 40),
                        LeaderboardFragmentTest.record(30003, "老二", 2, 35)))
                .my_rank(new RankRecord.Builder().rank(1500).score(3).build()).build());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderboardActivity.class)
                .putExtra(LeaderboardActivity.KEY_RANK_TYPE, LeaderboardActivity.TYPE_MARS);
        LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class, intent).setup().get();
        final ListView list = (ListView) board.findViewById(R.id.rank_listview);
        Wait.until("the board", () -> list.getAdapter().getCount() == 3);

        GetWinRankListReq request = TestBaseApp.server().lastRequest(317, GetWinRankListReq.class);
        assertEquals(1, request.begin_idx);
        assertEquals(30, request.num);
        View root = board.findViewById(android.R.id.content);
        assertEquals(true, shows(root, "1000+"));
        assertEquals("3", ((TextView) board.findViewById(R.id.coin_textview)).getText().toString());
        assertEquals(true, shows(list.getAdapter().getView(0, null, list), "战神"));
        assertEquals(true, shows(list.getAdapter().getView(2, null, list), "虚位以待"));

        list.performItemClick(null, 2, 2);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        list.performItemClick(null, 0, 0);
        Intent profile = MainScreen.started();
        assertEquals(OtherPersonActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(30002L, profile.getLongExtra("default_extra", 0));
        assertEquals(DeleteRankOperationType.kDeleteWinRank.getValue(), profile.getIntExtra(OtherPersonActivity.KEY_RANK_TYPE, -1));
    }
}
