package com.zennoren.apollo.modules.dailylogin.newer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.modules.dailylogin.DailyLoginDialogTest;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.pay.Ui;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;
import com.zennoren.apollo.protocol.protobuf.profile.CumulativePrize;
import com.zennoren.apollo.protocol.protobuf.profile.LoginPrizePerDay;
import com.zennoren.apollo.protocol.protobuf.profile.LoginRsp;
import com.zennoren.apollo.protocol.protobuf.profile.NewerPrize;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A newcomer's launch shows the first three days' prizes rather than the seven-day calendar; taking
 * today's prize ends the first step of the tutorial that registration began.
 */
@RunWith(RobolectricTestRunner.class)
public class NewerLoginDialogTest {

    /** The prize box of a day, found by its title. */
    private static View slot(View content, String title) {
        return (View) Ui.withText(content, title).getParent().getParent();
    }

    /** A new user's first main screen, whose login answer carries the newcomer's prizes: their dialog. */
    static Dialog newcomersDays(LoginPrizePerDay... prizes) {
        SignIn.newUser("新人");
        TutorialPlayer.init();
        NewerPrize newer = new NewerPrize.Builder().total_login_day(2).prize(Arrays.asList(prizes)).build();
        CumulativePrize week = new CumulativePrize.Builder().prize(Arrays.asList(DailyLoginDialogTest.day(1, 100, 0, 0))).build();
        TestBaseApp.server().answer(107, new LoginRsp.Builder().cumulative_days(1).cumulative_prize(week).newer_prize(newer).build());

        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof NewerLoginDialog);
        return ShadowDialog.getLatestDialog();
    }

    /** Takes today's prize (the second day's 2,000 coins) from the dialog: the prize dialog shown. */
    static Dialog takeToday(Dialog days) {
        Ui.withText(days.getWindow().getDecorView(), "领取").performClick();
        Ui.idle(100);
        assertFalse(days.isShowing());
        final Dialog prize = ShadowDialog.getLatestDialog();
        assertTrue(prize instanceof NewerLoginGetRewardDialog);
        Ui.until(() -> {
            Ui.frame(prize);
            return Ui.withText(prize.getWindow().getDecorView(), "2,000金币") != null;
        });
        return prize;
    }

    @Test
    public void theNewcomersPrizeComesBeforeTheCalendar() {
        Dialog days = newcomersDays(DailyLoginDialogTest.day(1, 1000, 0, 0), DailyLoginDialogTest.day(2, 2000, 0, 0),
                DailyLoginDialogTest.day(3, 0, 5, 0));
        View content = days.getWindow().getDecorView();
        assertNotNull(Ui.withText(slot(content, "首次登录礼包"), "已领取"));
        View today = slot(content, "第二天");
        assertNotNull(Ui.withText(today, "今日可领"));
        assertNotNull(Ui.withText(today, "2,000金币"));
        assertNull(Ui.withText(slot(content, "第三天"), "今日可领"));
        assertNotNull(Ui.withText(slot(content, "第三天"), "5点券"));

        Dialog prize = takeToday(days);
        assertTrue(TutorialPlayer.is("每日登陆对话框提示领取"));
        Ui.withText(prize.getWindow().getDecorView(), "领取").performClick();
        Ui.idle(100);
        assertFalse(TutorialPlayer.is("每日登陆对话框提示领取", true));
    }
}
