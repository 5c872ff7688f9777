package com.zennoren.apollo.modules.friendchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.pk.Games;
import com.zennoren.apollo.modules.pk.PKFieldActivity;
import com.zennoren.apollo.protocol.protobuf.match.GenCodeReq;
import com.zennoren.apollo.protocol.protobuf.match.GenCodeRsp;
import com.zennoren.apollo.protocol.protobuf.match.MatchCodeReq;
import com.zennoren.apollo.protocol.protobuf.match.MatchCodeRsp;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A friends' challenge, from a game's detail: a code the server doesn't know is refused, a known
 * one joins its room; a new room waits for the friends the player invites.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendChallengeActivityTest {

    @Test
    public void aRoomIsJoinedByItsCodeOrCreatedWithANewOne() throws Exception {
        SignIn.newUser("我");
        TestBaseApp.server().answer(1312, new MatchCodeRsp.Builder().match_result(MatchPlayer_Status.kMatchCodeCodeFail.getValue()).build());
        Games.tap(Games.detail(Games.game(2001, "果冻", "minigame://pk?pkgname=com.game.jelly", true))
                .findViewById(android.R.id.content), "好友对战");
        FriendChallengeActivity challenge = Games.openStarted(FriendChallengeActivity.class);

        ((TextView) challenge.findViewById(R.id.challenge_join_match_edittext)).setText("1234");
        assertEquals("4", ((TextView) challenge.findViewById(R.id.challenge_join_match_code_4)).getText().toString());
        challenge.findViewById(R.id.challenge_join_confirm_button).performClick();
        Wait.until("the refusal", () -> challenge.findViewById(R.id.challenge_join_code_error_txt).getVisibility() == View.VISIBLE);
        MatchCodeReq join = Games.request(1312, MatchCodeReq.class);
        assertEquals(1234, join.code);
        assertEquals(Games.POLICY_CODE, join.policy_id);

        TestBaseApp.server().answer(1312, new MatchCodeRsp.Builder().match_result(MatchPlayer_Status.kMatchAcceptOk.getValue())
                .matching_over_time(60).group_num(2).build());
        challenge.findViewById(R.id.challenge_join_confirm_button).performClick();
        Intent joined = Games.started();
        assertEquals(PKFieldActivity.class.getName(), joined.getComponent().getClassName());
        assertTrue(joined.getBooleanExtra(PKFieldActivity.PARAM_CODEMATCH_ISJOIN, false));
        assertEquals(1234, joined.getIntExtra(PKFieldActivity.PARAM_CODEMATCH_CODE, 0));

        TestBaseApp.server().answer(1311, new GenCodeRsp.Builder().match_result(MatchPlayer_Status.kMatchAcceptOk.getValue())
                .code(42).match_code_timeout(60).build());
        challenge.findViewById(R.id.challenge_create_confirm_button).performClick();
        Intent room = Games.started();
        assertEquals(PKFieldActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(Games.POLICY_CODE, Games.request(1311, GenCodeReq.class).policy_id);
        assertFalse(room.getBooleanExtra(PKFieldActivity.PARAM_CODEMATCH_ISJOIN, true));
        assertEquals(42, room.getIntExtra(PKFieldActivity.PARAM_CODEMATCH_CODE, 0));
    }
}
