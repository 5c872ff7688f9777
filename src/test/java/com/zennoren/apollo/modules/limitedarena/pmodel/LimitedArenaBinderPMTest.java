package com.zennoren.apollo.modules.limitedarena.pmodel;

import static com.zennoren.apollo.modules.limitedarena.LimitedArenaActivityTest.arenaInfo;
import static com.zennoren.apollo.modules.limitedarena.LimitedArenaActivityTest.arenaResponse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.pk.PKFieldActivity;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.match.MatchArenaReq;
import com.zennoren.apollo.protocol.protobuf.match.MatchArenaRsp;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;
import com.zennoren.apollo.protocol.protobuf.gameinfo.ArenaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The limited arena's challenge button: the server matches the user, who goes on to the match room. */
@RunWith(RobolectricTestRunner.class)
public class LimitedArenaBinderPMTest {

    @Test
    public void aChallengeWhileTheArenaRunsGoesToTheMatchRoom() throws Exception {
        SignIn.newUser("挑战者");
        long now = System.currentTimeMillis();
        ArenaInfo arena = arenaInfo(now - 60000, now + 60000, 0);
        RouteInfo route = new RouteInfo.Builder().server_id(1).game_id(1002).table_id(3).table_seq(5L).build();
        TestBaseApp.server().answer(1331, new MatchArenaRsp.Builder().match_result(MatchPlayer_Status.kMatchAcceptOk.getValue())
                .matching_over_time(30).group_num(2).route_info(route).build());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        LimitedArenaBinderPM pm = new LimitedArenaBinderPM();
        pm.setArenaInfoRsp(arenaResponse(arena, 0), null, now - 60000, now + 60000);

        pm.gotoChallenge(new org.robobinding.widget.view.ClickEvent(new View(page)));

        final ShadowActivity shadow = shadowOf(page);
        Wait.until("the match room", () -> shadow.peekNextStartedActivity() != null);
        Intent room = shadow.getNextStartedActivity();
        assertEquals(PKFieldActivity.class.getName(), room.getComponent().getClassName());
        assertTrue(room.getBooleanExtra("param_from_limitedarena", false));
        assertEquals(1002, room.getIntExtra("param_game_id", 0));
        assertEquals(30, room.getIntExtra("param_timeout", 0));
        assertEquals(1002, TestBaseApp.server().lastRequest(1331, MatchArenaReq.class).game_id);
    }
}
