package com.zennoren.apollo.modules.matchagain;

import static org.junit.Assert.assertEquals;

import com.syrenor.common.game.Player;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.gamedetail.GameDetailActivity;
import com.zennoren.apollo.modules.pk.Games;
import com.zennoren.apollo.protocol.protobuf.game.PlayerExitGameReq;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.match.MatchAgainRsp;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;
import com.zennoren.apollo.protocol.request.IResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A "once more" the server refuses is reported: too few coins, or a game of the player still
 * running that the app first tries to leave.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchAgainUtilTest {

    @Test
    public void aRefusedMatchAgainIsReportedAndARunningGameIsLeftFirst() throws Exception {
        long me = SignIn.newUser("我");
        GameInfo jelly = Games.game(2001, "果冻", "minigame://pk?pkgname=com.game.jelly");
        GameDetailActivity screen = Games.detail(jelly);
        RouteInfo last = new RouteInfo.Builder().server_id(1).game_id(2001).table_id(5).table_seq(81L).build();
        RouteInfo running = new RouteInfo.Builder().server_id(1).game_id(2001).table_id(6).table_seq(82L).build();
        final List<String> heard = new ArrayList<String>();
        IResultListener<Boolean> listener = new IResultListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                heard.add("ok");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                heard.add("error " + errorCode);
            }
        };

        TestBaseApp.server().answer(1321, new MatchAgainRsp.Builder().match_result(MatchPlayer_Status.kMatchCoinNotEnough.getValue()).build());
        MatchAgainUtil.requestMatchAgain(screen, true, new Player(30001), jelly, Games.POLICY_1V1, last, Arrays.asList(me, 30001L), listener, true);
        Wait.until("the refusal", () -> heard.size() == 1);
        assertEquals("[error -1]", heard.toString());
        assertEquals("您的金币不足，请充值后重试", ShadowToast.getTextOfLatestToast());

        TestBaseApp.server().answer(1321, new MatchAgainRsp.Builder().match_result(MatchPlayer_Status.kMatchAlreadyGaming.getValue())
                .route_info(running).build());
        TestBaseApp.server().fail(1402, 1400808);
        MatchAgainUtil.requestMatchAgain(screen, true, new Player(30001), jelly, Games.POLICY_1V1, last, Arrays.asList(me, 30001L), listener, true);
        Wait.until("the second refusal", () -> heard.size() == 2);
        assertEquals(running, Games.request(1402, PlayerExitGameReq.class).route_info);
        assertEquals("请退出上一局游戏后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("[error -1, error -1]", heard.toString());
    }
}
