package com.zennoren.apollo.modules.pk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.squareup.wire.Wire;
import com.syrenor.common.game.IMiniGameCallback;
import com.syrenor.common.game.IMiniGameService;
import com.syrenor.common.game.Player;
import com.syrenor.common.game.service.MiniGameService;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.gamedetail.GameDetailActivity;
import com.zennoren.apollo.protocol.protobuf.game.DoGameCommandReq;
import com.zennoren.apollo.protocol.protobuf.game.DoGameCommandRsp;
import com.zennoren.apollo.protocol.protobuf.game.GamePlayerInfo;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownCmdType;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownGameOverReqBuf;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownGamedata;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownPlayerData;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownPlayerStatus;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownUpdateScoreReqBuf;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownUpdateScoreRspBuf;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A native game started from the matchmaking room talks to the server through the app: the scores
 * it reports go to the server and come back as the opponents' scores, and the score it submits at
 * the end ends the game on the server and opens the player's result.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniGameServiceHandlerTest {

    private final List<String> heard = new ArrayList<String>();
    private IMiniGameService service;

    /** The native game's side, in the plug-in process. */
    private final IMiniGameCallback.Stub game = new IMiniGameCallback.Stub() {
        @Override
        public void onPlayerUpdate(Player[] players, byte[] routeData) {
            for (Player player : players) {
                heard.add(player.innerId + ":" + player.score);
            }
        }

        @Override
        public void onSubmitGameScore(Player player, byte[] routeData) {
        }

        @Override
        public void onGameOver() {
            heard.add("over");
        }

        @Override
        public void onUserIconClick(long innerId, byte[] routeData) {
        }
    };

    @Test
    public void theGamesScoresGoThroughTheServerAndItsLastOneOpensTheResult() throws Exception {
        long me = SignIn.newUser("我");
        GameInfo jelly = Games.game(2001, "果冻", "minigame://pk?pkgname=com.game.jelly");
        RouteInfo route = new RouteInfo.Builder().server_id(1).game_id(2001).table_id(5).table_seq(77L).build();
        GameDetailActivity room = Games.detail(jelly);
        Player[] players = {new Player(me), new Player(30001)};
        MiniGameServiceHandler.getInstance().startMiniGameActivity(room, Games.POLICY_1V1, PolicyType.k1V1Type.getValue(),
                jelly, null, route, players, false);

        Application app = RuntimeEnvironment.getApplication();
        app.bindService(new Intent(app, MiniGameService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IMiniGameService.Stub.asInterface(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        Wait.until("the service", () -> service != null);
        service.registerCallback(game);

        GamePktownGamedata scores = new GamePktownGamedata.Builder().player_datas(Arrays.asList(
                playerData(me, 420), playerData(30001, 380))).build();
        TestBaseApp.server().answer(1400, new DoGameCommandRsp.Builder().game_rsp_buf(ByteString.of(
                new GamePktownUpdateScoreRspBuf.Builder().game_data(scores).build().toByteArray())).build());
        service.updatePlayer(new Player[] {new Player(me, "我", "", 1, "", "", "", 420, 7, 1, 0, 0, 0)}, route.toByteArray());

        Wait.until("the opponent's score", () -> heard.contains("30001:380"));
        assertTrue(!heard.contains("over"));
        DoGameCommandReq update = Games.request(1400, DoGameCommandReq.class);
        assertEquals(GamePktownCmdType.GAME_PKTOWN_CMD_TYPE_UPDATE_SCORE.getValue(), update.game_cmd_type);
        assertEquals(route, update.route_info);
        GamePktownUpdateScoreReqBuf sent = new Wire().parseFrom(update.game_req_buf.toByteArray(), GamePktownUpdateScoreReqBuf.class);
        assertEquals(420, sent.score);
        assertEquals(8, sent.version);

        service.submitGameScore(new Player(me, "我", "", 1, "", "", "", 500, 9, 1, 0, 0, 0), route.toByteArray());

        Intent result = Games.started();
        assertEquals(PKResultSelfShowActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(Games.POLICY_1V1, result.getIntExtra("policy_id", 0));
        assertArrayEquals(route.toByteArray(), result.getByteArrayExtra("route_info"));
        assertTrue(room.isFinishing());
        Wait.until("the game's end on the server", () -> GamePktownCmdType.GAME_PKTOWN_CMD_TYPE_GAME_OVER.getValue()
                == lastCommand().game_cmd_type);
        GamePktownGameOverReqBuf over = new Wire().parseFrom(lastCommand().game_req_buf.toByteArray(), GamePktownGameOverReqBuf.class);
        assertEquals(500, over.score);
        assertEquals(10, over.version);
        assertTrue(heard.contains("over"));
    }

    private static DoGameCommandReq lastCommand() {
        try {
            return TestBaseApp.server().lastRequest(1400, DoGameCommandReq.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static GamePktownPlayerData playerData(long innerId, int score) {
        return new GamePktownPlayerData.Builder().score(score)
                .player_status(GamePktownPlayerStatus.GAME_PKTOWN_PLAYER_STATUS_PLAYING.getValue()).player_info(new GamePlayerInfo.Builder().inner_id(innerId)
                .name("p" + innerId).head_url("").province(440000).city(440300).build()).build();
    }
}
