package com.zennoren.apollo.modules.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syrenor.common.view.ApolloDialog;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.protocol.protobuf.game.GamePlayerInfo;
import com.zennoren.apollo.protocol.protobuf.game.GetGameDataReq;
import com.zennoren.apollo.protocol.protobuf.game.GetGameDataRsp;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownGamedata;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownGetGameDataRspBuf;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownPlayerData;
import com.zennoren.apollo.protocol.protobuf.match.CancelMatchReq;
import com.zennoren.apollo.protocol.protobuf.match.CancelMatchRsp;
import com.zennoren.apollo.protocol.protobuf.match.CheckMatchInfoRsp;
import com.zennoren.apollo.protocol.protobuf.match.CheckPlayerOnlineRsp;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayerReq;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayerRsp;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;
import com.zennoren.apollo.protocol.protobuf.match.MatchStatus;
import com.zennoren.apollo.protocol.protobuf.match.UserStatus;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import java.util.Arrays;

import okio.ByteString;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The matchmaking room of a native game: it asks to be matched, shows the opponent the server
 * found and starts the game with the match's data; a match nobody joins in time fails, and the
 * player may give up waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class PKFieldActivityTest {

    static final GameInfo JELLY = Games.game(2001, "果冻", "minigame://pk?pkgname=com.game.jelly&gameid=3");
    private static final RouteInfo ROUTE = new RouteInfo.Builder().server_id(1).game_id(2001).table_id(5).table_seq(77L).build();

    private long me;

    @Before
    public void signIn() {
        me = SignIn.newUser("我");
        TestBaseApp.server().answer(1300, new MatchPlayerRsp.Builder().match_result(MatchPlayer_Status.kMatchAcceptOk.getValue())
                .matching_over_time(30).expect_matching_time(5).player_online_num(1234).build());
    }

    private PKFieldActivity openRoom() {
        Games.detail(JELLY).findViewById(R.id.gamedetail_playnow).performClick();
        return Games.openStarted(PKFieldActivity.class);
    }

    static GamePlayerInfo player(long innerId, String name) {
        return new GamePlayerInfo.Builder().inner_id(innerId).name(name).head_url("").sex(1).province(440000).city(440300).build();
    }

    @Test
    public void theOpponentFoundIsShownAndTheGameStartsWithTheMatchsData() throws Exception {
        TestBaseApp.server().answer(1307, new CheckMatchInfoRsp.Builder().match_status(MatchStatus.kMatchStatus_MatchDone.getValue())
                .player_info(Arrays.asList(player(me, "我"), player(30001, "对手"))).build());
        TestBaseApp.server().answer(1351, new CheckPlayerOnlineRsp.Builder().user_status(UserStatus.kUserStatusPlaying.getValue())
                .route_info(ROUTE).build());
        GamePktownGetGameDataRspBuf data = new GamePktownGetGameDataRspBuf.Builder().game_data(new GamePktownGamedata.Builder()
                .player_datas(Arrays.asList(new GamePktownPlayerData.Builder().player_info(player(me, "我")).build(),
                        new GamePktownPlayerData.Builder().player_info(player(30001, "对手")).build())).build()).build();
        TestBaseApp.server().answer(1401, new GetGameDataRsp.Builder().game_rsp_buf(ByteString.of(data.toByteArray())).build());

        PKFieldActivity room = openRoom();

        Wait.until("the match", () -> room.findViewById(R.id.match_success_area).getVisibility() == View.VISIBLE);
        MatchPlayerReq asked = TestBaseApp.server().lastRequest(1300, MatchPlayerReq.class);
        assertEquals(2001, asked.game_id);
        assertEquals(Games.POLICY_1V1, asked.policy_id);
        assertEquals("匹配成功", ((TextView) room.findViewById(R.id.match_success_textview)).getText().toString());
        assertEquals(ROUTE, TestBaseApp.server().lastRequest(1401, GetGameDataReq.class).route_info);
        // the game itself (a plug-in) cannot run here: the app tries to start it and closes the room
        Wait.until("the game's start", room::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("游戏启动失败:minigame://pk?pkgname=com.game.jelly"));
    }
}
