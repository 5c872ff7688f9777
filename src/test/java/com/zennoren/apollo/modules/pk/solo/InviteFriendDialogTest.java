package com.zennoren.apollo.modules.pk.solo;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.syrenor.common.game.Player;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.gamedetail.GameDetailActivity;
import com.zennoren.apollo.modules.pk.Games;
import com.zennoren.apollo.modules.pk.PKFieldActivity;
import com.zennoren.apollo.protocol.protobuf.friend.FriendInfo;
import com.zennoren.apollo.protocol.protobuf.friend.GetFriendStateListRsp;
import com.zennoren.apollo.protocol.protobuf.match.GenCodeReq;
import com.zennoren.apollo.protocol.protobuf.match.GenCodeRsp;
import com.zennoren.apollo.protocol.protobuf.match.InvitePlayerReq;
import com.zennoren.apollo.protocol.protobuf.match.InvitePlayerRsp;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BatchGetUserInfoRsp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The invitation sheet of a game's detail offers the player's friends: one in a game can't be
 * invited; one online gets the room's code, and the player waits for them in the room.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendDialogTest {

    @Test
    public void anOnlineFriendIsInvitedAndAFriendInAGameIsNot() throws Exception {
        SignIn.newUser("我");
        TestBaseApp.server().answer(409, new GetFriendStateListRsp.Builder().friends(Arrays.asList(
                new FriendInfo.Builder().inner_id(30001).online_state(2).build(),
                new FriendInfo.Builder().inner_id(30002).online_state(1).build())).total_num(2).build());
        TestBaseApp.server().answer(111, new BatchGetUserInfoRsp.Builder().user_info(Arrays.asList(user(30001, "忙人"),
                user(30002, "小红"))).build());
        TestBaseApp.server().answer(1311, new GenCodeRsp.Builder().match_result(MatchPlayer_Status.kMatchAcceptOk.getValue())
                .code(88).match_code_timeout(60).build());
        TestBaseApp.server().answer(1313, new InvitePlayerRsp.Builder().build());
        GameDetailActivity detail = Games.detail(Games.game(2001, "果冻", "minigame://pk?pkgname=com.game.jelly", true));

        detail.findViewById(R.id.gamedetail_friendpk).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView friends = (GridView) sheet.findViewById(R.id.invite_friends_gridview);
        Wait.until("the friends", () -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
        friends.performItemClick(null, 0, 0);
        assertEquals("对方正在游戏中，无法发出PK邀请", ShadowToast.getTextOfLatestToast());

        friends.performItemClick(null, 1, 0);
        Intent room = Games.started();
        assertEquals(PKFieldActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(Games.POLICY_CODE, Games.request(1311, GenCodeReq.class).policy_id);
        InvitePlayerReq invite = Games.request(1313, InvitePlayerReq.class);
        assertEquals(30002, invite.invite_inner_id);
        assertEquals("88", invite.code.utf8());
        assertEquals(88, room.getIntExtra(PKFieldActivity.PARAM_CODEMATCH_CODE, 0));
        assertEquals(3, room.getIntExtra(PKFieldActivity.PARAM_WAITING_PLAYER_TYPE, 0));
        assertEquals("小红", ((Player) room.getParcelableExtra(PKFieldActivity.PARAM_WAITING_PLAYER)).name);
    }

    private static AllUserInfo user(long innerId, String nick) {
        return new AllUserInfo.Builder().inner_id(innerId).base_user_info(new BaseUserInfo.Builder().nick(nick).sex(2).build()).build();
    }
}
