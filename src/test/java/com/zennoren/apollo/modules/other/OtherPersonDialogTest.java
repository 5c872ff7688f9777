package com.zennoren.apollo.modules.other;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.main.MainScreen;
import com.zennoren.apollo.protocol.protobuf.friend.FriendType;
import com.zennoren.apollo.protocol.protobuf.gameinfo.DisplayFields;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameRecord;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetGameRecordReq;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetGameRecordRsp;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;

import java.util.Arrays;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The light profile card a game or web page opens over itself, with the player's stats in that game. */
@RunWith(RobolectricTestRunner.class)
public class OtherPersonDialogTest {

    private static String text(OtherPersonDialog card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void theCardShowsThePlayerAndTheStatsOfTheGameAndClosesItsHost() throws Exception {
        SignIn.newUser("我");
        GameInfo game = new GameInfo.Builder().game_id(1002).game_name(ByteString.encodeUtf8("五子棋")).build();
        TestBaseApp.server().answer(1403, new GetGameRecordRsp.Builder().game_record(new GameRecord.Builder().game_id(1002).game_info(game)
                .winned_game_num(7).played_game_num(9).week_winned_game(3)
                .display_fields(Arrays.asList(DisplayFields.kWinRatio.getValue(), DisplayFields.kWeekWinnedGame.getValue())).build()).build());
        BaseUserInfo base = new BaseUserInfo.Builder().nick("小红").sex(2).age(20).head_url("").build();
        AllUserInfo player = new AllUserInfo.Builder().inner_id(30002).base_user_info(base).game_coin_num(5000)
                .friend_type(FriendType.kTypeStranger.getValue()).build();

        Activity gameScreen = Robolectric.buildActivity(Activity.class).setup().get();
        OtherPersonActivity.launchLightOtherPerson(gameScreen, 30002, 1002, player, false);
        final OtherPersonEmptyActivity host = MainScreen.openStarted(OtherPersonEmptyActivity.class);
        final OtherPersonDialog card = (OtherPersonDialog) ShadowDialog.getLatestDialog();
        Wait.until("the player's stats", () -> "77.8%".equals(text(card, R.id.display_item_1_value)));

        GetGameRecordReq request = TestBaseApp.server().lastRequest(1403, GetGameRecordReq.class);
        assertEquals(30002L, request.visitor_inner_id);
        assertEquals(1002, request.game_id);
        assertEquals("小红", text(card, R.id.user_name));
        assertEquals("20", text(card, R.id.tv_age));
        assertEquals("5,000", text(card, R.id.gold_text));
        assertEquals("胜率", text(card, R.id.display_item_1_title));
        assertEquals("本周胜利场次", text(card, R.id.display_item_2_title));
        assertEquals("3", text(card, R.id.display_item_2_value));
        assertEquals(View.GONE, card.findViewById(R.id.display_item_3).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.add_friend_button).getVisibility());

        card.dismiss();
        Wait.until("the host to close", () -> host.isFinishing());
    }
}
