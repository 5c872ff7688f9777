package com.zennoren.apollo.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.service.XGPushService;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.business.event.PushLoginSuccessEvent;
import com.zennoren.apollo.business.event.SocketConnectEvent;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The device's push registration: the game server learns of it at every sign-in and reconnect, the
 * push service is started with it, and an alarm keeps that service alive.
 */
@RunWith(RobolectricTestRunner.class)
public class XGPushTest {

    public static class PushLogins {
        volatile int count;

        public void onEvent(PushLoginSuccessEvent event) {
            count++;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void signInAndReconnectLogInToThePushServer() {
        PushLogins pushLogins = new PushLogins();
        EventBus.getDefault().register(pushLogins);
        SignIn.newUser("推送注册");
        waitFor(pushLogins, 1);
        assertTrue(startedServices().contains(XGPushService.class.getName()));

        EventBus.getDefault().post(new SocketConnectEvent());
        waitFor(pushLogins, 2);
        EventBus.getDefault().unregister(pushLogins);
    }

    @Test
    public void anAlarmRestartsThePushServiceEverySixMinutes() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm keepAlive = alarms.getScheduledAlarms().get(0);
        assertEquals(6 * 60 * 1000, keepAlive.getIntervalMs());
        assertEquals(XGPushService.class.getName(), shadowOf(keepAlive.operation).getSavedIntent().getComponent().getClassName());
    }

    private List<String> startedServices() {
        List<String> services = new ArrayList<>();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            services.add(service.getComponent().getClassName());
        }
        return services;
    }

    private static void waitFor(PushLogins pushLogins, int count) {
        Wait.until("push login " + count, () -> pushLogins.count >= count);
        assertEquals(count, pushLogins.count);
    }
}
