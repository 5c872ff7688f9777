package com.zennoren.apollo.modules.shop.usertask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.common.outbox.Outbox;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.arena.ArenaActivity;
import com.zennoren.apollo.modules.common.BaseActivity;
import com.zennoren.apollo.modules.limitedarena.LimitedArenaActivity;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.pay.BuyDiamondDialog;
import com.zennoren.apollo.modules.pay.Ui;
import com.zennoren.apollo.modules.share.ShareAppActivity;
import com.zennoren.apollo.modules.splash.SplashActivity;
import com.zennoren.apollo.protocol.protobuf.usertask.Online30NotifyReq;
import com.zennoren.apollo.protocol.protobuf.usertask.Online30NotifyRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A task's "go" link leads to the screen, tab or purchase where the task is done, in the task
 * list's form or the push message's; online time is reported once it reaches ten minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTaskUtilTest {

    private static Intent go(Activity screen, String url) {
        UserTaskUtil.goCompleteTask(screen, url);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, int page, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(page, intent.getIntExtra(SplashActivity.EXTRA_KEY_TO_PAGE, 0));
    }

    @Test
    public void aTasksLinkLeadsWhereTheTaskIsDone() {
        Activity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();

        assertOpens(ArenaActivity.class, 0, go(screen, "page://usertask?id=2"));
        assertOpens(MainActivity.class, 17, go(screen, "page://usertask?id=1"));
        assertOpens(MainActivity.class, 18, go(screen, "{\"L\":\"miaowan://push?P=friendRequest\"}"));
        assertOpens(MainActivity.class, 21, go(screen, "{\"L\":\"miaowan://push?P=chat\"}"));
        assertOpens(ShareAppActivity.class, 0, go(screen, "{\"L\":\"miaowan://push?P=shareApp\"}"));
        assertOpens(LimitedArenaActivity.class, 0, go(screen, "{\"L\":\"miaowan://push?P=larena\"}"));
        // a game without a number id is read as a push message, which has no page: the home tab
        assertOpens(MainActivity.class, 17, go(screen, "game://usertask?id=abc"));

        assertNull(go(screen, "common://usertask?id=1"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuyDiamondDialog);
        assertFalse(screen.isFinishing());
        assertNull(go(screen, "page://usertask?id=9"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlineTimeIsReportedOnceItReachesTenMinutes() throws Exception {
        SignIn.newUser("在线");
        Outbox.getInstance().start();
        TestBaseApp.server().answer(184, new Online30NotifyRsp.Builder().build());
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance();

        UserTaskUtil.resetTimeCaculate();
        prefs.setLong("key_usertask_online_start_time", System.currentTimeMillis() - 9 * 60 * 1000);
        UserTaskUtil.updateOnlineTimes(true);
        Ui.idle(500);
        assertNull(TestBaseApp.server().lastRequest(184, Online30NotifyReq.class));

        prefs.setLong("key_usertask_online_start_time", System.currentTimeMillis() - 2 * 60 * 1000);
        UserTaskUtil.updateOnlineTimes(true);
        assertEquals(11, Ui.sent(184, Online30NotifyReq.class).minutes);
        Ui.until(() -> prefs.getBoolean("key_usertask_online_done", false));
    }
}
