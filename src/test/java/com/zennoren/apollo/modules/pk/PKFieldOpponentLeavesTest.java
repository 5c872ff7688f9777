package com.zennoren.apollo.modules.pk;

import static com.zennoren.apollo.modules.pk.PKFieldActivityTest.JELLY;
import static com.zennoren.apollo.modules.pk.PKFieldActivityTest.player;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.gamedetail.GameDetailActivity;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.protocol.protobuf.match.CheckMatchInfoRsp;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayerRsp;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;
import com.zennoren.apollo.protocol.protobuf.match.MatchStatus;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The matchmaking room of a game for four: an opponent who stays is still shown when an earlier
 * one leaves. (A JVM of its own, as the room goes on asking for the match after the test.)
 */
@RunWith(RobolectricTestRunner.class)
public class PKFieldOpponentLeavesTest {

    @Test
    public void anOpponentWhoStaysIsStillShownWhenAnEarlierOneLeaves() throws Exception {
        long me = SignIn.newUser("我");
        TestBaseApp.server().answer(1300, new MatchPlayerRsp.Builder().match_result(MatchPlayer_Status.kMatchAcceptOk.getValue())
                .matching_over_time(30).expect_matching_time(5).player_online_num(1234).build());
        TestBaseApp.server().answer(1307, new CheckMatchInfoRsp.Builder().match_status(MatchStatus.kMatchStatus_Matching.getValue())
                .player_info(Arrays.asList(player(me, "我"), player(30001, "甲"), player(30002, "乙"), player(30003, "丙"))).build());
        GameDetailActivity detail = Games.detail(JELLY);
        GameUtil.launchPKFieldActivity(detail, JELLY, Games.POLICY_LOCKED);
        PKFieldActivity room = Games.openStarted(PKFieldActivity.class);
        View field = room.findViewById(android.R.id.content);
        Wait.until("three opponents", () -> Games.texts(field).containsAll(Arrays.asList("甲", "乙", "丙")));

        TestBaseApp.server().answer(1307, new CheckMatchInfoRsp.Builder().match_status(MatchStatus.kMatchStatus_Matching.getValue())
                .player_info(Arrays.asList(player(me, "我"), player(30002, "乙"), player(30003, "丙"))).build());
        Wait.until("the first one gone", () -> !Games.texts(field).contains("甲"));
        assertTrue(Games.texts(field).toString(), Games.texts(field).containsAll(Arrays.asList("乙", "丙")));
    }
}
