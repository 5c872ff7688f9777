package com.zennoren.apollo.modules.pk.solo;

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
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.pk.Games;
import com.zennoren.apollo.modules.pk.PKFieldActivity;
import com.zennoren.apollo.protocol.protobuf.match.MatchCodeReq;
import com.zennoren.apollo.protocol.protobuf.match.MatchCodeRsp;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;
import com.zennoren.apollo.protocol.protobuf.push.PushCmd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A friend's challenge pushed by the server pops up over the screen in front; accepting it joins
 * the friend's room by its code.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitedTipsDialogTest {

    @Test
    public void anAcceptedChallengeJoinsTheFriendsRoom() throws Exception {
        long friend = SignIn.newUser("老王");
        long me = SignIn.newUser("我");
        Games.known(Games.game(2001, "果冻", "http://127.0.0.1/jelly/", true));
        TestBaseApp.server().answer(1312, new MatchCodeRsp.Builder().match_result(MatchPlayer_Status.kMatchAcceptOk.getValue())
                .matching_over_time(60).group_num(2).build());
        Games.open(MainActivity.class, new Intent());

        Games.push(PushCmd.kPushInvitePlayerMsg, friend, "{\"invite_inner_id\":" + me + ",\"game_id\":2001,\"policy_id\":"
                + Games.POLICY_CODE + ",\"code\":\"4321\",\"from_inner_id\":" + friend + "}");

        Wait.until("the invitation", () -> ShadowDialog.getLatestDialog() instanceof InvitedTipsDialog);
        Dialog invitation = ShadowDialog.getLatestDialog();
        assertEquals("老王 向你发起了好友挑战！", ((TextView) invitation.findViewById(R.id.invited_tips_dialog_desc)).getText().toString());
        invitation.findViewById(R.id.invited_tips_dialog_action_ok).performClick();

        Intent room = Games.started();
        assertEquals(PKFieldActivity.class.getName(), room.getComponent().getClassName());
        MatchCodeReq join = Games.request(1312, MatchCodeReq.class);
        assertEquals(4321, join.code);
        assertEquals(Games.POLICY_CODE, join.policy_id);
        assertTrue(room.getBooleanExtra(PKFieldActivity.PARAM_CODEMATCH_ISJOIN, false));
        assertEquals("老王", ((Player) room.getParcelableExtra(PKFieldActivity.PARAM_WAITING_PLAYER)).name);
    }
}
