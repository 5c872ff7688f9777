package com.zennoren.apollo.modules.pk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.business.game.PKGameRecordManager;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.protocol.protobuf.game.GamePlayerInfo;
import com.zennoren.apollo.protocol.protobuf.game.GameResult;
import com.zennoren.apollo.protocol.protobuf.game.GetGameDataRsp;
import com.zennoren.apollo.protocol.protobuf.game.PlayerRank;
import com.zennoren.apollo.protocol.protobuf.game.PlayerResult;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownGamedata;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownGetGameDataRspBuf;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownPlayerData;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownPlayerStatus;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetGameInfoRsp;
import com.zennoren.apollo.protocol.protobuf.message.MessageRecord;

import java.util.ArrayList;
import java.util.Arrays;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After a native game the player sees the score at once and the coins as soon as every player has
 * finished; a changed honour score shows the rank change before the match's full result.
 */
@RunWith(RobolectricTestRunner.class)
public class PKResultSelfShowActivityTest {

    @Test
    public void theScoreThenTheCoinsThenTheRankChangeAreShown() throws Exception {
        long me = SignIn.newUser("我");
        GameInfo jelly = Games.game(2001, "果冻", "minigame://pk?pkgname=com.game.jelly");
        RouteInfo route = new RouteInfo.Builder().server_id(1).game_id(2001).table_id(5).table_seq(77L).build();
        TestBaseApp.server().answer(304, new GetGameInfoRsp.Builder().game_info(jelly).build());
        GamePktownGamedata playing = new GamePktownGamedata.Builder().player_datas(Arrays.asList(
                data(me, "我", 500, GamePktownPlayerStatus.GAME_PKTOWN_PLAYER_STATUS_GAME_OVER),
                data(30001, "对手", 300, GamePktownPlayerStatus.GAME_PKTOWN_PLAYER_STATUS_PLAYING))).build();
        TestBaseApp.server().answer(1401, new GetGameDataRsp.Builder().game_rsp_buf(ByteString.of(
                new GamePktownGetGameDataRspBuf.Builder().game_data(playing).build().toByteArray())).build());

        PKResultSelfShowActivity result = Games.open(PKResultSelfShowActivity.class, new Intent()
                .putExtra("result_type", 1).putExtra("extra_game_info", jelly).putExtra("route_info", route.toByteArray())
                .putExtra("policy_id", Games.POLICY_1V1));

        Wait.until("my score", () -> "500".equals(text(result, R.id.pkresult_self_score_text)));
        assertEquals(View.VISIBLE, result.findViewById(R.id.pkresult_self_coins_caculating).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.pkresult_self_action_button).getVisibility());

        PlayerRank up = new PlayerRank.Builder().old_rank(2).new_rank(3).old_score(9).new_score(10).rank_beg_score(10).rank_end_score(13).build();
        TestBaseApp.server().answer(1401, new GetGameDataRsp.Builder().game_result(new GameResult.Builder().player_result(Arrays.asList(
                new PlayerResult.Builder().inner_id(me).result(1).score(500).coin(180).player_rank(up).build(),
                new PlayerResult.Builder().inner_id(30001).result(-1).score(300).coin(-100).build())).build())
                .player_list(Arrays.asList(player(me, "我"), player(30001, "对手"))).build());
        Wait.until("my coins", () -> result.findViewById(R.id.pkresult_self_coins_txt).getVisibility() == View.VISIBLE);
        assertEquals("180", text(result, R.id.pkresult_self_coins_txt));
        assertEquals("确定", text(result, R.id.pkresult_self_action_button));

        result.findViewById(R.id.pkresult_self_action_button).performClick();
        assertEquals(View.VISIBLE, result.findViewById(R.id.self_rank_container).getVisibility());
        result.findViewById(R.id.back_btn).performClick();
        Intent detail = Games.started();
        assertEquals(PKResultDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(route, detail.getSerializableExtra("route_info"));
        assertEquals(Games.POLICY_1V1, detail.getIntExtra("policy_id", 0));
    }

    @Test
    public void aResultStoredBeforeTheScreenOpensIsShownOnceTheGameIsKnown() throws Exception {
        long me = SignIn.newUser("我");
        GameInfo jelly = Games.game(2001, "果冻", "minigame://pk?pkgname=com.game.jelly");
        RouteInfo route = new RouteInfo.Builder().server_id(1).game_id(2001).table_id(5).table_seq(78L).build();
        TestBaseApp.server().answer(304, new GetGameInfoRsp.Builder().game_info(jelly).build());
        String report = "{\"route_info\":{\"server_id\":1,\"game_id\":2001,\"table_id\":5,\"table_seq\":78},"
                + "\"game_name\":\"果冻\",\"icon_url\":\"icon\",\"game_policy\":" + Games.POLICY_1V1 + ",\"game_jump_url\":\"minigame://pk?pkgname=com.game.jelly\","
                + "\"player_datas\":[{\"player_info\":{\"inner_id\":" + me + ",\"name\":\"我\"},\"score\":500,\"status\":3},"
                + "{\"player_info\":{\"inner_id\":30001,\"name\":\"对手\"},\"score\":300,\"status\":3}],"
                + "\"game_result\":{\"player_result\":[{\"inner_id\":" + me + ",\"result\":1,\"score\":500,\"coin\":180},"
                + "{\"inner_id\":30001,\"result\":-1,\"score\":300,\"coin\":-100}]}}";
        ArrayList<ChatModel> messages = new ArrayList<ChatModel>();
        messages.add(new ChatModel(new MessageRecord.Builder().message_type(ChatConstants.MESSAGE_TYPE_GAME_REPORT).message_id(1)
                .send_inner_id(10000).timestamp(100).content(ByteString.encodeUtf8(report)).desc("").build()));
        PKGameRecordManager.getInstance().filterPKRecordMessage(messages);

        PKResultSelfShowActivity result = Games.open(PKResultSelfShowActivity.class, new Intent()
                .putExtra("result_type", 1).putExtra("extra_game_info", jelly).putExtra("route_info", route.toByteArray())
                .putExtra("policy_id", Games.POLICY_1V1));

        Wait.until("my coins", () -> result.findViewById(R.id.pkresult_self_coins_txt).getVisibility() == View.VISIBLE);
        assertEquals("500", text(result, R.id.pkresult_self_score_text));
        assertEquals("180", text(result, R.id.pkresult_self_coins_txt));
    }

    private static String text(PKResultSelfShowActivity result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    static GamePlayerInfo player(long innerId, String name) {
        return new GamePlayerInfo.Builder().inner_id(innerId).name(name).head_url("").sex(1).province(440000).city(440300).build();
    }

    static GamePktownPlayerData data(long innerId, String name, int score, GamePktownPlayerStatus status) {
        return new GamePktownPlayerData.Builder().player_info(player(innerId, name)).score(score).player_status(status.getValue()).build();
    }
}
