package com.zennoren.apollo.modules.dailylogin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.pay.Ui;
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
 * The seven-day calendar of a server that sends no seventh day: today's prize is still taken
 * from it. (A JVM of its own, as a second sign-in in one JVM meets the first test's screens.)
 */
@RunWith(RobolectricTestRunner.class)
public class DailyLoginWithoutSeventhDayTest {

    @Test
    public void todaysPrizeIsTakenFromACalendarWithoutTheSeventhDay() throws Exception {
        SignIn.newUser("七日登录");
        List<LoginPrizePerDay> days = new ArrayList<>();
        for (int d = 1; d <= 6; d++) {
            days.add(DailyLoginDialogTest.day(d, 100 * d, 0, 0));
        }
        TestBaseApp.server().answer(107, new LoginRsp.Builder().cumulative_days(3)
                .cumulative_prize(new CumulativePrize.Builder().prize(days).build()).build());
        TestBaseApp.server().answer(1128, new ExchangeGameCoinListRsp.Builder().build());

        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof DailyLoginDialog);
        Dialog calendar = ShadowDialog.getLatestDialog();
        Ui.withText(calendar.getWindow().getDecorView(), "领取").performClick();
        Ui.idle(100);
        assertFalse(calendar.isShowing());
        final Dialog prize = ShadowDialog.getLatestDialog();
        assertTrue(prize instanceof DailyLoginGetRewardDialog && prize.isShowing());
        Ui.until(() -> {
            Ui.frame(prize);
            return Ui.withText(prize.getWindow().getDecorView(), "300金币") != null;
        });
    }
}
