package com.zennoren.apollo.business.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.setting.TermsActivity;
import com.zennoren.apollo.modules.splash.SplashActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Pass-through pushes, as the push SDK hands them to the app's receiver: a notification while the
 * app is in the background, whose tap opens the page the push points at.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomPushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tapOnAChatPushOpensTheMessagesTab() {
        SignIn.newUser("推送玩家");
        Intent tap = push("{\"L\":\"apollo://landing?P=chat\"}");
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, tap).setup();
        boolean splashLeft = splash.get().isFinishing();
        splash.pause().stop().destroy();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(SplashActivity.PAGE_MESSAGE, main.getIntExtra(SplashActivity.EXTRA_KEY_TO_PAGE, 0));
        assertTrue(splashLeft);
    }

    @Test
    public void eachLandingPageHasItsTab() {
        // the default page, a landing page without P and content that is no JSON just open the app
        assertFalse(push("{\"L\":\"apollo://landing?P=default\"}").hasExtra(SplashActivity.EXTRA_KEY_TO_PAGE));
        assertFalse(push("{\"L\":\"apollo://landing\"}").hasExtra(SplashActivity.EXTRA_KEY_TO_PAGE));
        assertFalse(push("{L:").hasExtra(SplashActivity.EXTRA_KEY_TO_PAGE));
        assertEquals(SplashActivity.FROM_XG_PUSH, push("{\"L\":\"apollo://landing?P=messageList\"}").getIntExtra(SplashActivity.EXTRA_KEY_FROM_PAGE, 0));
        assertEquals(SplashActivity.PAGE_MESSAGE, push("{\"L\":\"apollo://landing?P=resultDetails\"}").getIntExtra(SplashActivity.EXTRA_KEY_TO_PAGE, 0));
        assertEquals(SplashActivity.PAGE_FRIEND, push("{\"L\":\"apollo://landing?P=friendRequest\"}").getIntExtra(SplashActivity.EXTRA_KEY_TO_PAGE, 0));
    }

    @Test
    public void noNotificationWhileTheAppIsInFront() {
        ActivityController<TermsActivity> inFront = Robolectric.buildActivity(TermsActivity.class).setup();
        broadcast("{\"L\":\"apollo://landing?P=chat\"}");
        inFront.pause().stop().destroy();
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    /** The intent that the notification of this push starts when tapped. */
    private Intent push(String customContent) {
        broadcast(customContent);
        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, shown.size());
        return shadowOf(shown.get(0).contentIntent).getSavedIntent();
    }

    private void broadcast(String customContent) {
        app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(app.getPackageName())
                .putExtra("title", "秒玩").putExtra("content", "你有一条新消息").putExtra("custom_content", customContent));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
