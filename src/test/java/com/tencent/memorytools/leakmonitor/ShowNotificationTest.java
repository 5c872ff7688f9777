package com.tencent.memorytools.leakmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The suspected-leak notice: its tap action stays within the app, and no one can fill it in. */
@RunWith(RobolectricTestRunner.class)
public class ShowNotificationTest {

    @Test
    public void tapActionIsImmutableAndAddressedToTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        new ShowNotification(app).showNotification("MainActivity", 0);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent tap = shadowOf(manager).getNotification(1000).contentIntent;
        assertTrue(shadowOf(tap).isImmutable());
        assertEquals(app.getPackageName(), shadowOf(tap).getSavedIntent().getPackage());
    }
}
