package com.zennoren.apollo.modules.arena;

import static com.zennoren.apollo.modules.arena.ArenaActivityTest.text;
import static com.zennoren.apollo.modules.arena.ArenaActivityTest.user;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetHitLotteryInfoRsp;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetHitLuckyListReq;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetHitLuckyListRsp;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitLuckyPlayerInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.LotteryInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The lucky-prize page of the arena: the next prize and the challenges still needed, and the lucky
 * players page by page (thirty at a time, the next page once the last row shows).
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaLotteryActivityTest {

    private static ArenaLotteryActivity open() {
        return Robolectric.buildActivity(ArenaLotteryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArenaLotteryActivity.class)).setup().get();
    }

    private static GetHitLuckyListReq lastPageAsked() {
        try {
            return TestBaseApp.server().lastRequest(340, GetHitLuckyListReq.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void thePoolAndTheLuckyPlayersAreShownAndTheNextPageFollowsTheLastRow() throws Exception {
        SignIn.newUser("看客");
        TestBaseApp.server().answer(341, new GetHitLotteryInfoRsp.Builder().lottery_info(new LotteryInfo.Builder()
                .lottery_progress_begin(0).lottery_progress_now(37).lottery_progress_end(100).lottery_prize(3000).build()).build());
        TestBaseApp.server().answer(340, new GetHitLuckyListRsp.Builder().total_num(2).lucky_list(Arrays.asList(
                new HitLuckyPlayerInfo.Builder().inner_id(42).hit_num(12).lottery_prize(6600).all_user_info(user(42, "幸运儿")).build(),
                new HitLuckyPlayerInfo.Builder().inner_id(43).hit_num(3).lottery_prize(800).all_user_info(user(43, "好运")).build())).build());

        final ArenaLotteryActivity screen = open();

        Wait.until("the pool", () -> "3,000".equals(text(screen, R.id.next_prize_num)));
        assertEquals("距离开奖还有63次挑战", text(screen, R.id.next_challenge_num));
        Wait.until("the lucky players", () -> screen.adapter.getCount() == 2);
        ListView list = screen.listView.getRefreshableView();
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("幸运儿", ((TextView) first.findViewById(R.id.user_name)).getText().toString());
        Wait.until("the next page", () -> lastPageAsked().begin_num == 1 + ArenaLotteryActivity.PAGE_NUM);
        assertEquals(ArenaLotteryActivity.PAGE_NUM, lastPageAsked().req_num);
    }
}
