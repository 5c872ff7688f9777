package com.zennoren.apollo.modules.dailylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.common.robobinding.BindNetworkImageView;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.pay.Ui;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinListReq;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinListRsp;
import com.zennoren.apollo.protocol.protobuf.profile.CumulativePrize;
import com.zennoren.apollo.protocol.protobuf.profile.LoginPrizePerDay;
import com.zennoren.apollo.protocol.protobuf.profile.LoginRsp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The day's first visit to the main screen shows the seven-day login calendar the server sends: the
 * days before today taken, today's prize to take, the seventh day's box apart; taking it shows the
 * prize, and the wallet is refreshed once the calendar closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyLoginDialogTest {

    public static LoginPrizePerDay day(int day, int coins, int coupons, long prop) {
        return new LoginPrizePerDay.Builder().day_num(day).coin_num(coins).coupon_num(coupons).prop_id(prop).build();
    }

    @Test
    public void todaysPrizeIsTakenFromTheCalendar() throws Exception {
        SignIn.newUser("七日登录");
        List<LoginPrizePerDay> week = new ArrayList<>();
        for (int d = 1; d <= 6; d++) {
            week.add(day(d, 100 * d, 0, 0));
        }
        week.add(day(7, 0, 0, 10001));
        TestBaseApp.server().answer(107, new LoginRsp.Builder().cumulative_days(3)
                .cumulative_prize(new CumulativePrize.Builder().prize(week).build()).build());
        TestBaseApp.server().answer(1128, new ExchangeGameCoinListRsp.Builder().build());

        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof DailyLoginDialog);
        assertFalse(DailyLoginManager.isNeedShowDailyLoginDialog());
        assertFalse(DailyLoginManager.isNeedLoginNewDay());
        final Dialog calendar = ShadowDialog.getLatestDialog();
        final View content = calendar.getWindow().getDecorView();
        final GridView days = Ui.first(content, GridView.class);
        Ui.until(() -> days.getChildCount() == 6);
        assertNotNull(Ui.withText(days.getChildAt(1), "已领取"));
        assertNotNull(Ui.withText(days.getChildAt(2), "今日可领"));
        assertNotNull(Ui.withText(days.getChildAt(2), "300金币"));
        assertNotNull(Ui.first(days.getChildAt(2), BindNetworkImageView.class).getDrawable());
        assertNull(Ui.withText(days.getChildAt(3), "今日可领"));
        assertNotNull(Ui.withText(content, "豪华宝箱"));

        Ui.withText(content, "领取").performClick();
        Ui.idle(100);
        assertFalse(calendar.isShowing());
        final Dialog prize = ShadowDialog.getLatestDialog();
        assertTrue(prize instanceof DailyLoginGetRewardDialog && prize.isShowing());
        assertNull(Ui.withText(prize.getWindow().getDecorView(), "300金币"));
        Ui.until(() -> {
            Ui.frame(prize);
            return Ui.withText(prize.getWindow().getDecorView(), "300金币") != null;
        });
        assertEquals(10, Ui.sent(1128, ExchangeGameCoinListReq.class).diamond_num);
    }
}
