package com.zennoren.apollo.modules.friendinvite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.syrenor.common.game.Player;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.pk.Games;
import com.zennoren.apollo.modules.pk.PKFieldActivity;
import com.zennoren.apollo.modules.plugin.download.MobileDataTipsDialog;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.match.GenCodeRsp;
import com.zennoren.apollo.protocol.protobuf.match.InvitePlayerReq;
import com.zennoren.apollo.protocol.protobuf.match.InvitePlayerRsp;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Challenging a friend from their profile or chat: the games that have friends' challenges are
 * offered; the one chosen gets a room code, the friend an invitation, and the player waits for
 * the friend in the room.
 */
@RunWith(RobolectricTestRunner.class)
public class GameChooserActivityTest {

    @Test
    public void theChosenGameInvitesTheFriendAndTheRoomWaitsForThem() throws Exception {
        SignIn.newUser("我");
        Games.known(Games.game(2001, "果冻", "http://127.0.0.1/jelly/", true));
        TestBaseApp.server().answer(1311, new GenCodeRsp.Builder().match_result(MatchPlayer_Status.kMatchAcceptOk.getValue())
                .code(77).match_code_timeout(60).build());
        TestBaseApp.server().answer(1313, new InvitePlayerRsp.Builder().build());
        AllUserInfo friend = new AllUserInfo.Builder().inner_id(30001)
                .base_user_info(new BaseUserInfo.Builder().nick("小红").sex(2).build()).build();

        GameChooserActivity chooser = Games.open(GameChooserActivity.class, new Intent().putExtra(GameChooserActivity.EXTRA_USERINFO, friend));

        GridView games = (GridView) chooser.findViewById(R.id.game_chooser_gridview);
        Wait.until("the games", () -> games.getAdapter() != null && games.getAdapter().getCount() == 1);
        games.getAdapter().getView(0, null, games).findViewById(R.id.gamechooser_item_content).performClick();

        Intent room = Games.started();
        assertEquals(PKFieldActivity.class.getName(), room.getComponent().getClassName());
        InvitePlayerReq invite = Games.request(1313, InvitePlayerReq.class);
        assertEquals(30001, invite.invite_inner_id);
        assertEquals("77", invite.code.utf8());
        assertEquals(Games.POLICY_CODE, invite.policy_id);
        assertEquals(77, room.getIntExtra(PKFieldActivity.PARAM_CODEMATCH_CODE, 0));
        assertEquals("小红", ((Player) room.getParcelableExtra(PKFieldActivity.PARAM_WAITING_PLAYER)).name);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void aGamesDownloadPausedOnMobileDataAsksThePlayerToGoOn() throws Exception {
        CountDownLatch rest = new CountDownLatch(1);
        HttpServer packages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        packages.setExecutor(Executors.newCachedThreadPool());
        // the package's first half at once, the rest never before the test ends
        packages.createContext("/9020", exchange -> {
            exchange.sendResponseHeaders(200, 20 * 1024);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(new byte[10 * 1024]);
                body.flush();
                rest.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        packages.start();
        try {
            SignIn.newUser("我");
            Games.known(new GameInfo.Builder(Games.game(2004, "象棋", "minigame://pk?pkgname=com.example.chess", true))
                    .game_property(ByteString.encodeUtf8("downloadinfo=[{\"serviceid\":9020,\"serverurl\":[{\"host\":\"127.0.0.1\",\"port\":["
                            + packages.getAddress().getPort() + "]}]}]")).build());
            AllUserInfo friend = new AllUserInfo.Builder().inner_id(30001)
                    .base_user_info(new BaseUserInfo.Builder().nick("小红").sex(2).build()).build();
            GameChooserActivity chooser = Games.open(GameChooserActivity.class, new Intent().putExtra(GameChooserActivity.EXTRA_USERINFO, friend));
            GridView games = (GridView) chooser.findViewById(R.id.game_chooser_gridview);
            int[] chess = {-1};
            Wait.until("the game", () -> {
                for (int i = 0; games.getAdapter() != null && i < games.getAdapter().getCount(); i++) {
                    chess[0] = ((GameInfo) games.getAdapter().getItem(i)).game_id == 2004 ? i : chess[0];
                }
                return chess[0] >= 0;
            });
            View tile = games.getAdapter().getView(chess[0], null, games);

            tile.findViewById(R.id.gamechooser_item_content).performClick();
            View progress = tile.findViewById(R.id.gamechooser_item_downloadview);
            Wait.until("the download paused", () -> (int) ReflectionHelpers.getField(progress, "mStatus") == 5);
            assertTrue(ShadowDialog.getLatestDialog() instanceof MobileDataTipsDialog);
            View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals("游戏剩余大小为10KB", ((TextView) notice.findViewById(R.id.download_mobiledata_tips_title)).getText().toString());
        } finally {
            rest.countDown();
            packages.stop(0);
        }
    }
}
