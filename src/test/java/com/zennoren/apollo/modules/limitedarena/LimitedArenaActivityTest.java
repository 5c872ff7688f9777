package com.zennoren.apollo.modules.limitedarena;

import static com.zennoren.apollo.modules.arena.ArenaActivityTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.squareup.wire.Message;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.modules.limitedarena.pmodel.LimitedArenaBinderPM;
import com.zennoren.apollo.protocol.protobuf.gameinfo.ArenaInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.ArenaPrize;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetArenaGameInfoRsp;
import com.zennoren.apollo.protocol.protobuf.gameinfo.RankPrize;
import com.zennoren.apollo.protocol.protobuf.rank.GetArenaRankListRsp;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;
import com.zennoren.apollo.protocol.request.limitedarena.GetArenaGameInfoRequest;
import com.zennoren.apollo.protocol.request.limitedarena.GetArenaRankListRequest;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Arrays;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The limited arena ("有钱赛"): today's arena from the server, shown in its phase (waiting before
 * the start, the live ranking while it runs and after it ends), its rules, and the phase rules of
 * the page's model: prizes, countdowns, the entry fee by the user's last result, and the user's
 * rank.
 */
@RunWith(RobolectricTestRunner.class)
public class LimitedArenaActivityTest {

    private static final long MINUTE = 60 * 1000L;

    public static <R extends BaseResponseInfo> R response(R info, Message body) {
        info.data = body.toByteArray();
        info.convert();
        return info;
    }

    public static ArenaInfo arenaInfo(long beginMillis, long endMillis, int fee) {
        RankPrize first = new RankPrize.Builder().rank(1)
                .gift_info(new GiftInfo.Builder().name(ByteString.encodeUtf8("Q币10个")).competition_pic(ByteString.encodeUtf8("prize_qb.png")).build()).build();
        return new ArenaInfo.Builder().id(7).game_id(1002).entrance_fee(fee)
                .arena_begin_time((int) (beginMillis / 1000)).arena_end_time((int) (endMillis / 1000))
                .prize_info(new ArenaPrize.Builder().rank_prize(Arrays.asList(first)).build())
                .game_info(new GameInfo.Builder().game_id(1002).game_name(ByteString.encodeUtf8("五子棋"))
                        .game_jump_url(ByteString.encodeUtf8("minigame://pk?pkgname=com.game.gobang"))
                        .game_icon_url(ByteString.encodeUtf8("")).build()).build();
    }

    public static GetArenaGameInfoRequest.ResponseInfo arenaResponse(ArenaInfo arena, int userFlag) {
        return response(new GetArenaGameInfoRequest.ResponseInfo(), new GetArenaGameInfoRsp.Builder().arena_info(arena).user_flag(userFlag).build());
    }

    private static boolean shown(LimitedArenaActivity screen, int id) {
        return screen.findViewById(id).isShown();
    }

    @Test
    public void todaysArenaFromTheServerIsShownInItsPhaseWithItsRules() throws Exception {
        long me = SignIn.newUser("竞技者");
        // the stand-in server holds a daily arena of 五子棋 from 20:00 to 21:00
        long begin = LocalDate.now().atTime(20, 0).atZone(ZoneId.systemDefault()).toEpochSecond() * 1000;
        long end = LocalDate.now().atTime(21, 0).atZone(ZoneId.systemDefault()).toEpochSecond() * 1000;
        TestBaseApp.server().answer(315, new GetArenaRankListRsp.Builder().arena_info(arenaInfo(begin, end, 100))
                .rank_list(Arrays.asList(record(7, "棋王", 1, 15, 0))).my_rank(record(me, "竞技者", 4, 6, 0)).build());

        // as the home banner opens it
        final LimitedArenaActivity screen = Robolectric.buildActivity(LimitedArenaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LimitedArenaActivity.class)).setup().get();

        LocalTime now = LocalTime.now();
        if (now.isBefore(LocalTime.of(20, 0))) {
            Wait.until("the waiting frame", () -> shown(screen, R.id.limitedarena_prize_1_number));
            assertEquals("限时竞技场-五子棋", screen.getTitleBar().getTitle().getText().toString());
            assertFalse(shown(screen, R.id.limitedarena_rank_1_prize));
        } else {
            Wait.until("the ranking", () -> "4".equals(((TextView) screen.findViewById(R.id.limitedarena_myrank_left_desc)).getText().toString()));
            assertFalse(shown(screen, R.id.limitedarena_prize_1_number));
            assertEquals("6", ((TextView) screen.findViewById(R.id.limitedarena_myrank_right_desc)).getText().toString());
            assertEquals(1002, TestBaseApp.server().lastRequest(315,
                    com.zennoren.apollo.protocol.protobuf.rank.GetArenaRankListReq.class).game_id);
        }

        screen.getTitleBar().getRightButton().performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LArenaRuleDialog);
        assertEquals("今日20:00比赛开始，21:00结束。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.time_desc)).getText().toString());
    }

    @Test
    public void thePhaseDecidesTheFramePrizesCountdownAndEntry() {
        long now = System.currentTimeMillis();
        LimitedArenaBinderPM pm = new LimitedArenaBinderPM();

        // starts in three minutes
        pm.setArenaInfoRsp(arenaResponse(arenaInfo(now + 3 * MINUTE, now + 4 * MINUTE, 100), 0), null, now + 3 * MINUTE, now + 4 * MINUTE);
        assertTrue(pm.isWaitingFrameVisiable());
        assertFalse(pm.isIngFrameVisiable());
        assertEquals("Q币10个", pm.getWaitingPrize1NumberTxt());
        assertEquals("", pm.getWaitingPrize2NumberTxt());
        assertTrue(pm.getWatingTimeoutTxt().startsWith("距离比赛开始还有: "));

        // running, the user's first entry is free; after a loss the fee is due
        pm.setArenaInfoRsp(arenaResponse(arenaInfo(now - MINUTE, now + MINUTE, 100), 0), null, now - MINUTE, now + MINUTE);
        assertTrue(pm.isIngFrameVisiable());
        assertEquals("Q币10个", pm.getIngRank1Prize());
        assertEquals("敬请期待", pm.getIngRank2Prize());
        assertTrue(pm.getIngTimeoutTxt().startsWith("距离比赛结束还有: "));
        assertEquals("入场  |", pm.getIngCostCoinPrefixTxt());
        assertEquals("首次参赛免费", pm.getIngCostCoinTxt());
        assertFalse(pm.isIngCostCoinImgVisiable());
        pm.setArenaInfoRsp(arenaResponse(arenaInfo(now - MINUTE, now + MINUTE, 100), GetArenaGameInfoRequest.USERFLAG_LAST_LOSE), null, now - MINUTE, now + MINUTE);
        assertEquals("再次挑战  |", pm.getIngCostCoinPrefixTxt());
        assertEquals("100", pm.getIngCostCoinTxt());
        assertTrue(pm.isIngCostCoinImgVisiable());
        assertTrue(pm.isIngNormalButtonVisiable());

        // the user's rank from the live ranking
        pm.setRankListRsp(response(new GetArenaRankListRequest.ResponseInfo(), new GetArenaRankListRsp.Builder()
                .rank_list(Arrays.asList(record(7, "棋王", 1, 15, 0))).build()));
        assertEquals("棋王", pm.getIngRank1NickName());
        assertEquals("虚位以待", pm.getIngRank2NickName());
        assertEquals("未参与", pm.getIngMyRankLeftDesc());
        pm.setRankListRsp(response(new GetArenaRankListRequest.ResponseInfo(), new GetArenaRankListRsp.Builder()
                .my_rank(record(9, "我", 5, 7, 0)).build()));
        assertEquals("实时排名", pm.getIngMyRankLeftTitle());
        assertEquals("5", pm.getIngMyRankLeftDesc());
        assertEquals("累计胜场", pm.getIngMyRankRightTitle());
        assertEquals("7", pm.getIngMyRankRightDesc());

        // ended a minute ago
        pm.setArenaInfoRsp(arenaResponse(arenaInfo(now - 2 * MINUTE, now - MINUTE, 100), 3), null, now - 2 * MINUTE, now - MINUTE);
        assertTrue(pm.isIngFrameVisiable());
        assertTrue(pm.isIngEndingButtonVisiable());
        assertFalse(pm.isIngNormalButtonVisiable());
        assertEquals("今日比赛已结束", pm.getIngGlobalMsgContent());
        assertEquals("今日比赛已结束", pm.getIngCostCoinPrefixTxt());
        assertTrue(pm.getIngTimeoutTxt().startsWith("下期比赛 明日"));
    }
}
