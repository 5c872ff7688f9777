package com.zennoren.apollo.modules.matchagain.solo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.syrenor.common.game.Player;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.pk.Games;
import com.zennoren.apollo.modules.pk.PKFieldActivity;
import com.zennoren.apollo.modules.pk.PKResultSelfShowActivity;
import com.zennoren.apollo.protocol.protobuf.game.GetGameDataRsp;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetGameInfoRsp;
import com.zennoren.apollo.protocol.protobuf.match.MatchAgainReq;
import com.zennoren.apollo.protocol.protobuf.match.MatchAgainRsp;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;
import com.zennoren.apollo.protocol.protobuf.push.PushCmd;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * On the result of a match, the opponent's "once more" pushed by the server pops up; agreeing
 * asks the server for the same match again and opens the room, waiting for the opponent.
 */
@RunWith(RobolectricTestRunner.class)
public class SoloTipsDialogTest {

    @Test
    public void anAgreedPlayAgainOpensTheRoomForTheSamePlayers() throws Exception {
        long rival = SignIn.newUser("对手");
        long me = SignIn.newUser("我");
        GameInfo jelly = Games.game(2001, "果冻", "minigame://pk?pkgname=com.game.jelly");
        RouteInfo route = new RouteInfo.Builder().server_id(1).game_id(2001).table_id(5).table_seq(79L).build();
        TestBaseApp.server().answer(304, new GetGameInfoRsp.Builder().game_info(jelly).build());
        TestBaseApp.server().answer(1401, new GetGameDataRsp.Builder().build());
        TestBaseApp.server().answer(1321, new MatchAgainRsp.Builder().match_result(MatchPlayer_Status.kMatchAcceptOk.getValue())
                .matching_over_time(30).route_info(route).build());
        PKResultSelfShowActivity result = Games.open(PKResultSelfShowActivity.class, new Intent()
                .putExtra("result_type", 1).putExtra("extra_game_info", jelly).putExtra("route_info", route.toByteArray())
                .putExtra("policy_id", Games.POLICY_1V1));

        Games.push(PushCmd.kPushPlayAgain, rival, "{\"game_id\":2001,\"policy_id\":" + Games.POLICY_1V1
                + ",\"route_info\":{\"server_id\":1,\"game_id\":2001,\"table_id\":5,\"table_seq\":79},\"inner_id_list\":[\"" + rival + "\",\"" + me + "\"]}");

        Wait.until("the offer", () -> ShadowDialog.getLatestDialog() instanceof SoloTipsDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("对手想和你再玩一局", ((TextView) offer.findViewById(R.id.solo_tips_dialog_title)).getText().toString());
        offer.findViewById(R.id.solo_tips_dialog_action_ok).performClick();

        Intent room = Games.started();
        assertEquals(PKFieldActivity.class.getName(), room.getComponent().getClassName());
        assertTrue(room.getBooleanExtra(PKFieldActivity.PARAM_FROM_PLAYAGAIN, false));
        assertEquals(30, room.getIntExtra(PKFieldActivity.PARAM_TIMEOUT, 0));
        assertEquals("对手", ((Player) room.getParcelableExtra(PKFieldActivity.PARAM_WAITING_PLAYER)).name);
        MatchAgainReq again = Games.request(1321, MatchAgainReq.class);
        assertEquals(route, again.route_info);
        assertEquals(Arrays.asList(rival, me), again.inner_id_list);
        Wait.until("the result to close", result::isFinishing);
    }
}
