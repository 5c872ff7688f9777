package com.zennoren.apollo.modules.friendinvite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.syrenor.common.game.Player;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.pk.Games;
import com.zennoren.apollo.modules.pk.PKFieldActivity;
import com.zennoren.apollo.protocol.protobuf.match.GenCodeRsp;
import com.zennoren.apollo.protocol.protobuf.match.InvitePlayerReq;
import com.zennoren.apollo.protocol.protobuf.match.InvitePlayerRsp;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        // The only known game has friends' challenges, so the grid should hold exactly one entry.
        Games.known(Games.game(2001, "果冻", "http://127.0.0.1/jelly/", true));
        // Both answers are queued before opening: 1311 gives the room code 77, and 1313 answers
        // the invitation.
        TestBaseApp.server().answer(1311, new GenCodeRsp.Builder().match_result(MatchPlayer_Status.kMatchAcceptOk.getValue())
                .code(77).match_code_timeout(60).build());
        TestBaseApp.server().answer(1313, new InvitePlayerRsp.Builder().build());
        AllUserInfo friend = new AllUserInfo.Builder().inner_id(30001)
                .base_user_info(new BaseUserInfo.Builder().nick("小红").sex(2).build()).build();

        // The friend's id and nick from this extra end up in the invitation and as the waiting
        // player.
        GameChooserActivity chooser = Games.open(GameChooserActivity.class, new Intent().putExtra(GameChooserActivity.EXTRA_USERINFO, friend));

        GridView games = (GridView) chooser.findViewById(R.id.game_chooser_gridview);
        // The adapter is absent until the games load, so the check covers both null and the count.
        Wait.until("the games", () -> games.getAdapter() != null && games.getAdapter().getCount() == 1);
        games.getAdapter().getView(0, null, games).findViewById(R.id.gamechooser_item_content).performClick();

        Intent room = Games.started();
        assertEquals(PKFieldActivity.class.getName(), room.getComponent().getClassName());
        InvitePlayerReq invite = Games.request(1313, InvitePlayerReq.class);
        assertEquals(30001, invite.invite_inner_id);
        // The invitation carries the code as the text "77", while the room gets the int 77.
        assertEquals("77", invite.code.utf8());
        assertEquals(Games.POLICY_CODE, invite.policy_id);
        assertEquals(77, room.getIntExtra(PKFieldActivity.PARAM_CODEMATCH_CODE, 0));
        assertEquals("小红", ((Player) room.getParcelableExtra(PKFieldActivity.PARAM_WAITING_PLAYER)).name);
        // The chooser finishes once the room is started.
        assertTrue(chooser.isFinishing());
    }
}
