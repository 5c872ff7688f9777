package com.zennoren.apollo.modules.arena;

import static com.zennoren.apollo.modules.arena.ArenaActivityTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbedex.wire2json.Wire2Json;
import com.squareup.wire.Message;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.io.database.model.ArenaPKGameRecordModel;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.UnreadMessageNumModel;
import com.zennoren.apollo.modules.bigwin.BigWinResultMessageManager;
import com.zennoren.apollo.modules.chat.MessageReceiver;
import com.zennoren.apollo.modules.craft.CraftResultMessageManager;
import com.zennoren.apollo.modules.limitedarena.LArenaResultRankActivity;
import com.zennoren.apollo.modules.limitedarena.message.LimitedArenaPKGameRecordManager;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitLuckyPlayerInfo;
import com.zennoren.apollo.protocol.protobuf.message.MessageRecord;
import com.zennoren.apollo.protocol.protobuf.message.MessageType;
import com.zennoren.apollo.protocol.protobuf.message.RecvNewMessageRsp;
import com.zennoren.apollo.protocol.protobuf.rank.ArenaPlayerPrizeDesc;
import com.zennoren.apollo.protocol.protobuf.rank.ArenaPrizeMessage;
import com.zennoren.apollo.protocol.protobuf.rank.BigWinPlayerPrizeDesc;
import com.zennoren.apollo.protocol.protobuf.rank.BigWinPrizeMessage;
import com.zennoren.apollo.protocol.protobuf.rank.CraftPlayerPrizeDesc;
import com.zennoren.apollo.protocol.protobuf.rank.CraftPrizeMessage;
import com.zennoren.apollo.protocol.protobuf.rank.GetHitRankListRsp;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.reactnative.bigwin.ReactNativeBigWinResultActivity;

import java.util.ArrayList;
import java.util.Arrays;

import okio.ByteString;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The competition messages the app pulls from the server (arena, limited arena, lucky prize,
 * big-win and craft results) go to their stores and count as unread once each; the competition
 * list shows them newest first, clears the unread counts, opens each kind's page and deletes on a
 * long press.
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaResultListActivityTest {

    public static MessageRecord message(MessageType type, long id, int seconds, Message content) {
        return new MessageRecord.Builder().message_type(type.getValue()).message_id(id).send_inner_id(10000)
                .timestamp(seconds).content(ByteString.encodeUtf8(Wire2Json.toJsonString(content))).desc("{}").nick("系统").build();
    }

    /** The app pulls its new messages from the server, as the message tab and pushes make it do. */
    public static void pull(MessageRecord... records) {
        long maxId = 0;
        for (MessageRecord record : records) {
            maxId = Math.max(maxId, record.message_id);
        }
        TestBaseApp.server().answer(502, new RecvNewMessageRsp.Builder().message_record(Arrays.asList(records)).server_max_id(maxId).build());
        final boolean[] done = {false};
        MessageReceiver.receiveMessage(new MessageReceiver.ReceiveMessageListener() {
            @Override
            public void onSuccess(ArrayList<ChatModel> chatModels, ArrayList<UnreadMessageNumModel> unreads) {
                done[0] = true;
            }

            @Override
            public void onError(int code, String msg) {
                throw new AssertionError("pull failed: " + code);
            }
        });
        Wait.until("the pulled messages", () -> done[0]);
    }

    /** The game catalogue, as the app caches it from the server. */
    public static void loadGames() {
        final boolean[] done = {false};
        GameDataManager.getInstance().getAllGameInfo(new IResultListener<ArrayList<GameInfo>>() {
            @Override
            public void onSuccess(ArrayList<GameInfo> result) {
                done[0] = true;
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                throw new AssertionError("games failed: " + errorCode);
            }
        });
        Wait.until("the games", () -> done[0]);
    }

    private static String row(ListView list, int index, int id) {
        View row = list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A tap on a row of the pull-to-refresh list, whose header is its first position. */
    private static Intent tap(ArenaResultListActivity screen, ListView list, int index) {
        list.performItemClick(null, index + 1, 0);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void pulledResultsAreListedNewestFirstAndEachKindOpensItsPage() throws Exception {
        long me = SignIn.newUser("选手");
        loadGames();
        MessageRecord[] results = {
                message(MessageType.kMessageHitReport, 1, 1000, new GetHitRankListRsp.Builder()
                        .hit_game_info(ArenaActivityTest.arena(1001, "果冻点点消")).my_rank(record(me, "选手", 2, 800, 3000))
                        .rank_list(Arrays.asList(record(7, "甲", 1, 900, 9000), record(me, "选手", 2, 800, 3000))).build()),
                message(MessageType.kMessageArenaResult, 2, 2000, new ArenaPrizeMessage.Builder().game_id(1002)
                        .my_prize(new ArenaPlayerPrizeDesc.Builder().rank(1).prize_desc("Q币10个").build()).build()),
                message(MessageType.kMessageHitLottery, 3, 3000, new HitLuckyPlayerInfo.Builder().inner_id(me).hit_num(12).lottery_prize(6600).build()),
                message(MessageType.kMessageBigWinResult, 4, 4000, new BigWinPrizeMessage.Builder().game_id(1005).bigwin_begin_time(100).bigwin_end_time(200)
                        .my_prize(new BigWinPlayerPrizeDesc.Builder().inner_id(me).rank(3).prize_num(500).build())
                        .player_prize(Arrays.asList(new BigWinPlayerPrizeDesc.Builder().inner_id(7).rank(1).nick_name("甲").prize_num(5000).build())).build()),
                message(MessageType.kMessageCraftResult, 5, 5000, new CraftPrizeMessage.Builder().game_id(1003)
                        .my_prize(new CraftPlayerPrizeDesc.Builder().rank(4).prize_num(200).build()).build())};
        pull(results);
        pull(results); // pulled again: each message still counts once
        assertEquals(1, ArenaPKGameRecordManager.getPKRecordUnreadCount());
        assertEquals(1, LimitedArenaPKGameRecordManager.getPKRecordUnreadCount());
        assertEquals(1, ArenaLotteryMessageManager.getUnreadCount());
        assertEquals(1, BigWinResultMessageManager.getUnreadCount());
        assertEquals(1, CraftResultMessageManager.getUnreadCount());

        // as the message tab opens it
        ArenaResultListActivity screen = Robolectric.buildActivity(ArenaResultListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArenaResultListActivity.class)).setup().get();

        assertEquals(0, ArenaPKGameRecordManager.getPKRecordUnreadCount() + LimitedArenaPKGameRecordManager.getPKRecordUnreadCount()
                + ArenaLotteryMessageManager.getUnreadCount() + BigWinResultMessageManager.getUnreadCount() + CraftResultMessageManager.getUnreadCount());
        ListView list = screen.arenaResultListView.getRefreshableView();
        assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("积分争霸赛-飞刀达人", row(list, 0, R.id.pk_result_game_name));
        assertEquals("我是大赢家", row(list, 1, R.id.pk_result_game_name));
        assertEquals("高分挑战赛-幸运赢家", row(list, 2, R.id.pk_result_game_name));
        assertEquals("6,600", row(list, 2, R.id.pk_result_game_coin));
        assertEquals("限时竞技赛-五子棋", row(list, 3, R.id.pk_result_game_name));
        assertEquals("Q币10个", row(list, 3, R.id.pk_result_game_coin));
        assertEquals("高分挑战赛-果冻点点消", row(list, 4, R.id.pk_result_game_name));
        assertEquals("2", row(list, 4, R.id.pk_result_game_rank));

        tap(screen, list, 0);
        assertEquals("暂未实现", ShadowToast.getTextOfLatestToast());
        Intent bigWin = tap(screen, list, 1);
        assertEquals(ReactNativeBigWinResultActivity.class.getName(), bigWin.getComponent().getClassName());
        assertEquals("我是大赢家-斗地主", bigWin.getStringExtra("title"));
        assertEquals(1, bigWin.getIntExtra("from", 0));
        JSONObject page = new JSONObject(bigWin.getStringExtra("react_native_info"));
        assertEquals("BigWinResult", page.getString("moduleName"));
        JSONObject props = page.getJSONObject("initialProperties");
        assertEquals(1005, props.getInt("game_id"));
        assertEquals(3, props.getJSONObject("my_prize").getInt("rank"));
        assertEquals("甲", props.getJSONArray("player_prize").getJSONObject(0).getString("nick_name"));
        assertEquals(ArenaLotteryResultDetailActivity.class.getName(), tap(screen, list, 2).getComponent().getClassName());
        Intent limited = tap(screen, list, 3);
        assertEquals(LArenaResultRankActivity.class.getName(), limited.getComponent().getClassName());
        assertEquals(1002, limited.getIntExtra("gameId", 0));
        Intent arena = tap(screen, list, 4);
        assertEquals(ArenaResultDetailActivity.class.getName(), arena.getComponent().getClassName());
        assertEquals(1001, ((ArenaPKGameRecordModel) arena.getSerializableExtra("param_arena_result_model")).gameId);

        // a long press offers to delete the row
        list.getOnItemLongClickListener().onItemLongClick(list, null, 3 + 1, 0);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(com.zennoren.apollolib.R.id.itemsContainer)).getChildAt(0).performClick();
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertNull(LimitedArenaPKGameRecordManager.getInstance().queryLatestModel());
    }
}
