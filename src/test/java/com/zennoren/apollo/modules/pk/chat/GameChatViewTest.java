package com.zennoren.apollo.modules.pk.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.pk.Games;
import com.zennoren.apollo.modules.pk.PKResultDetailActivity;
import com.zennoren.apollo.protocol.protobuf.game.GameChatReq;
import com.zennoren.apollo.protocol.protobuf.game.GameChatRsp;
import com.zennoren.apollo.protocol.protobuf.game.GamePlayerInfo;
import com.zennoren.apollo.protocol.protobuf.game.GameResult;
import com.zennoren.apollo.protocol.protobuf.game.GetGameDataRsp;
import com.zennoren.apollo.protocol.protobuf.game.PlayerResult;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetGameInfoRsp;
import com.zennoren.apollo.protocol.protobuf.push.PushCmd;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * On a match's result the players send each other canned words: the player's own go to the
 * server and show at once by the player's avatar, the opponent's arrive as a push.
 */
@RunWith(RobolectricTestRunner.class)
public class GameChatViewTest {

    @Test
    public void aQuickWordIsSentToTheServerAndTheOpponentsIsShown() throws Exception {
        long me = SignIn.newUser("我");
        GameInfo jelly = Games.game(2001, "果冻", "minigame://pk?pkgname=com.game.jelly");
        RouteInfo route = new RouteInfo.Builder().server_id(1).game_id(2001).table_id(5).table_seq(80L).build();
        TestBaseApp.server().answer(304, new GetGameInfoRsp.Builder().game_info(jelly).build());
        TestBaseApp.server().answer(1401, new GetGameDataRsp.Builder().game_result(new GameResult.Builder().player_result(Arrays.asList(
                new PlayerResult.Builder().inner_id(me).result(1).score(90).build(),
                new PlayerResult.Builder().inner_id(30001).result(-1).score(60).build())).build())
                .player_list(Arrays.asList(player(me, "我"), player(30001, "对手"))).build());
        TestBaseApp.server().answer(1404, new GameChatRsp.Builder().build());
        PKResultDetailActivity result = Games.open(PKResultDetailActivity.class, new Intent().putExtra("result_type", 1)
                .putExtra("extra_game_info", jelly).putExtra("route_info", route).putExtra("policy_id", Games.POLICY_1V1));
        View content = result.findViewById(android.R.id.content);
        Wait.until("the chat", () -> result.findViewById(R.id.gamechat_actionicon_container).getVisibility() == View.VISIBLE);

        result.findViewById(R.id.gamechat_actionicon_container).performClick();
        result.findViewById(R.id.gamechat_action_btn_welldone).performClick();

        GameChatReq sent = Games.request(1404, GameChatReq.class);
        assertEquals(GameChatView.MSG_ID_TXT_WELLDONE, sent.msg_id);
        assertEquals(route, sent.route_info);
        assertTrue(bubble(content, "玩得漂亮！"));

        Games.push(PushCmd.kPushGameChat, 0, "{\"msg_id\":" + GameChatView.MSG_ID_TXT_MODEST + ",\"send_inner_id\":30001}");
        Wait.until("the opponent's words", () -> bubble(content, "承让承让"));
    }

    @Test
    public void hidingTheChatWhileItsPanelIsOpenHidesTheButtonToo() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GameChatView chat = new GameChatView(game);
        chat.show();
        chat.findViewById(R.id.gamechat_actionicon_container).performClick();

        chat.hide();

        assertEquals(View.GONE, chat.findViewById(R.id.gamechat_actionicon_container).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.gamechat_actionpanel).getVisibility());
    }

    /** Whether a bubble with the words is on the chat layer, shown or about to pop up. */
    private static boolean bubble(View root, String words) {
        if (root instanceof TextView && words.equals(((TextView) root).getText().toString())) {
            return root.getId() == R.id.gamechat_msg_text;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (bubble(((ViewGroup) root).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static GamePlayerInfo player(long innerId, String name) {
        return new GamePlayerInfo.Builder().inner_id(innerId).name(name).head_url("").sex(1).build();
    }
}
