package com.zennoren.apollo.modules.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syrenor.common.view.ApolloDialog;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.protocol.protobuf.match.CancelMatchReq;
import com.zennoren.apollo.protocol.protobuf.match.CancelMatchRsp;
import com.zennoren.apollo.protocol.protobuf.match.CheckMatchInfoRsp;
import com.zennoren.apollo.protocol.protobuf.match.CheckPlayerOnlineRsp;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayerReq;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayerRsp;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;
import com.zennoren.apollo.protocol.protobuf.match.MatchStatus;
import com.zennoren.apollo.protocol.protobuf.match.UserStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A match nobody joins within the server's matching time fails with a retry; a player who gives up
 * waiting cancels the match on the server and leaves the room.
 */
@RunWith(RobolectricTestRunner.class)
public class PKFieldMatchFailTest {

    @Test
    public void aMatchTimesOutAndARetriedOneIsCancelled() throws Exception {
        SignIn.newUser("我");
        TestBaseApp.server().answer(1300, new MatchPlayerRsp.Builder().match_result(MatchPlayer_Status.kMatchAcceptOk.getValue())
                .matching_over_time(1).expect_matching_time(65).player_online_num(1234).build());
        TestBaseApp.server().answer(1307, new CheckMatchInfoRsp.Builder().match_status(MatchStatus.kMatchStatus_Matching.getValue()).build());
        TestBaseApp.server().answer(1351, new CheckPlayerOnlineRsp.Builder().user_status(UserStatus.kUserStatusIdle.getValue()).build());
        TestBaseApp.server().answer(1306, new CancelMatchRsp.Builder().build());
        Games.detail(Games.game(2001, "果冻", "minigame://pk?pkgname=com.game.jelly")).findViewById(R.id.gamedetail_playnow).performClick();
        PKFieldActivity room = Games.openStarted(PKFieldActivity.class);

        Wait.until("the match's answer", () -> room.findViewById(R.id.pk_field_match_timeout_layout).getVisibility() == View.VISIBLE);
        assertEquals("1,234名玩家正在", text(room, R.id.matching_count_textview));
        assertEquals("预计匹配时间 01:06", text(room, R.id.pk_field_match_timeout_desctxt));
        Wait.until("the failed match", () -> room.findViewById(R.id.match_fail_Area).getVisibility() == View.VISIBLE);
        assertEquals("当前在线玩家不足，请稍后再试", text(room, R.id.match_fail_text));
        assertEquals(Games.POLICY_1V1, Games.request(1300, MatchPlayerReq.class).policy_id);

        TestBaseApp.server().answer(1300, new MatchPlayerRsp.Builder().match_result(MatchPlayer_Status.kMatchAcceptOk.getValue())
                .matching_over_time(60).build());
        room.findViewById(R.id.retry_btn).performClick();
        Wait.until("matching again", () -> room.findViewById(R.id.matching_area).getVisibility() == View.VISIBLE);
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ApolloDialog ask = (ApolloDialog) ShadowDialog.getLatestDialog();
        assertEquals("玩家正在赶来，对战即刻开始", ask.messageTextView.getText().toString());
        ask.findViewById(R.id.negativeButton).performClick();

        CancelMatchReq cancel = Games.request(1306, CancelMatchReq.class);
        assertEquals(2001, cancel.game_id);
        assertEquals(Games.POLICY_1V1, cancel.policy_id);
        assertTrue(room.isFinishing());
    }

    private static String text(PKFieldActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }
}
